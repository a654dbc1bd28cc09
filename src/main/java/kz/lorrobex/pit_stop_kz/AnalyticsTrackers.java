/*
 * Declares an empty final class with no members or behaviour.
 */
package kz.lorrobex.pit_stop_kz;

public final class AnalyticsTrackers {
}
