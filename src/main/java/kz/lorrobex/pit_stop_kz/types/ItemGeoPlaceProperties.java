package kz.lorrobex.pit_stop_kz.types;

/**
 * One place of a geo search answer (itemGeoPlaceProperties_ANS.result); nothing reads its fields.
 */
public class ItemGeoPlaceProperties {
}
