/*
 * Serializable record of a comment author's id, name and avatar address, set once by the
 * constructor; only the name has a getter.
 */
package kz.lorrobex.pit_stop_kz.types;

import java.io.Serializable;

/**
 * The author of a video comment.
 */
public class ItemVideoUserData implements Serializable {
    int userId;
    String name;
    String avatarURL;

    public ItemVideoUserData(int userId, String name, String avatarURL) {
        this.userId = userId;
        this.name = name;
        this.avatarURL = avatarURL;
    }

    public String getName() {
        return name;
    }
}
