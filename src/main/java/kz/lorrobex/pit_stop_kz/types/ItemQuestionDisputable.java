/*
 * Mutable record of four values, all set by the only constructor: two int ids, a free-text
 * description and a number. Unlike ItemQuestion it is not Serializable. Its s_q_id is an int while
 * ItemQuestion.getId returns a String, so matching the two needs a conversion.
 */
package kz.lorrobex.pit_stop_kz.types;

public class ItemQuestionDisputable {
    int s_id;
    int s_q_id;
    String s_additional_description;
    int numb;

    public ItemQuestionDisputable(int s_id, int s_q_id, String s_additional_description, int numb) {
        this.s_id = s_id;
        this.s_q_id = s_q_id;
        this.s_additional_description = s_additional_description;
        this.numb = numb;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public int getS_q_id() {
        return s_q_id;
    }

    public void setS_q_id(int s_q_id) {
        this.s_q_id = s_q_id;
    }

    public String getS_additional_description() {
        return s_additional_description;
    }

    public void setS_additional_description(String s_additional_description) {
        this.s_additional_description = s_additional_description;
    }

    public int getNumb() {
        return numb;
    }

    public void setNumb(int numb) {
        this.numb = numb;
    }
}
