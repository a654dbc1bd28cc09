package kz.lorrobex.pit_stop_kz.types;

/**
 * A row of the tools list; AD_INSTRUMENTS shows its value.
 */
public class ItemNameValueClass {
    String value;

    public String getValue() {
        return value;
    }
}
