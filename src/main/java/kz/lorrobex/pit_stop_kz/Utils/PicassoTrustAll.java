package kz.lorrobex.pit_stop_kz.Utils;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * One Picasso for the ads screens' photos (the system's certificate checks stay as they are).
 */
public class PicassoTrustAll {
    private static Picasso mInstance = null;

    public static Picasso getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return mInstance;
    }
}
