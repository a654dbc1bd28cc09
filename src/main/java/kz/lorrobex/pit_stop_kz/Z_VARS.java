package kz.lorrobex.pit_stop_kz;

/**
 * Application-wide settings.
 */
public class Z_VARS {
    public static String TAG = "PitStop";
    /** Version of the bundled database; a new value makes DataBaseHelper copy it again. */
    public static String currDb = "1";
    public static String DB_NAME = "pitstop.db";
    /** The databases folder that SQLiteOpenHelper uses; A_MainMenuActivity sets it from its context. */
    public static String DB_PATH = "/data/data/kz.lorrobex.pit_stop_kz/databases/";
    public static boolean showLogs = false;
    public static boolean analytics_enabled = false;
}
