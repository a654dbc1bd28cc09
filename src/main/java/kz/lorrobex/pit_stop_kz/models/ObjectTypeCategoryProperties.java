/*
 * Leaf of the place type tree: one property parsed from JSON as an id and a name, both stored as
 * strings.
 */
package kz.lorrobex.pit_stop_kz.models;

import java.io.Serializable;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjectTypeCategoryProperties implements Serializable {
    private static final long serialVersionUID = -1856416587855105596L;

    String placePropertyId;
    String placePropertyName;

    /**
     * Built by ObjectTypeCategory for each properties entry. A key that is absent leaves its field
     * null, and the values get no other validation.
     */
    public ObjectTypeCategoryProperties(JSONObject jsonObject) throws JSONException {


        if (Z_Utils.isJSONElementExist(jsonObject, "placePropertyId"))
            placePropertyId = jsonObject.getString("placePropertyId");
        if (Z_Utils.isJSONElementExist(jsonObject, "placePropertyName"))
            placePropertyName = jsonObject.getString("placePropertyName");
    }

    public String getPlacePropertyId() {
        return placePropertyId;
    }

    public void setPlacePropertyId(String placePropertyId) {
        this.placePropertyId = placePropertyId;
    }

    public String getPlacePropertyName() {
        return placePropertyName;
    }

    public void setPlacePropertyName(String placePropertyName) {
        this.placePropertyName = placePropertyName;
    }
}
