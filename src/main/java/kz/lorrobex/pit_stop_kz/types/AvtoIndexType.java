package kz.lorrobex.pit_stop_kz.types;

/**
 * One region of avto_signs.json, filled by Gson: the field names are the JSON keys. The two
 * pictures are asset paths.
 */
public class AvtoIndexType {
    String area_name;
    String area_code_new;
    String area_code_old;
    String pict_new;
    String pict_old;

    public String getArea_name() {
        return area_name;
    }

    public String getArea_code_new() {
        return area_code_new;
    }

    public String getArea_code_old() {
        return area_code_old;
    }

    public String getPict_new() {
        return pict_new;
    }

    public String getPict_old() {
        return pict_old;
    }
}
