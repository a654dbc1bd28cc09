/*
 * Holds one advice entry; the four-argument constructor leaves htmlText null and the five-argument
 * one calls it and then sets the text.
 */
package kz.lorrobex.pit_stop_kz.models;

public class ObjectAdviceList {
    int id;
    String title;
    String subtitle;
    String date;
    /**
     * Stays null unless the five-argument constructor was used.
     */
    String htmlText;

    public ObjectAdviceList(int gid, String gtitle, String gsubtitle, String gdate) {
        this.id = gid;
        this.title = gtitle;
        this.subtitle = gsubtitle;
        this.date = gdate;
    }

    public ObjectAdviceList(int gid, String gtitle, String gsubtitle, String gdate, String ghtmlText) {
        this(gid, gtitle, gsubtitle, gdate);
        this.htmlText = ghtmlText;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDate() {
        return date;
    }

    public String getHtmlText() {
        return htmlText;
    }
}
