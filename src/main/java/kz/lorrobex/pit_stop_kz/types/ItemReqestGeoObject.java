/*
 * Wraps one map in a package-access field named GEO, without accessors.
 */
package kz.lorrobex.pit_stop_kz.types;

import java.util.Map;

public class ItemReqestGeoObject {
    Map<String,Object> GEO;
}
