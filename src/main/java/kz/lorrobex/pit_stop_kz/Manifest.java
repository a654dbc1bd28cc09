/*
 * Holds one permission name constant, C2D_MESSAGE, under the app's package.
 */
package kz.lorrobex.pit_stop_kz;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="kz.lorrobex.pit_stop_kz.permission.C2D_MESSAGE";
    }
}
