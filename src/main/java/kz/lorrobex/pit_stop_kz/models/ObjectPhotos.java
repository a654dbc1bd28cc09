/*
 * Holds one photo record (an id, an order value and a relative path) and turns that path into a
 * full server URL on request.
 */
package kz.lorrobex.pit_stop_kz.models;

public class ObjectPhotos {
    int s_id;
    int s_ad_file_order;
    String s_path;

    public ObjectPhotos(int gs_id, int gs_ad_file_order, String gs_path) {
        this.s_id = gs_id;
        this.s_ad_file_order = gs_ad_file_order;
        this.s_path = gs_path;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public int getS_ad_file_order() {
        return s_ad_file_order;
    }

    public void setS_ad_file_order(int s_ad_file_order) {
        this.s_ad_file_order = s_ad_file_order;
    }

    /**
     * The host comes from the pitstop.server system property, or the default when it is unset. The
     * path "./img/a.jpg" yields host + "/production/api/img/a.jpg", while "img/a.jpg" is used as
     * is.
     */
    public String getS_path() {
        // убираем начальный "./" относительного пути
        return System.getProperty("pitstop.server", "https://media.example") + "/production/api/" + getS_pathInit().replaceFirst("^\\./", "");
    }

    public String getS_pathInit() {
        return s_path;
    }

    public void setS_path(String s_path) {
        this.s_path = s_path;
    }
}
