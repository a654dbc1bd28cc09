/*
 * Parses a place type from JSON: an id, a name and a list of categories. Each category is built by
 * ObjectTypeCategory, which in turn builds its own property list, giving a three-level tree from
 * one JSON object.
 */
package kz.lorrobex.pit_stop_kz.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjectType implements Serializable {
    private static final long serialVersionUID = -1788240399049105118L;

    String placeTypeId;    // тип ресурса
    String placeTypeName;
    List<ObjectTypeCategory> categories;

    /**
     * An absent key leaves its field null. A JSONException from any nested category propagates, so
     * no partial ObjectType is returned.
     */
    public ObjectType(JSONObject jsonObject) throws JSONException {

        if (Z_Utils.isJSONElementExist(jsonObject, "placeTypeId"))
            placeTypeId = jsonObject.getString("placeTypeId");
        if (Z_Utils.isJSONElementExist(jsonObject, "placeTypeName"))
            placeTypeName = jsonObject.getString("placeTypeName");

        // categories stays null when the key is missing and becomes an empty list for an empty
        // array, so callers must check both cases.
        if (Z_Utils.isJSONElementExist(jsonObject, "categories")) {
            JSONArray tmpJSONArray = jsonObject.getJSONArray("categories");
            categories = new ArrayList<>();
            for (int j = 0; j < tmpJSONArray.length(); j++) {
                ObjectTypeCategory tmpCat = new ObjectTypeCategory(tmpJSONArray.getJSONObject(j));
                categories.add(tmpCat);
            }
        }

    }

    public String getPlaceTypeId() {
        return placeTypeId;
    }

    public void setPlaceTypeId(String placeTypeId) {
        this.placeTypeId = placeTypeId;
    }

    public String getPlaceTypeName() {
        return placeTypeName;
    }

    public void setPlaceTypeName(String placeTypeName) {
        this.placeTypeName = placeTypeName;
    }

    public List<ObjectTypeCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<ObjectTypeCategory> categories) {
        this.categories = categories;
    }
}
