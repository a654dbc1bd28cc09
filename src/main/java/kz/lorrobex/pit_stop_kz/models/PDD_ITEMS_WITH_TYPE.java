package kz.lorrobex.pit_stop_kz.models;

/**
 * One entry of the rules search index: section type (0-4), 1-based chapter id within the type,
 * the plain searchable text and the highlighted snippet.
 */
public class PDD_ITEMS_WITH_TYPE {

    int type;
    int id;
    String content;
    CharSequence subContent;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CharSequence getSubContent() {
        return subContent;
    }

    public void setSubContent(CharSequence subContent) {
        this.subContent = subContent;
    }
}
