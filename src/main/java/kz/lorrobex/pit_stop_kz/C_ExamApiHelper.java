/*
 * Sends the app's rating requests to a single server endpoint and reads rating replies back into a
 * V_RatingPerson. Each request is a form POST tagged with apptype pit-stop and a type naming the
 * action, sent through a fresh AsyncHttpClient. The methods therefore return at once, and the
 * outcome reaches the caller only through the handler it passes in. getLastResults parses a reply
 * body that the caller supplies as text.
 */
package kz.lorrobex.pit_stop_kz;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class C_ExamApiHelper {
    /**
     * The host comes from the pitstop.server system property when it is set, otherwise from a
     * built-in default, and the API path is appended in both cases.
     */
    public static final String BASE_URL = System.getProperty("pitstop.server", "http://www.driving-tests.example") + "/insurance_api/InsuranceApi";

    public static void authorization(String id,String name, String photoUrl, AsyncHttpResponseHandler asyncHttpResponseHandler){
        RequestParams params = new RequestParams();
        params.put("apptype","pit-stop");
        params.put("type","authorization");
        params.put("user_id",id);
        params.put("name",name);
        params.put("photoUrl",photoUrl);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(BASE_URL, params, asyncHttpResponseHandler);


    }

    public static void getRating(String tableName,int offset,  final AsyncHttpResponseHandler asyncHttpResponseHandler){
        RequestParams params = new RequestParams();
        params.put("apptype","pit-stop");
        params.put("type","getRating");
        params.put("table_name",tableName);
        // offset is sent as text, like every other parameter.
        params.put("offset", String.valueOf(offset));
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(BASE_URL, params, asyncHttpResponseHandler);

    }

    public static void updateResult(Context context,String tableName,String userId, String point, String time,  String date, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        RequestParams params = new RequestParams();
        params.put("apptype", "pit-stop");
        params.put("type", "updateResult");
        params.put("table_name",tableName);
        params.put("user_id",userId);
        params.put("point", point);
        params.put("time",time);
        params.put("date",date);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(BASE_URL, params, asyncHttpResponseHandler);
    }

    public static void updateRatingPerson(Context context, String userId,String name, String photoUrl, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // The person's name, id and photo URL are set locally first, and the authorization request
        // is then sent with the same values.
        V_RatingPerson person = new V_RatingPerson(context);
        Log.e("Authorization","name = " + name + " userId = " + userId);
        person.setName(name);
        person.setId(userId);
        person.setPhotoUrl(photoUrl);
        C_ExamApiHelper.authorization(userId, name, photoUrl, asyncHttpResponseHandler);

    }

    public static void getLastResults(Context context, String response, V_RatingPerson person) {
        JSONObject jObj;
        try {
            // Expects data.rating_full and data.rating_mini, each holding position, time, date and
            // points. Both objects are fetched before any setter runs, so a missing object changes
            // nothing. A key missing later leaves the earlier setters applied, since the
            // JSONException is only printed.
            jObj = new JSONObject(response);
            JSONObject data = jObj.getJSONObject("data");
            JSONObject rating_full = data.getJSONObject("rating_full");
            JSONObject rating_mini = data.getJSONObject("rating_mini");
            person.setRatingFull(context, rating_full.getInt("position"));
            person.setRatingMini(context, rating_mini.getInt("position"));

            Log.e("ratings","time = " + rating_full.getInt("time") + " date = " + rating_full.getInt("date") + " points = " + rating_full.getInt("points"));
            person.setResultFull(context, rating_full.getInt("time"), rating_full.getLong("date"), rating_full.getInt("points"));
            person.setResultMini(context, rating_mini.getInt("time"), rating_mini.getLong("date"), rating_mini.getInt("points"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
