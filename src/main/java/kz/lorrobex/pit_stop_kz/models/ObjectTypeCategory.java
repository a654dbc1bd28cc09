/*
 * Parses the middle level of a place type tree from JSON: a category id and name, plus a list of
 * ObjectTypeCategoryProperties built from its properties array in array order.
 */
package kz.lorrobex.pit_stop_kz.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjectTypeCategory implements Serializable {
    private static final long serialVersionUID = 4086315188989986894L;

    /**
     * Both values are kept as the strings getString returns; the id gets no numeric conversion.
     */
    String placePropertyCategoryId;
    String placePropertyCategoryName;
    List<ObjectTypeCategoryProperties> properties;

    /**
     * Called by ObjectType once per entry of the categories array. Each key is read only when
     * Z_Utils.isJSONElementExist reports it, and an exception from a nested property aborts this
     * category and the parent type.
     */
    public ObjectTypeCategory(JSONObject jsonObject) throws JSONException {


        if (Z_Utils.isJSONElementExist(jsonObject, "placePropertyCategoryId"))
            placePropertyCategoryId = jsonObject.getString("placePropertyCategoryId");
        if (Z_Utils.isJSONElementExist(jsonObject, "placePropertyCategoryName"))
            placePropertyCategoryName = jsonObject.getString("placePropertyCategoryName");

        // A missing key leaves properties null, while an empty array gives an empty list.
        if (Z_Utils.isJSONElementExist(jsonObject, "properties")) {
            JSONArray tmpJSONArray = jsonObject.getJSONArray("properties");
            properties = new ArrayList<>();
            for (int j = 0; j < tmpJSONArray.length(); j++) {
                ObjectTypeCategoryProperties tmpProperty = new ObjectTypeCategoryProperties(tmpJSONArray.getJSONObject(j));
                properties.add(tmpProperty);
            }

        }

    }

    public String getPlacePropertyCategoryId() {
        return placePropertyCategoryId;
    }

    public void setPlacePropertyCategoryId(String placePropertyCategoryId) {
        this.placePropertyCategoryId = placePropertyCategoryId;
    }

    public String getPlacePropertyCategoryName() {
        return placePropertyCategoryName;
    }

    public void setPlacePropertyCategoryName(String placePropertyCategoryName) {
        this.placePropertyCategoryName = placePropertyCategoryName;
    }

    public List<ObjectTypeCategoryProperties> getProperties() {
        return properties;
    }

    public void setProperties(List<ObjectTypeCategoryProperties> properties) {
        this.properties = properties;
    }
}
