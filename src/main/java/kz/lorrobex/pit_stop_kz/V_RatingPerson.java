/*
 * Holds the rating-account profile (access token, name, user id, photo URL), two integer ratings
 * and two RatingObject results, mirrored between instance fields and the app's default
 * SharedPreferences. The constructor and restore() load every key, turning the stored JSON results
 * back into objects with Gson. save(), setRatingFull/Mini and setResultFull/Mini write to
 * preferences with commit() and update the matching field, while the plain setters change only the
 * fields. logout() removes all eight keys from preferences but leaves this instance's fields as
 * they were until restore() runs or a new instance is built.
 */
package kz.lorrobex.pit_stop_kz;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import kz.lorrobex.pit_stop_kz.types.RatingObject;

public class V_RatingPerson {
	private String access_token = null;
	private String name = null;
	private String id = null;
	private String photoUrl = null;
	
	/**
	 * Stay null when no JSON is stored, so getResultFull() and getResultMini() can return null.
	 */
	private RatingObject resultFull = null;
	private RatingObject resultMini = null;
	
	/**
	 * Default to 0 when the preference key is absent.
	 */
	private int ratingMini = 0;
	private int ratingFull = 0;
	private int pointsMini = 0;
	private int pointsFull = 0;
	
	private int timeMini = 0;
	private int timeFull;
	
	private long dateMini = 0;
	private long dateFull;
	
	/**
	 * Reads the same keys as restore(), so a fresh instance reflects whatever was last committed.
	 */
	public V_RatingPerson(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		access_token = prefs.getString("rating_access_token", null);
		name = prefs.getString("rating_name", null);
		id = prefs.getString("rating_user_id", null);
		photoUrl = prefs.getString("rating_photo_url", null);
		ratingFull = prefs.getInt("rating_full", 0);
		ratingMini = prefs.getInt("rating_mini", 0);
		
		Gson gson = new Gson();
		String resultFullStr = prefs.getString("result_full", "");
		// An empty default means nothing was stored; Gson is skipped and resultFull stays null.
		if(!resultFullStr.equals("")){
			resultFull = gson.fromJson(resultFullStr, RatingObject.class);
		}
		String resultMiniStr = prefs.getString("result_mini", "");
		if(!resultMiniStr.equals("")){
			resultMini = gson.fromJson(resultMiniStr, RatingObject.class);
		}
	}
	
	/**
	 * The result fields are only overwritten when a stored string exists, so after logout() this
	 * clears token, name, id, photo URL and both ratings but keeps any results already held in
	 * memory.
	 */
	public void restore(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		access_token = prefs.getString("rating_access_token", null);
		name = prefs.getString("rating_name", null);
		id = prefs.getString("rating_user_id", null);
		photoUrl = prefs.getString("rating_photo_url", null);
		ratingFull = prefs.getInt("rating_full", 0);
		ratingMini = prefs.getInt("rating_mini", 0);
		
		Gson gson = new Gson();
		String resultFullStr = prefs.getString("result_full", "");
		if(!resultFullStr.equals("")){
			resultFull = gson.fromJson(resultFullStr, RatingObject.class);
		}
		String resultMiniStr = prefs.getString("result_mini", "");
		if(!resultMiniStr.equals("")){
			resultMini = gson.fromJson(resultMiniStr, RatingObject.class);
		}
	}
	
	/**
	 * commit() writes synchronously before the fields are re-read, so the fields hold exactly what
	 * preferences now contain; ratings and results are left untouched.
	 */
	public void save(Context context, String accessToken, String name, String user_id, String photoUrl){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("rating_access_token", accessToken);
		editor.putString("rating_name", name);
		editor.putString("rating_user_id", user_id);
		editor.putString("rating_photo_url", photoUrl);
		editor.commit();
		
		access_token = prefs.getString("rating_access_token", null);
		this.name = prefs.getString("rating_name", null);
		this.id = prefs.getString("rating_user_id", null);
		this.photoUrl = prefs.getString("rating_photo_url", null);
	}
	
	/**
	 * Only preferences change here; call restore() afterwards to reset the fields that have a null
	 * or 0 default.
	 */
	public void logout(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.remove("rating_access_token");
		editor.remove("rating_name");
		editor.remove("rating_user_id");
		editor.remove("rating_photo_url");
		editor.remove("rating_full");
		editor.remove("rating_mini");
		editor.remove("result_full");
		editor.remove("result_mini");
		editor.commit();
	}
	
	/**
	 * These setters change memory only and are not persisted; the next restore() overwrites them.
	 */
	public void setAccessToken(String accessToken){
		this.access_token = accessToken;
	}
	public String getAccessToken(){
		return this.access_token;
	}
	
	public void setName(String name){
		this.name = name;
	}
	public String getName(){
		return this.name;
	}
	
	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return this.id;
	}
	
	public void setPhotoUrl(String photoUrl){
		this.photoUrl = photoUrl;
	}
	public String getPhotoUrl(){
		return this.photoUrl;
	}
	
	/**
	 * Persists first, then updates the field, keeping both copies equal.
	 */
	public void setRatingFull(Context context, int full){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("rating_full", full);
		editor.commit();
		this.ratingFull = full;
	}
	
	public int getRatingFull(){
		return this.ratingFull;
	}
	
	public void setRatingMini(Context context, int mini){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("rating_mini", mini);
		editor.commit();
		this.ratingMini = mini;
	}
	
	public int getRatingMini(){
		return this.ratingMini;
	}

	/**
	 * The result takes the current id and name fields, so save() or restore() should have filled
	 * them first or the stored object carries nulls. It is stored as a JSON string under
	 * "result_full", which the constructor and restore() read back.
	 */
	public void setResultFull(Context context, int time, long date, double points){
		resultFull = new RatingObject(id, name, time, date, points, true);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		Gson gson = new Gson();
		String toStr = gson.toJson(resultFull);
		editor.putString("result_full", toStr);
		editor.commit();
	}
	
	public RatingObject getResultFull(){
		return this.resultFull;
	}
	
	/**
	 * Same flow as setResultFull, stored under "result_mini".
	 */
	public void setResultMini(Context context, int time, long date, double points){
		resultMini = new RatingObject(id, name, time, date, points, true);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		Gson gson = new Gson();
		String toStr = gson.toJson(resultMini);
		editor.putString("result_mini", toStr);
		editor.commit();
	}
	
	public RatingObject getResultMini(){
		return this.resultMini;
	}
}
