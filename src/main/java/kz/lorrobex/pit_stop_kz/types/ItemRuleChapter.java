/*
 * Holds a chapter filled through setters; getters read back the title, the before and after texts
 * and the list, while the id has a setter only.
 */
package kz.lorrobex.pit_stop_kz.types;

import java.util.ArrayList;

/**
 * A signs or markings chapter with its before/after texts and its signs or lines.
 */
public class ItemRuleChapter {
    /**
     * Written through setId, never read here.
     */
    int id;
    String title;
    String after;
    String before;
    /**
     * Elements are typed Object, so readers must cast them.
     */
    ArrayList<Object> lines_list;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAfter() {
        return after;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public String getBefore() {
        return before;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    public ArrayList<Object> getLines_list() {
        return lines_list;
    }

    public void setLines_list(ArrayList<Object> lines_list) {
        this.lines_list = lines_list;
    }
}
