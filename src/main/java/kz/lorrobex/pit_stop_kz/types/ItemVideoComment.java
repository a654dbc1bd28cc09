/*
 * Serializable holder for one video comment, filled entirely by its constructor. It keeps the
 * comment id and text, the date as an int and again as a ready-made string, the author name with
 * an ItemVideoUserData, and a lock status code with its text.
 */
package kz.lorrobex.pit_stop_kz.types;

import java.io.Serializable;

/**
 * A comment under a video.
 */
public class ItemVideoComment implements Serializable {
    int commentId;
    int date;
    String text;
    String dateStr;
    String author;
    /**
     * ItemVideoUserData is Serializable too, so serializing a comment carries its user along.
     */
    ItemVideoUserData user;
    int lockStatus;
    String lockStatusText;

    public ItemVideoComment(int commentId, int date, String text, String dateStr, String author, ItemVideoUserData user, int lockStatus, String lockStatusText) {
        this.commentId = commentId;
        this.date = date;
        this.text = text;
        this.dateStr = dateStr;
        this.author = author;
        this.user = user;
        this.lockStatus = lockStatus;
        this.lockStatusText = lockStatusText;
    }

    public String getAuthor() {
        return author;
    }

    public ItemVideoUserData getUser() {
        return user;
    }
}
