/*
 * Mutable bean for one road sign. Each of its three string fields has a plain getter and setter,
 * and nothing checks or converts the values, so any field stays null until it is set.
 */
package kz.lorrobex.pit_stop_kz.types;

/**
 * One road sign: its number (picture <number>.png), title and description.
 */
public class ItemRuleSign {
    String number;
    String title;
    String descr;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }
}
