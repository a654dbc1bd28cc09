/*
 * Holds one video post: numeric counters and a creation value, a preview string, display strings
 * for date, views and comments, the author, content entries, tags and comments. Everything is
 * passed to the single constructor and can be replaced through setters. Because the class is
 * Serializable, Java serialization can write an instance only if the ItemVideoUserData,
 * ItemVideoContent and ItemVideoComment objects it references are serializable too. Otherwise
 * writing throws NotSerializableException.
 */
package kz.lorrobex.pit_stop_kz.types;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemVideo implements Serializable{
    int postId;
    String title;
    int dateCreate;
    int likesCount;
    int viewsCount;
    int commentsCount;
    String preivew;

    /**
     * These display strings are set independently of dateCreate, viewsCount and commentsCount. No
     * setter updates its paired value, so changing a count leaves its string stale unless both are
     * set.
     */
    String dateStr;
    String viewsCountStr;
    String commentsCountStr;

    ItemVideoUserData user;
    /**
     * Declared as ArrayList rather than List, so callers must supply ArrayList instances.
     */
    ArrayList<ItemVideoContent> contents;
    ArrayList<String> tags;
    ArrayList<ItemVideoComment> comments;

    /**
     * Stores the three lists by reference without copying them. Later changes the caller makes to
     * those lists show up in this object, and the list getters hand out the same mutable lists.
     */
    public ItemVideo(int postId, String title, int dateCreate, int likesCount, int viewsCount, int commentsCount, String preivew, String dateStr, String viewsCountStr, String commentsCountStr, ItemVideoUserData user, ArrayList<ItemVideoContent> contents, ArrayList<String> tags, ArrayList<ItemVideoComment> comments) {
        this.postId = postId;
        this.title = title;
        this.dateCreate = dateCreate;
        this.likesCount = likesCount;
        this.viewsCount = viewsCount;
        this.commentsCount = commentsCount;
        this.preivew = preivew;
        this.dateStr = dateStr;
        this.viewsCountStr = viewsCountStr;
        this.commentsCountStr = commentsCountStr;
        this.user = user;
        this.contents = contents;
        this.tags = tags;
        this.comments = comments;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDateCreate() {
        return dateCreate;
    }

    public void setDateCreate(int dateCreate) {
        this.dateCreate = dateCreate;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getPreivew() {
        return preivew;
    }

    public void setPreivew(String preivew) {
        this.preivew = preivew;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getViewsCountStr() {
        return viewsCountStr;
    }

    public void setViewsCountStr(String viewsCountStr) {
        this.viewsCountStr = viewsCountStr;
    }

    public String getCommentsCountStr() {
        return commentsCountStr;
    }

    public void setCommentsCountStr(String commentsCountStr) {
        this.commentsCountStr = commentsCountStr;
    }

    public ItemVideoUserData getUser() {
        return user;
    }

    public void setUser(ItemVideoUserData user) {
        this.user = user;
    }

    public ArrayList<ItemVideoContent> getContents() {
        return contents;
    }

    public void setContents(ArrayList<ItemVideoContent> contents) {
        this.contents = contents;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<ItemVideoComment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<ItemVideoComment> comments) {
        this.comments = comments;
    }
}
