/*
 * Builds a service group from a server JSON object. Scalar fields are copied when their key is
 * present, coordinates are parsed to doubles, a nested places array becomes Place objects, and a
 * photos array becomes thumbnail URLs on a fixed base address. An absent key leaves its field at
 * the default, so strings and both lists stay null and coordinates stay 0. The getters and setters
 * then expose the parsed state directly, and the lists are handed out by reference.
 */
package kz.lorrobex.pit_stop_kz.models;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjectGroup implements Serializable {
    private static final long serialVersionUID = 5623453658109847722L;

    /**
     * Joined to each photo path by plain concatenation with no separator inserted, so a photoUrl
     * without a leading slash is glued straight onto the host.
     */
    String baseUrl = "http://autoservice.example";

    String groupId;
    String groupName;
    String groupAddress;
    /**
     * Coordinates default to 0 and keep that value when the key is absent or its text fails to
     * parse.
     */
    double groupLon = 0;
    double groupLat = 0;
    String groupContacts;
    String groupDescription;
    String groupCityId;
    String groupCityName;
    String groupDataInsert;

    /**
     * Both lists stay null unless the matching array key is present; an empty array yields an
     * empty list instead.
     */
    List<Place> places;
    List<String> photos;

    /**
     * Each key is read only after Z_Utils.isJSONElementExist approves it. A JSONException from
     * getString, getJSONArray or a nested Place constructor is not caught, so it aborts the whole
     * group.
     */
    public ObjectGroup(JSONObject jsonObject) throws JSONException {

        if (Z_Utils.isJSONElementExist(jsonObject, "placesGroupId"))
            groupId = jsonObject.getString("placesGroupId");
        if (Z_Utils.isJSONElementExist(jsonObject, "placesGroupName"))
            groupName = jsonObject.getString("placesGroupName");
        if (Z_Utils.isJSONElementExist(jsonObject, "placesGroupAddress"))
            groupAddress = jsonObject.getString("placesGroupAddress");
        if (Z_Utils.isJSONElementExist(jsonObject, "placesGroupLng")) {
            // Coordinates arrive as strings. A malformed value such as "abc" makes parseDouble
            // throw, and the exception is only logged, so groupLon stays 0 and parsing goes on
            // with the next key.
            try {
                groupLon = Double.parseDouble(jsonObject.getString("placesGroupLng"));
            } catch (Exception e) {
                Log.e("Group exception", e.toString());
            }
        }
        if (Z_Utils.isJSONElementExist(jsonObject, "placesGroupLat")) {
            try {
                groupLat = Double.parseDouble(jsonObject.getString("placesGroupLat"));
            } catch (Exception e) {
                Log.e("Group exception", e.toString());
            }
        }
        if (Z_Utils.isJSONElementExist(jsonObject, "placesGroupContacts"))
            groupContacts = jsonObject.getString("placesGroupContacts");
        if (Z_Utils.isJSONElementExist(jsonObject, "placesGroupDescription"))
            groupDescription = jsonObject.getString("placesGroupDescription");
        if (Z_Utils.isJSONElementExist(jsonObject, "placesGroupCityId"))
            groupCityId = jsonObject.getString("placesGroupCityId");
        if (Z_Utils.isJSONElementExist(jsonObject, "cityName"))
            groupCityName = jsonObject.getString("cityName");
        if (Z_Utils.isJSONElementExist(jsonObject, "placesGroupDateInsert"))
            groupDataInsert = jsonObject.getString("placesGroupDateInsert");

        if (Z_Utils.isJSONElementExist(jsonObject, "places")) {
            JSONArray tmpJSONArray = jsonObject.getJSONArray("places");
            // A fresh list replaces any earlier one, and the elements keep the order of the JSON
            // array, one Place per entry.
            places = new ArrayList<>();
            for (int j = 0; j < tmpJSONArray.length(); j++) {
                Place tmpPlace = new Place(tmpJSONArray.getJSONObject(j));
                places.add(tmpPlace);
            }
            Log.e("Places", "" + places.size());
        }
        if (Z_Utils.isJSONElementExist(jsonObject, "photos")) {
            JSONArray tmpJSONArray = jsonObject.getJSONArray("photos");
            photos = new ArrayList<>();
            for (int j = 0; j < tmpJSONArray.length(); j++) {
                // Every entry must be an object holding a photoUrl string; otherwise getJSONObject
                // or getString throws and the constructor fails.
                JSONObject tmpJSON = tmpJSONArray.getJSONObject(j);
                // миниатюра: к имени файла перед расширением добавляется "_mini"
                String photoUrl = tmpJSON.getString("photoUrl");
                // The extension is what follows the file name's last dot, if it has one: "/img/car.jpg"
                // gives baseUrl + "/img/car_mini.jpg", "/a.b.jpg" gives "/a.b_mini.jpg", "/img/car"
                // gives "/img/car_mini".
                int dot = photoUrl.lastIndexOf('.');
                // The dot counts only when it comes after the last slash. In "/v1.2/car" the dot
                // sits in a directory, so the result ends "/v1.2/car_mini". With no dot and no
                // slash both indexes are -1, so the suffix goes at the end.
                String tmpS = baseUrl + (dot > photoUrl.lastIndexOf('/') ? photoUrl.substring(0, dot) + "_mini" + photoUrl.substring(dot) : photoUrl + "_mini");
                Log.e("photoUrl", tmpS);
                photos.add(tmpS);
            }
            Log.e("photos", "" + photos.size());
        }

    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAddress() {
        return groupAddress;
    }

    public void setGroupAddress(String groupAddress) {
        this.groupAddress = groupAddress;
    }

    public double getGroupLon() {
        return groupLon;
    }

    public void setGroupLon(double groupLon) {
        this.groupLon = groupLon;
    }

    public double getGroupLat() {
        return groupLat;
    }

    public void setGroupLat(double groupLat) {
        this.groupLat = groupLat;
    }

    public String getGroupContacts() {
        return groupContacts;
    }

    public void setGroupContacts(String groupContacts) {
        this.groupContacts = groupContacts;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public String getGroupCityId() {
        return groupCityId;
    }

    public void setGroupCityId(String groupCityId) {
        this.groupCityId = groupCityId;
    }

    public String getGroupDataInsert() {
        return groupDataInsert;
    }

    public void setGroupDataInsert(String groupDataInsert) {
        this.groupDataInsert = groupDataInsert;
    }

    public String getGroupCityName() {
        return groupCityName;
    }

    public void setGroupCityName(String groupCityName) {
        this.groupCityName = groupCityName;
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter this group; it is null
     * when no places key was parsed.
     */
    public List<Place> getPlaces() {
        return places;
    }

    public void setPlaces(List<Place> places) {
        this.places = places;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
}
