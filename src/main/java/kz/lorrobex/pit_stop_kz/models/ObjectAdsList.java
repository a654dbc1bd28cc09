/*
 * Holds one ad as the ad adapters use it: id, texts, status, show-till date and photo list. Every
 * field is set once in the constructor and only getters follow, so an instance is never changed
 * through its own methods.
 */
package kz.lorrobex.pit_stop_kz.models;

import java.util.ArrayList;

public class ObjectAdsList {
    /**
     * Passed on as ADS_ID to the details and edit screens.
     */
    int s_id;
    String s_title;
    String s_description;
    String s_name;
    String s_phone;
    String s_date_update;
    /**
     * AD_AdsUserList shows Publish only when this is 0.
     */
    int s_status;
    String s_show_till;
    /**
     * Stored as given, and the getter returns that same list; AD_AdsList sorts its entries into
     * slots by order 1..3.
     */
    ArrayList<ObjectPhotos> s_photos;

    public ObjectAdsList(int gs_id, String gs_title, String gs_description, String gs_name, String gs_phone,
                         String gs_date_update, int gs_status, String gs_show_till, ArrayList<ObjectPhotos> gs_photos) {
        this.s_id = gs_id;
        this.s_title = gs_title;
        this.s_description = gs_description;
        this.s_name = gs_name;
        this.s_phone = gs_phone;
        this.s_date_update = gs_date_update;
        this.s_status = gs_status;
        this.s_show_till = gs_show_till;
        this.s_photos = gs_photos;
    }

    public int getS_id() {
        return s_id;
    }

    public String getS_title() {
        return s_title;
    }

    public String getS_description() {
        return s_description;
    }

    public String getS_name() {
        return s_name;
    }

    public String getS_phone() {
        return s_phone;
    }

    public String getS_date_update() {
        return s_date_update;
    }

    /**
     * 1 Активно, 0 Неактивно.
     */
    public int getS_status() {
        return s_status;
    }

    public String getS_show_till() {
        return s_show_till;
    }

    public ArrayList<ObjectPhotos> getS_photos() {
        return s_photos;
    }
}
