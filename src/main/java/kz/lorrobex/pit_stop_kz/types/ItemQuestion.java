/*
 * Holds one quiz question as a mutable bean: text, image flag and source, five answer slots plus a
 * combined answer field, the correct-answer number, two references, theme, comment and the user's
 * answer. Only the implicit no-argument constructor exists, so every String field starts null and
 * q_ans_correct starts at 0 until a setter runs. No serialVersionUID is declared, so Java
 * serialization derives one from the class shape, and adding or renaming a field makes earlier
 * serialized copies unreadable.
 */
package kz.lorrobex.pit_stop_kz.types;

import java.io.Serializable;

public class ItemQuestion implements Serializable{
    /**
     * Fields have package access, so other classes in this package can read and write them
     * directly without going through the setters.
     */
    String id;
    String q_text;
    /**
     * Kept as a String rather than a boolean, so callers must compare its text to decide whether
     * an image is present.
     */
    String q_has_img;
    String q_img_src;
    String q_ans_all;
    String q_ans1;
    String q_ans2;
    String q_ans3;
    String q_ans4;
    String q_ans5;
    /**
     * Stored as an int while q_user_answer is a String, so checking the user's choice against it
     * needs a conversion on one side.
     */
    int q_ans_correct;
    String q_ref1;
    String q_ref2;
    String q_theme;
    String q_comment;
    String q_user_answer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQ_text() {
        return q_text;
    }

    public void setQ_text(String q_text) {
        this.q_text = q_text;
    }

    public String getQ_has_img() {
        return q_has_img;
    }

    public void setQ_has_img(String q_has_img) {
        this.q_has_img = q_has_img;
    }

    public String getQ_img_src() {
        return q_img_src;
    }

    public void setQ_img_src(String q_img_src) {
        this.q_img_src = q_img_src;
    }

    public String getQ_ans_all() {
        return q_ans_all;
    }

    public void setQ_ans_all(String q_ans_all) {
        this.q_ans_all = q_ans_all;
    }

    public String getQ_ans1() {
        return q_ans1;
    }

    public void setQ_ans1(String q_ans1) {
        this.q_ans1 = q_ans1;
    }

    public String getQ_ans2() {
        return q_ans2;
    }

    public void setQ_ans2(String q_ans2) {
        this.q_ans2 = q_ans2;
    }

    public String getQ_ans3() {
        return q_ans3;
    }

    public void setQ_ans3(String q_ans3) {
        this.q_ans3 = q_ans3;
    }

    public String getQ_ans4() {
        return q_ans4;
    }

    public void setQ_ans4(String q_ans4) {
        this.q_ans4 = q_ans4;
    }

    public String getQ_ans5() {
        return q_ans5;
    }

    public void setQ_ans5(String q_ans5) {
        this.q_ans5 = q_ans5;
    }

    public int getQ_ans_correct() {
        return q_ans_correct;
    }

    public void setQ_ans_correct(int q_ans_correct) {
        this.q_ans_correct = q_ans_correct;
    }

    public String getQ_ref1() {
        return q_ref1;
    }

    public void setQ_ref1(String q_ref1) {
        this.q_ref1 = q_ref1;
    }

    public String getQ_ref2() {
        return q_ref2;
    }

    public void setQ_ref2(String q_ref2) {
        this.q_ref2 = q_ref2;
    }

    public String getQ_theme() {
        return q_theme;
    }

    public void setQ_theme(String q_theme) {
        this.q_theme = q_theme;
    }

    public String getQ_comment() {
        return q_comment;
    }

    public void setQ_comment(String q_comment) {
        this.q_comment = q_comment;
    }

    public String getQ_user_answer() {
        return q_user_answer;
    }

    public void setQ_user_answer(String q_user_answer) {
        this.q_user_answer = q_user_answer;
    }

}
