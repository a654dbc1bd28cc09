/*
 * Holds one service place parsed from a JSON object, mostly as strings copied key by key, plus a
 * distance and a photo array that the constructor never fills. ObjectGroup builds one Place per
 * entry of its places array. Unlike the group, this class keeps coordinates as text, so any
 * numeric use needs its own parsing.
 */
package kz.lorrobex.pit_stop_kz.models;

import java.io.Serializable;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Place implements Serializable {
    private static final long serialVersionUID = -5838806327021005080L;

    String placeId;
    /**
     * Read from the same placesGroupId key that ObjectGroup uses for its own id.
     */
    String placesGroupId;
    String placeTypeId;
    String placeDateInsert;
    String placeName;
    String placeAddress;
    String placeContacts;
    String placeDescription;
    /**
     * Longitude and latitude stay unparsed strings, for example "76.9", so callers must convert
     * them and handle bad text themselves.
     */
    String placeLng;
    String placeLat;
    String placeCityId;
    /**
     * Boxed so it can be null. It stays null until setDistance is called, and unboxing it to a
     * double before then throws a NullPointerException.
     */
    Double distance;
    /**
     * Never read from JSON here; it remains null unless setPhotos assigns an array.
     */
    String[] photos;

    /**
     * Each field is read only when Z_Utils.isJSONElementExist reports its key, and otherwise stays
     * null. A JSONException from getString is not caught; it propagates to the caller, which for
     * ObjectGroup aborts the whole group.
     */
    public Place(JSONObject jsonObject) throws JSONException {

        if (Z_Utils.isJSONElementExist(jsonObject, "placeId"))
            placeId = jsonObject.getString("placeId");
        if (Z_Utils.isJSONElementExist(jsonObject, "placeTypeId"))
            placeTypeId = jsonObject.getString("placeTypeId");
        if (Z_Utils.isJSONElementExist(jsonObject, "placesGroupId"))
            placesGroupId = jsonObject.getString("placesGroupId");
        if (Z_Utils.isJSONElementExist(jsonObject, "placeDateInsert"))
            placeDateInsert = jsonObject.getString("placeDateInsert");
        if (Z_Utils.isJSONElementExist(jsonObject, "placeName"))
            placeName = jsonObject.getString("placeName");
        if (Z_Utils.isJSONElementExist(jsonObject, "placeAddress"))
            placeAddress = jsonObject.getString("placeAddress");
        if (Z_Utils.isJSONElementExist(jsonObject, "placeContacts"))
            placeContacts = jsonObject.getString("placeContacts");
        if (Z_Utils.isJSONElementExist(jsonObject, "placeDescription"))
            placeDescription = jsonObject.getString("placeDescription");
        if (Z_Utils.isJSONElementExist(jsonObject, "placeLng"))
            placeLng = jsonObject.getString("placeLng");
        if (Z_Utils.isJSONElementExist(jsonObject, "placeLat"))
            placeLat = jsonObject.getString("placeLat");
        if (Z_Utils.isJSONElementExist(jsonObject, "placeCityId"))
            placeCityId = jsonObject.getString("placeCityId");


    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlacesGroupId() {
        return placesGroupId;
    }

    public void setPlacesGroupId(String placesGroupId) {
        this.placesGroupId = placesGroupId;
    }

    public String getPlaceTypeId() {
        return placeTypeId;
    }

    public void setPlaceTypeId(String placeTypeId) {
        this.placeTypeId = placeTypeId;
    }

    public String getPlaceDateInsert() {
        return placeDateInsert;
    }

    public void setPlaceDateInsert(String placeDateInsert) {
        this.placeDateInsert = placeDateInsert;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceAddress() {
        return placeAddress;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    public String getPlaceContacts() {
        return placeContacts;
    }

    public void setPlaceContacts(String placeContacts) {
        this.placeContacts = placeContacts;
    }

    public String getPlaceDescription() {
        return placeDescription;
    }

    public void setPlaceDescription(String placeDescription) {
        this.placeDescription = placeDescription;
    }

    public String getPlaceLng() {
        return placeLng;
    }

    public void setPlaceLng(String placeLng) {
        this.placeLng = placeLng;
    }

    public String getPlaceLat() {
        return placeLat;
    }

    public void setPlaceLat(String placeLat) {
        this.placeLat = placeLat;
    }

    public String getPlaceCityId() {
        return placeCityId;
    }

    public void setPlaceCityId(String placeCityId) {
        this.placeCityId = placeCityId;
    }

    /**
     * Returns the stored array itself, so edits made by the caller change this Place.
     */
    public String[] getPhotos() {
        return photos;
    }

    public void setPhotos(String[] photos) {
        this.photos = photos;
    }

    /**
     * May be null (see the field), so compare or sort only after a null check.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }
}
