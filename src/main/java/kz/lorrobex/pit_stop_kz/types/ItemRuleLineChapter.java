/*
 * Holds a markings chapter id, title and line list; it has setters only and no getters.
 */
package kz.lorrobex.pit_stop_kz.types;

import java.util.ArrayList;

/**
 * A markings chapter with its lines.
 */
public class ItemRuleLineChapter {
    int id;
    String title;
    ArrayList<Object> lines_list;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLines_list(ArrayList<Object> lines_list) {
        this.lines_list = lines_list;
    }
}
