package kz.lorrobex.pit_stop_kz.types;

/**
 * An id with its name.
 */
public class ItemNameValue {
    int id;
    String name;

    public ItemNameValue(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
