/*
 * Mutable, Serializable record of four values: an int id, a name, an int type and a note, all
 * supplied through the only constructor. No serialVersionUID is declared, so changing these fields
 * changes the identity of the serialized form.
 */
package kz.lorrobex.pit_stop_kz.types;

import java.io.Serializable;

public class ItemRuleLearnTheme implements Serializable {

    int ch_id;
	String nam;
	int type;
	String note;

    public ItemRuleLearnTheme(int ch_id, String nam, int type, String note) {
        this.ch_id = ch_id;
        this.nam = nam;
        this.type = type;
        this.note = note;
    }

    public int getCh_id() {
        return ch_id;
    }

    public void setCh_id(int ch_id) {
        this.ch_id = ch_id;
    }

    public String getNam() {
        return nam;
    }

    public void setNam(String nam) {
        this.nam = nam;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
