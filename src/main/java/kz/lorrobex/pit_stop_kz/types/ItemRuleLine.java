package kz.lorrobex.pit_stop_kz.types;

/**
 * One road marking: its number (picture r<number>.png) and its text.
 */
public class ItemRuleLine {
    String number;
    String text;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
