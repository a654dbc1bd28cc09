/*
 * Static helpers used across an Android app's screens: relative-time text, paid and free-test
 * checks over Prefs, contact intents that fall back from a WhatsApp send link to an email chooser,
 * dialogs and a loading spinner, JSON accessors with defaults, SQLite readers that build question
 * and rules lists, and ';'-separated lists kept in the default SharedPreferences. Result messages
 * travel as string maps: toFailureJson output or a response string goes through processJson and
 * processJsonObject into the result/errCode/messageTitle/message shape that showMessage reads. The
 * static fields dialog and progress hold the most recently shown GPS popup and loading spinner, so
 * the popup's close button and hideLoadingWindow act on whatever was shown last. Each database
 * reader opens its own database through DataBaseHelper and closes it at the end of its normal
 * path.
 */
package kz.lorrobex.pit_stop_kz.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import kz.lorrobex.pit_stop_kz.DataBaseHelper;
import kz.lorrobex.pit_stop_kz.Prefs;
import kz.lorrobex.pit_stop_kz.R;
import kz.lorrobex.pit_stop_kz.V_INVITE;
import kz.lorrobex.pit_stop_kz.Z_Translations;
import kz.lorrobex.pit_stop_kz.Z_VARS;
import kz.lorrobex.pit_stop_kz.data.DataController;
import kz.lorrobex.pit_stop_kz.types.ItemFine;
import kz.lorrobex.pit_stop_kz.types.ItemNameValue;
import kz.lorrobex.pit_stop_kz.types.ItemQuestion;
import kz.lorrobex.pit_stop_kz.types.ItemQuestionDisputable;
import kz.lorrobex.pit_stop_kz.types.ItemQuestionValue;
import kz.lorrobex.pit_stop_kz.types.ItemRuleChapter;
import kz.lorrobex.pit_stop_kz.types.ItemRuleLearnTheme;
import kz.lorrobex.pit_stop_kz.types.ItemRuleLine;
import kz.lorrobex.pit_stop_kz.types.ItemRuleLineChapter;
import kz.lorrobex.pit_stop_kz.types.ItemRuleSign;
import kz.lorrobex.pit_stop_kz.types.ItemRulesType;
import kz.lorrobex.pit_stop_kz.types.ItemVideoComment;
import kz.lorrobex.pit_stop_kz.types.ItemVideoUserData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so there is no instance state beyond the two static dialog fields
 * further down; the methods that build views or dialogs need a live Activity and, like any Android
 * view code, the UI thread.
 */
public class Z_Utils {

	/**
	 * Takes epoch milliseconds as text; non-numeric input throws
	 * NumberFormatException. Buckets: up to 10 s, 60 s, 1 h, 24 h, then days. The plural form
	 * depends on the whole value (1, 2 to 4, else), e.g. 90000 ms gives 1 minute.
	 */
	public static String getTimeAgo(String epochMillis) {
		Date d = new Date(Long.parseLong(epochMillis));

		Date currTime = new Date();
		String returnString = "";
		String currTimeStr = String.valueOf(currTime.getTime());
		Log.v("logs", currTimeStr);
		// The clock is read once into currTime and every check below subtracts from that one
		// value, so the four nested bounds see the same difference; a time in the future gives a
		// negative difference, which passes every bound down to the innermost and returns the
		// "just now" text.
		if (currTime.getTime() - Long.parseLong(epochMillis) <= 24l * 60l
				* 60l * 1000l) {
			if (currTime.getTime() - Long.parseLong(epochMillis) <= 60l * 60l
					* 1000l) {
				if (currTime.getTime() - Long.parseLong(epochMillis) <= 60l * 1000) {
					if (currTime.getTime() - Long.parseLong(epochMillis) <= 10l * 1000) {
						returnString = "Только что";
					} else {
						// Whole seconds by integer division, e.g. 45000 ms gives 45, followed by
						// the suffix held in the escaped literal; this branch covers differences
						// above 10 s up to 60 s.
						returnString = String
								.valueOf((currTime.getTime() - Long
										.parseLong(epochMillis)) / (1000l))
								+ " Ce\u043a\u0443\u043d\u0434 \u043d\u0430\u0437\u0430\u0434";
					}
				} else {
					// Integer division rounds down, so anything from 60001 ms up to 119999 ms
					// yields 1 and takes the singular form, while 150000 ms yields 2 and takes the
					// 2-to-4 form.
					long value = (currTime.getTime() - Long
							.parseLong(epochMillis)) / (60l * 1000l);
					if (value == 1) {
						returnString = String.valueOf(value) + " Минуту назад";
					} else if (value <= 4) {
						returnString = String.valueOf(value) + " Минуты назад";
					} else {
						returnString = String.valueOf(value) + " Минут назад";
					}
				}
			} else {
				// Reached for differences above one hour; 3600001 ms gives 1, and 18000000 ms (5
				// hours) gives 5, which falls to the last form.
				long value = (currTime.getTime() - Long
						.parseLong(epochMillis)) / (60l * 60l * 1000l);
				if (value == 1) {
					returnString = String.valueOf(value) + " Час назад";
				} else if (value <= 4) {
					returnString = String.valueOf(value) + " Часа назад";
				} else {
					returnString = String.valueOf(value) + " Часов назад";
				}
			}
		} else {
			// Reached for anything above 24 hours; 86400001 ms gives 1 day, while 2 days plus
			// change still gives 2 because of integer division.
			long value = (currTime.getTime() - Long.parseLong(epochMillis))
					/ (24l * 60l * 60l * 1000l);
			if (value == 1) {
				returnString = String.valueOf(value) + " День назад";
			} else if (value <= 4) {
				returnString = String.valueOf(value) + " Дня назад";
			} else {
				returnString = String.valueOf(value) + " Дней назад";
			}

		}
		return returnString;
	}
	

	/**
	 * Returns true as soon as any of the four flags read through Prefs equals exactly 1; every
	 * other stored value, 0 included, counts as not paid. checkHasFreeTests uses this as its first
	 * gate.
	 */
	public static boolean userHasPaid(Context ctx){
		if (Prefs.getMonthPaid(ctx) == 1){
			return true;
		}
		if (Prefs.getAlwaysPaid(ctx) == 1){
			return true;
		}
		if (Prefs.getThreeMonthPaid(ctx) == 1){
			return true;
		}
		if (Prefs.getWebPaid(ctx) == 1){
			return true;
		}
		return false;
	}
	
	/**
	 * Decides whether a test may start. Paid users always pass. For others a stored
	 * first-free-test time of 0 means no limited window is running, so the test is allowed. Within
	 * 72 hours of that time the answer depends on the remaining free-test counter being above 0.
	 * Once 72 hours have passed the window and counter are reset and the test is allowed, e.g. a
	 * window started 80 hours ago with 0 tests left resets to 0 and 3 and returns true.
	 */
	public static boolean checkHasFreeTests(Context ctx){
		
		if (Z_Utils.userHasPaid(ctx)){
			return true;
		}else {
			long firstFreeTestTime = Prefs.getFirstFreeTestTime(ctx);
			if (firstFreeTestTime != 0) {
				// First free test done!
				Calendar cal = Calendar.getInstance();
				// 1000*60*60 is int arithmetic giving 3600000, which fits in an int; multiplying
				// by 24*3 below gives 259200000, still within int range before it is stored as
				// long.
				final long millisecondsPerHour = 1000*60*60;
				long diff = cal.getTimeInMillis() - firstFreeTestTime;
				final long millisecondsPer3 = millisecondsPerHour*24*3;//72 hours
				
				if (diff < millisecondsPer3){
					// less than 72 hours passed - so lets check if free test number still allows to 
					int freeTests = Prefs.getFreeTestNum(ctx);
					if (freeTests > 0){
						return true;
					}
					return false;
				}else {
					// reset counters
					Prefs.setFirstFreeTestTime(ctx, 0);
					// The counter restarts at 3 and the start time at 0, so the next call takes
					// the "no window running" branch until other code stores a new start time.
					Prefs.setFreeTestNum(ctx, 3);
					return true;
				}
			} else {
				return true;
			}
		}
	}
	
	/**
	 * Opens a WhatsApp send link to the phone number stored as the insurance phone, with a
	 * prefilled text that starts with the app version and user id in parentheses. If starting the
	 * activity throws, the insurance email fallback is used instead.
	 */
	public static void writeAboutAds(Activity act){
		PackageManager manager = act.getPackageManager();
		String currVer = "";
		// If the package lookup fails, currVer stays empty and the message begins with "(; "
		// followed by the user id.
		try {
			PackageInfo info = manager.getPackageInfo(
					act.getPackageName(), 0);
			currVer = info.versionName;
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
		try {
			String waMsg1 = "(" + currVer + "; " + Prefs.getUserId(act) 
					+ ") Здравствуйте. Хочу уточнить вопрос касательно объявлений. ";
			String waMsg2 = "send?phone=" + Prefs.getInsurancePhone(act); 
			String waMsg3 = "&text=" + waMsg1;
			String waMsgCombined = "http://api.whatsapp.com/" + waMsg2 + waMsg3;
			
			// ACTION_VIEW with the composed link lets the system pick a handler; when none is
			// installed startActivity throws ActivityNotFoundException, which the catch below
			// turns into the email fallback.
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(waMsgCombined));
			act.startActivity(i);
			
		}
		catch (Exception e){
			Z_Utils.openWantPayInsuranceOtherMail(act);					
		}		

	}
	
	/**
	 * Same flow as writeAboutAds, with a text asking to calculate insurance cost; any exception
	 * while building or starting the intent also falls back to openWantPayInsuranceOtherMail.
	 */
	public static void openCountInsurance(Activity act){
		PackageManager manager = act.getPackageManager();
		String currVer = "";
		try {
			PackageInfo info = manager.getPackageInfo(
					act.getPackageName(), 0);
			currVer = info.versionName;
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			String waMsg1 = "("+currVer+"; "+Prefs.getUserId(act)+") Здравствуйте. Хочу рассчитать стоимость страховки от СК Евразия. ";
			String waMsg2 = "send?phone=" + Prefs.getInsurancePhone(act); 

			String waMsg3 = "&text=" + waMsg1;
			String waMsgCombined = "http://api.whatsapp.com/" + waMsg2 + waMsg3;
			
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(waMsgCombined));
			act.startActivity(i);
			
		}
		catch(Exception e){
			Z_Utils.openWantPayInsuranceOtherMail(act);					
		}
	}
	
	/**
	 * Email fallback for the insurance links. The body carries the current database name from
	 * Z_VARS.currDb, the app version and the user id, and asks the user to add a phone number.
	 */
	public static void openWantPayInsuranceOtherMail(Activity act){
		PackageManager manager = act.getPackageManager();
		String currVer = "";
		try {
			PackageInfo info = manager.getPackageInfo(
					act.getPackageName(), 0);
			currVer = info.versionName;
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}		
		
		// ACTION_SENDTO with a mailto: URI limits the handlers to email apps; subject and body
		// travel as extras.
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"+"support@mail.example"));
		
		i.putExtra(Intent.EXTRA_SUBJECT, "Страховка авто AutoApp.example");
		i.putExtra(Intent.EXTRA_TEXT, 
				"("+Z_VARS.currDb+"; " + currVer + "; " + Prefs.getUserId(act) 
				+") Укажите Ваш номер телефона и мы свяжемся с Вами. ");
		// createChooser always shows the picker, even when only one email app is installed.
		act.startActivity(Intent.createChooser(i, "Отправьте E-mail"));
	}
	
	/**
	 * Email fallback for the subscription and ads links; it differs from the insurance variant
	 * only in its subject line.
	 */
	public static void openWantPayOtherMail(Activity act){
		PackageManager manager = act.getPackageManager();
		String currVer = "";
		try {
			PackageInfo info = manager.getPackageInfo(
					act.getPackageName(), 0);
			currVer = info.versionName;
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}		
		
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"+"support@mail.example"));
		
		i.putExtra(Intent.EXTRA_SUBJECT, "Другой способ оплаты AutoApp.example");
		i.putExtra(Intent.EXTRA_TEXT, "("+Z_VARS.currDb+"; " + currVer + "; " + Prefs.getUserId(act) +") Укажите Ваш номер телефона и мы свяжемся с Вами. ");
		act.startActivity(Intent.createChooser(i, "Отправьте E-mail"));
	}
	
	/**
	 * WhatsApp send link to the stored WhatsApp phone with a subscription request; on any
	 * exception the user is sent to openWantPayOtherMail.
	 */
	public static void openWantPayOther(Activity act){
		PackageManager manager = act.getPackageManager();
		String currVer = "";
		try {
			PackageInfo info = manager.getPackageInfo(
					act.getPackageName(), 0);
			currVer = info.versionName;
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			String waMsg1 = "("+currVer+"; "+Prefs.getUserId(act)+") Здравствуйте. Хочу приобрести подписку на AutoApp.example. ";
			String waMsg2 = "send?phone=" + Prefs.getWhatsappPhone(act); 

			String waMsg3 = "&text=" + waMsg1;
			String waMsgCombined = "http://api.whatsapp.com/" + waMsg2 + waMsg3;

			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(waMsgCombined));
			act.startActivity(i);
		} catch (Exception e) {
			Z_Utils.openWantPayOtherMail(act);
		}
	}
	
	/**
	 * Like openWantPayOther but addressed to the ads phone, with the ad id and title appended to
	 * the text, e.g. "ID: 42; Тема: Продажа"; the fallback is the same subscription email.
	 */
	public static void openWantPayAdsOther(Activity act, int adsId, String adsTitle){
		PackageManager manager = act.getPackageManager();
		String currVer = "";
		try {
			PackageInfo info = manager.getPackageInfo(
					act.getPackageName(), 0);
			currVer = info.versionName;
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			String waMsg1 = "("+currVer+"; "+Prefs.getUserId(act)+") Здравствуйте. Хочу разместить объявление на AutoApp.example. ID: "+adsId+"; Тема: "+adsTitle;
			String waMsg2 = "send?phone=" + Prefs.getAdsPhone(act); 

			String waMsg3 = "&text=" + waMsg1;
			String waMsgCombined = "http://api.whatsapp.com/" + waMsg2 + waMsg3;

			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(waMsgCombined));
			act.startActivity(i);
		} catch (Exception e) {
			Z_Utils.openWantPayOtherMail(act);
		}
	}	
	
	/**
	 * Holds the last dialog shown by showPopupForGps; the popup's "Без координат" button dismisses
	 * whatever this field points to when the button is tapped.
	 */
	static AlertDialog dialog;
	/**
	 * The single loading spinner shared by the showLoading* and hideLoadingWindow methods; each
	 * new spinner overwrites it, so only the most recent one can be hidden through
	 * hideLoadingWindow.
	 */
	static ProgressDialog progress;

	/**
	 * Returns the negation of the GPS provider's enabled state: true means the GPS provider is
	 * switched off.
	 */
	public static boolean isGpsDisabled(Context context) {
		LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		boolean enabled = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (!enabled) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Builds the GPS prompt in code. Sizes are dp values scaled by screen density, e.g. at density
	 * 2.0 the margin is 8 px, the button margins 20 and 40 px and the text padding 60 and 40 px.
	 * One button opens the settings screen, the other closes the popup through the static dialog
	 * field.
	 */
	public static void showPopupForGps(final Activity context) {
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		float scale = context.getResources().getDisplayMetrics().density;
		//layout
		float marginPx = 4*scale;
		int margin = Math.round(marginPx);
		int marginEdges = Math.round(marginPx);
		//params
		int paddingPx = (int)(10*scale);
		int paddingBtnPx = (int)(20*scale);
		int dialogPaddingPx = (int)(30*scale);
		//btn param
		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btnParam.setMargins(paddingBtnPx, paddingPx, paddingBtnPx, paddingPx);
		//layout param
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) context.getResources().getDimension(
						R.dimen.min_width), LayoutParams.WRAP_CONTENT);
		params.setMargins(marginEdges, margin, marginEdges, margin);

		LinearLayout vertical = new LinearLayout(context);
		vertical.setLayoutParams(params);
		vertical.setGravity(Gravity.CENTER_HORIZONTAL);
		vertical.setOrientation(LinearLayout.VERTICAL);
		vertical.setBackgroundColor(Color.BLACK);

		TextView tv = new TextView(context);
		tv.setText("Пожалуйста проверте - включен ли GPS приемник.");
		tv.setTextColor(context.getResources().getColor(R.color.lightBlue));
		tv.setPadding(dialogPaddingPx, paddingBtnPx, dialogPaddingPx, paddingBtnPx);
		
		Button b_gps = new Button(context);
		b_gps.setText("Включить GPS");
		b_gps.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
				R.dimen.fontMiddle));
		b_gps.setTextColor(context.getResources().getColor(R.color.lightBlue));
		b_gps.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_menu_item_anim));
		b_gps.setPadding(dialogPaddingPx, paddingBtnPx, dialogPaddingPx, paddingBtnPx);
		b_gps.setLayoutParams(btnParam);
		b_gps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the general settings screen; NO_HISTORY keeps that screen off the back
				// stack once the user leaves it, and NEW_TASK is added on top of that flag.
				Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		
		Button b_nogps = new Button(context);
		b_nogps.setText("Без координат");
		b_nogps.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(
				R.dimen.fontMiddle));
		b_nogps.setTextColor(context.getResources().getColor(R.color.lightBlue));
		b_nogps.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_menu_item_anim));
		b_nogps.setPadding(dialogPaddingPx, paddingBtnPx, dialogPaddingPx, paddingBtnPx);
		b_nogps.setLayoutParams(btnParam);
		b_nogps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the static field at tap time, not at build time, so it dismisses the
				// dialog most recently stored by this method.
				dialog.dismiss();
			}
		});

		vertical.addView(tv);
		vertical.addView(b_gps);
		vertical.addView(b_nogps);

		adb.setView(vertical);

		// show() creates and displays the dialog and returns it; storing it here is what lets the
		// close button above reach it.
		dialog = adb.show();
	}
	
	/**
	 * Switches the app language: sets the JVM default Locale, stores the name under LanguageApp,
	 * pushes the new locale into the resources configuration and marks the change with
	 * setLangChanged.
	 */
	public static void setLanguage(Context ctx, String langName) {
        Locale myLocale = new Locale(langName);
        // getCurrentLanguage reads this default Locale, so after setLanguage(ctx, "kz") it returns
        // "kz" and for any other name it returns "rus".
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        // An empty name is stored as "rus"; the Locale built from it has an empty toString, which
        // getCurrentLanguage also maps to "rus".
        ed.putString("LanguageApp", !langName.equals("") ? langName : "rus");
        ed.commit();
        
        ctx.getResources().updateConfiguration(config, ctx.getResources().getDisplayMetrics());
        setLangChanged(ctx,"YES");
    }
	
	/**
	 * Writes the given value under changedLanguage in the default preferences; setLanguage passes
	 * "YES".
	 */
	public static void setLangChanged(Context ctx, String value){
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString("changedLanguage", value);
        ed.commit();
	}
	
	/**
	 * Maps the default Locale to one of two codes. Only a Locale whose toString is exactly "kz"
	 * gives "kz"; anything else, including a Locale with a country part such as "kz_KZ", gives
	 * "rus". The table names built from this value in the readers below therefore end in one of
	 * these two suffixes.
	 */
	public static String getCurrentLanguage(){
		String retVal = "";
		Locale myLoc = java.util.Locale.getDefault();
        String lang = myLoc.toString();
        if (lang.contentEquals("kz")){
        	retVal = "kz";
        }else {
        	retVal = "rus";
        }
		return retVal;
	}
	
	/**
	 * Builds the lookup table that getStringFromDate reads. The Russian table has three keys per
	 * unit: the plain key for the many form, one leading underscore for the 2-to-4 form and two
	 * underscores for the singular. The Kazakh table has only plain keys, which is enough because
	 * getLocaleFormatUnderscoresWithValue returns "" for any language other than "rus".
	 */
	public static HashMap<String, String> getTimeAgoStrings(){
		String currentLang = getCurrentLanguage();
		
		HashMap<String, String> retVal = new HashMap<String, String>();
		
		if (currentLang.contentEquals("rus")){
			retVal.put("%d days ago", "%d дней назад");
			retVal.put("%d _days ago", "%d дня назад");
			retVal.put("%d __days ago", "%d день назад");
			retVal.put("%d hours ago", "%d часов назад");
			retVal.put("%d _hours ago", "%d часа назад");
			retVal.put("%d __hours ago", "%d час назад");
			retVal.put("%d minutes ago", "%d минут назад");
			retVal.put("%d _minutes ago", "%d минуты назад");
			retVal.put("%d __minutes ago", "%d минуту назад");
			retVal.put("%d months ago", "%d месяцев назад");
			retVal.put("%d _months ago", "%d месяца назад");
			retVal.put("%d __months ago", "%d месяц назад");
			retVal.put("%d seconds ago", "%d секунд назад");
			retVal.put("%d _seconds ago", "%d секунды назад");
			retVal.put("%d __seconds ago", "%d секунда назад");
			retVal.put("%d weeks ago", "%d недель назад");
			retVal.put("%d _weeks ago", "%d недели назад");
			retVal.put("%d __weeks ago", "%d неделя назад");
			retVal.put("%d years ago", "%d лет назад");
			retVal.put("%d _years ago", "%d года назад");
			retVal.put("%d __years ago", "%d год назад");
			retVal.put("A minute ago", "Минуту назад");
			retVal.put("An hour ago", "Час назад");
			retVal.put("Just now", "Сейчас");
			retVal.put("Last month", "Месяц назад");
			retVal.put("Last week", "Неделю назад");
			retVal.put("Last year", "Год назад");
			retVal.put("Yesterday", "Вчера");
			
		}else if (currentLang.contentEquals("kz")){
			retVal.put("%d days ago", "%d күн бұрын");
			retVal.put("%d hours ago", "%d сағат бұрын");
			retVal.put("%d minutes ago", "%d минут бұрын");
			retVal.put("%d months ago", "%d ай бұрын");
			retVal.put("%d seconds ago", "%d секунд бұрын");
			retVal.put("%d weeks ago", "%d апта бұрын");
			retVal.put("%d years ago", "%d жыл бұрын");
			retVal.put("A minute ago", "Бір минут бұрын");
			retVal.put("An hour ago", "Бір сағат бұрын");
			retVal.put("Just now", "Осы сәтте");
			retVal.put("Last month", "Өткен айда");
			retVal.put("Last week", "Өткен аптада");
			retVal.put("Last year", "Өткен жылы");
			retVal.put("Yesterday", "Кеше");
		}
		return retVal;
	}
	
	/**
	 * Turns an epoch-milliseconds string into a phrase from the strings map, choosing a bucket by
	 * elapsed time: under 5 s, seconds, the second minute, minutes, the second hour, hours, the
	 * second day, days, the second week, weeks up to 31 days, up to 61 days, months up to 365.25
	 * days, up to 731 days, then years. Non-numeric input throws NumberFormatException.
	 */
	public static String getStringFromDate(HashMap<String, String> strings, String dateTime){
		String currentLang = getCurrentLanguage();
		String retVal = "";
		
		// A timestamp in the future gives a negative difference, which falls into "Just now".
		long elapsedMillis = new Date().getTime() - Long.parseLong(dateTime);
		
		// Integer division truncates, so 119999 ms is 119 seconds and 1 minute.
		long seconds = elapsedMillis / 1000;
		long minutes = seconds / 60;
		
		if (seconds < 5){
			//Just now
			retVal = getTimeStringByCode(strings,"Just now");
		}
		
		else if (seconds < 60){
			//Seconds ago
			String tmpStr = "%d %@seconds ago";
			// For rus the %@ marker becomes "", "_" or "__", forming a key that exists in the
			// table; e.g. 21 seconds gives "%d __seconds ago", whose value then has %d replaced by
			// 21.
			tmpStr = tmpStr.replace("%@", getLocaleFormatUnderscoresWithValue(currentLang,seconds));
			retVal = getTimeStringByCode(strings,tmpStr);

			String secondsStr = String.valueOf(seconds);
			retVal = retVal.replace("%d", secondsStr);
		}
		
		else if (seconds < 60*2){
			//A minute ago
			retVal = getTimeStringByCode(strings,"A minute ago");
		}
		
		else if (minutes < 60){
			//%d minutes ago
			String tmpStr = "%d %@minutes ago";
			// Reached from 120 seconds on, so minutes here run from 2 to 59; 22 minutes gives the
			// key "%d _minutes ago" and "22 минуты назад".
			tmpStr = tmpStr.replace("%@", getLocaleFormatUnderscoresWithValue(currentLang,minutes));
			retVal = getTimeStringByCode(strings,tmpStr);

			String minStr = String.valueOf(minutes);
			
			retVal = retVal.replace("%d", minStr);
		}
		
		else if (minutes < 60*2){
			//An hour ago
			retVal = getTimeStringByCode(strings,"An hour ago");
		}
		
		else if (minutes < 60*24){
			//%d hours ago
			int hours = (int) Math.floor(minutes/60);

			// hours comes from integer division before Math.floor, e.g. 125 minutes gives 2 and
			// the key "%d _hours ago", so the result is "2 часа назад"; this branch covers 120 to
			// 1439 minutes.
			String tmpStr = "%d %@hours ago";
			tmpStr = tmpStr.replace("%@", getLocaleFormatUnderscoresWithValue(currentLang,hours));			
			retVal = getTimeStringByCode(strings,tmpStr);

			String hoursStr = String.valueOf(hours);
			retVal = retVal.replace("%d", hoursStr);
		}
		
		else if (minutes < 60*24*2){
			//Yesterday
			retVal = getTimeStringByCode(strings,"Yesterday");
		}
		
		else if (minutes < 60*24*7){
			//%d days ago
			int days = (int) Math.floor(minutes/(60*24));

			// Reached from 2880 minutes, so days start at 2; 4320 minutes gives 3 days, key "%d
			// _days ago" and "3 дня назад". Six days plus change still gives 6.
			String tmpStr = "%d %@days ago";
			tmpStr = tmpStr.replace("%@", getLocaleFormatUnderscoresWithValue(currentLang,days));			
			retVal = getTimeStringByCode(strings,tmpStr);
			String daysStr = String.valueOf(days);
			retVal = retVal.replace("%d", daysStr);
		}
		
		else if (minutes < 60*24*7*2){
			//Last week
			retVal = getTimeStringByCode(strings,"Last week");
		}

		else if (minutes < 60*24*31){
			//%d weeks ago
			int weeks = (int) Math.floor(minutes/(60*24*7));

			// Covers 20160 to 44639 minutes, so weeks is 2, 3 or 4, e.g. 30 days gives 43200/10080
			// = 4 and "4 недели назад".
			String tmpStr = "%d %@weeks ago";
			tmpStr = tmpStr.replace("%@", getLocaleFormatUnderscoresWithValue(currentLang,weeks));			
			retVal = getTimeStringByCode(strings,tmpStr);
			String weeksStr = String.valueOf(weeks);
			retVal = retVal.replace("%d", weeksStr);
		}

		else if (minutes < 60*24*61){
			//Last month
			retVal = getTimeStringByCode(strings,"Last month");
		}

		else if (minutes < 60*24*365.25){
			//%d months ago
			int months = (int) Math.floor(minutes/(60*24*30));

			// Months use a 30-day month: 61 days (87840 minutes) gives 2, and the last minute
			// before 365.25 days gives 525959/43200 = 12.
			String tmpStr = "%d %@months ago";
			tmpStr = tmpStr.replace("%@", getLocaleFormatUnderscoresWithValue(currentLang,months));			
			retVal = getTimeStringByCode(strings,tmpStr);
			String monthsStr = String.valueOf(months);
			retVal = retVal.replace("%d", monthsStr);
		}

		else if (minutes < 60*24*731){
			//Last year
			retVal = getTimeStringByCode(strings,"Last year");
		}

		else {
			//%d years ago
			int years = (int) Math.floor(minutes/(60*24*365));

			// Years use 365 days and start from 731 days, so the smallest value here is 2.
			String tmpStr = "%d %@years ago";
			tmpStr = tmpStr.replace("%@", getLocaleFormatUnderscoresWithValue(currentLang,years));			
			retVal = getTimeStringByCode(strings,tmpStr);
			String yearsStr = String.valueOf(years);
			retVal = retVal.replace("%d", yearsStr);
		}
		
		return retVal;
	}
	
	//return "_" or "__" for translations
	public static String getLocaleFormatUnderscoresWithValue(String lang,
			long value) {
		// Chooses the Russian plural marker for a count. For rus, only last digits 1 to 4 outside
		// the teens reach the inner choice: 1 gives "__" (21 gives "21 минуту"), 2 to 4 give "_"
		// (3 gives "3 минуты"). Every other case, including 0, 5 to 9 and 11 to 14, falls through
		// to "" (12 gives "12 минут"). For any other language the result is "".
		if (lang.contentEquals("rus")) {
			// The cast binds before %, so this is the count as an int modulo 10, e.g. 47 gives 7.
			int lastDigit = (int) Math.floor(value) % 10;

			String valueStr = String.valueOf(value);
			// Stays 0 for one-digit values. For longer values it holds the last two digits, e.g.
			// 111 gives 11, which the check below uses to keep 11 to 14 out of the singular and
			// the 2-4 form.
			int lastTwoDigits = 0;
			if (valueStr.length() > 1) {
				lastTwoDigits = Integer.valueOf(valueStr.substring(valueStr
						.length() - 2));
			}

			if (lastDigit != 0 && lastDigit <= 4 && (lastTwoDigits < 11 || lastTwoDigits > 14)) {

				if (lastDigit == 1) {
					return "__";
				} else if (lastDigit >= 5) {
					return "";
				} else {
					return "_";
				}
			}
		}
		return "";
	}
	
	/**
	 * Plain map lookup that returns null for a missing key; every code built in getStringFromDate
	 * exists in both tables of getTimeAgoStrings, given the markers
	 * getLocaleFormatUnderscoresWithValue can return.
	 */
	public static String getTimeStringByCode(HashMap<String, String> strings, String code){
		return strings.get(code);
	}
	
	/**
	 * Restarts the activity with the same intent it was launched with, so its extras carry over.
	 * finish comes first so the old instance leaves as the new one starts, and the NO_ANIMATION
	 * flag plus overridePendingTransition(0, 0) suppress the transition.
	 */
	public static void restartActivity(Activity act){
		Intent intent = act.getIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		act.finish();

		act.startActivity(intent);
		act.overridePendingTransition(0, 0);
	}
	
	/**
	 * Returns the element at the position, or a new empty object when it is missing or not an
	 * object, so callers can keep chaining lookups without null checks; the failure is always
	 * logged.
	 */
	public static JSONObject getJsonObject(JSONArray json, int position){
		JSONObject item = new JSONObject();
		try {
			item = json.getJSONObject(position);
		} catch (JSONException e) {
			Log.e("GetJson", "EmptyObject: " + position + "; Error: " + e.toString());
		}
		return item;
	}
	
	/**
	 * Same fallback for a nested object under a key: a missing key or a non-object value yields an
	 * empty JSONObject.
	 */
	public static JSONObject getJsonObject(JSONObject json, String key){
		JSONObject item = new JSONObject();
		try {
			item = json.getJSONObject(key);
		} catch (JSONException e) {
			Log.e("GetJson", "EmptyObject: " + key + "; Error: " + e.toString());
		}
		return item;
	}
	
	/**
	 * Missing or non-array values give an empty array, so a loop over the result simply runs zero
	 * times.
	 */
	public static JSONArray getJsonArray(JSONObject json, String key){
		JSONArray item = new JSONArray();
		try {
			item = json.getJSONArray(key);
		} catch (JSONException e) {
			Log.e("GetJson", "EmptyObject: " + key + "; Error: " + e.toString());
		}
		return item;
	}
	
	/**
	 * Missing keys give "", and the failure is logged only when Z_VARS.showLogs is on, because it
	 * goes through printError.
	 */
	public static String getJsonString(JSONObject json, String key){
		String retVal = "";
		try {
			retVal = json.getString(key);
		} catch (JSONException e) {
			printError("GetJson", "EmptyString: " + key + "; Error: " + e.toString());
		}
		return retVal;
	}

	/**
	 * Missing or non-numeric values give 0; the org.json getter also accepts numeric strings such
	 * as "15".
	 */
	public static int getJsonInt(JSONObject json, String key){
		int retVal = 0;
		try {
			retVal = json.getInt(key);
		} catch (JSONException e) {
			printError("GetJson", "EmptyInt: " + key + "; Error: " + e.toString());
		}
		return retVal;
	}
	
	/**
	 * Missing or non-numeric values give 0.0, logged through printError like the other scalar
	 * getters.
	 */
	public static double getJsonDouble(JSONObject json, String key){
		double retVal = 0;
		try {
			retVal = json.getDouble(key);
		} catch (JSONException e) {
			printError("GetJson", "EmptyDouble: " + key + "; Error: " + e.toString());
		}
		return retVal;
	}
	
	// Show loading window with cancel part
	public static void showLoadingWindowCancellable(Activity act, String title) {
		// A new spinner is created only when none is stored or the stored one is no longer
		// showing, so repeated calls while loading do not stack dialogs.
		ProgressDialog progress = Z_Utils.progress;
		if (progress != null) {
			if (!progress.isShowing()) {
				showLoadingProgressDialogCancellable(act, title);
			}
		} else {
			showLoadingProgressDialogCancellable(act, title);
		}
	}

	/**
	 * Same guard as the cancellable variant, but the spinner it creates cannot be dismissed by the
	 * user.
	 */
	public static void showLoadingWindow(Activity act, String title) {

		ProgressDialog progress = Z_Utils.progress;
		if (progress != null) {
			if (!progress.isShowing()) {
				showLoadingProgressDialog(act, title);
			}
		} else {
			showLoadingProgressDialog(act, title);
		}
	}

	
	// Show loading window with cancel part
	public static void showLoadingProgressDialogCancellable(Activity act, String title) {
		Log.i("showLoalog", "showLoadingProgressDialog");
		// The five-argument show makes the spinner indeterminate and cancelable, so the back key
		// can dismiss it without hideLoadingWindow.
		ProgressDialog progress = ProgressDialog.show(act, "", title,
				true, true);
		// Stored in the shared field right away, so hideLoadingWindow and the isShowing guards see
		// this spinner.
		Z_Utils.progress = progress;
		progress.setIndeterminateDrawable(act.getResources().getDrawable(
				R.drawable.my_progress_indeterminate));
	}

	public static void showLoadingProgressDialog(Activity act, String title) {

		// The four-argument show creates an indeterminate spinner that is not cancelable; it stays
		// until hideLoadingWindow dismisses it.
		ProgressDialog progress = ProgressDialog.show(act, "", title, true);
		Z_Utils.progress = progress;
		progress.setIndeterminateDrawable(act.getResources().getDrawable(
				R.drawable.my_progress_indeterminate));
	}

	/**
	 * Convenience overload that uses the text from the Z_Utils1 string resource as the message.
	 */
	public static void showLoadingWindow(Activity act) {
		showLoadingWindow(act, act.getResources().getString(R.string.Z_Utils1));
	}

	/**
	 * Dismisses the spinner in the shared field if it is still showing; calling it with nothing
	 * shown, or twice, does nothing.
	 */
	public static void hideLoadingWindow() {
		if (Z_Utils.progress != null) {

			if (Z_Utils.progress.isShowing()) {
				Log.i("hideLoadingWindow", "hideLoadingWindow");
				Z_Utils.progress.dismiss();
			}

		}
	}

	/**
	 * Returns false and shows the no-network alert when isOnline fails. The message takes the full
	 * error path: toFailureJson builds {resultCode:"error", errorsGlobal:"111002", ...},
	 * processJson turns that into an error map with an empty title, and processErrorMessage shows
	 * it as a plain alert without a title.
	 */
	public static boolean checkConnection(Activity act, Context context) {

		if (isOnline(act) == false) {
			String tmpStr = toFailureJson(
					"111002",
					"Сеть недоступна. Проверьте соединение с Интернетом");
			HashMap<String, String> errMsg = processJson(tmpStr);
			processErrorMessage(act, context, errMsg);
			return false;
		}

		return true;
	}

	/**
	 * getActiveNetworkInfo returns null with no active network, which the first check handles;
	 * otherwise the network must be both available and connected.
	 */
	public static boolean isOnline(Activity act) {
		ConnectivityManager connMgr = (ConnectivityManager) act
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr.getActiveNetworkInfo() != null
				&& connMgr.getActiveNetworkInfo().isAvailable()
				&& connMgr.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds the keys that processJsonObject reads, serialized by Gson into a JSON string.
	 */
	public static String toFailureJson(String errCode, String errMsg) {

		HashMap<String, String> failureJson = new HashMap<String, String>();
		failureJson.put("resultCode", "error");
		failureJson.put("errorsGlobal", errCode);
		failureJson.put("messageTitle", "");
		failureJson.put("errorsFields", errMsg);

		// Gson serializes the map as a flat JSON object of strings, which processJson can parse
		// back.
		return toJson(failureJson);

	}

	public static String toJson(HashMap jsonObj) {
		Gson gson = new Gson();
		return gson.toJson(jsonObj);
	}

	// Process error message
	public static void processErrorMessage(Activity act, Context context,
			HashMap<String, String> jsonInfo) {
		String errCode = jsonInfo.get("errCode");
		String title = jsonInfo.get("messageTitle");
		String message = jsonInfo.get("message");

		showMessage(act, context, jsonInfo);

	}

	// Simply logic errors
	public static HashMap<String, String> failureResponce(String errCode,
			String errMsg) {
		HashMap<String, String> failureJson = new HashMap<String, String>();
		failureJson.put("result", "error");
		failureJson.put("errCode", errCode);
		failureJson.put("messageTitle", "");
		failureJson.put("message", errMsg);
		return failureJson;
	}

	// Simply logic errors
	public static HashMap<String, String> failureResponceWithTitle(
			String errCode, String title, String errMsg) {

		HashMap<String, String> failureJson = new HashMap<String, String>();
		failureJson.put("result", "error");
		failureJson.put("errCode", errCode);
		failureJson.put("messageTitle", title);
		failureJson.put("message", errMsg);
		return failureJson;
	}

	// Json exception occur
	public static HashMap<String, String> toFailureJsonJsonException() {
		Log.i("ErrorJson", "ErrorJson");
		return failureResponce("111001",
				"Произошла ошибка, обратитесь к разработчикам");
	}

	// Convert Json string to Hash
	public static HashMap<String, String> processJson(String json) {
		HashMap<String, String> retVal;
		try {
			JSONObject tmpJson = new JSONObject(json);
			retVal = processJsonObject(tmpJson);

		} catch (JSONException e) {
			retVal = Z_Utils.toFailureJsonJsonException();
		}
		return retVal;
	}

	// Success json
	public static HashMap<String, String> successResponce(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			String title = getJsonString(jsonObj, "messageTitle");
			String message = getJsonString(jsonObj, "message");

			HashMap<String, String> success = new HashMap<String, String>();
			success.put("result", "success");
			success.put("messageTitle", title);
			success.put("message", message);
			success.put("desc", json);
			return success;

		} catch (JSONException e) {
			return Z_Utils.toFailureJsonJsonException();

		}

	}

	// Convert Json string to Hash
	public static HashMap<String, String> processJsonObject(JSONObject obj) {
		HashMap<String, String> retVal;
		try {
			String resultCode = obj.getString("resultCode");

			// Success. This will finish all processes
			if (resultCode.contentEquals("OK")) {
				retVal = successResponce(obj.toString());
			} else {
				// all kinds of errors
				String errCode = getJsonString(obj, "errorsGlobal");
				String errMessage = getJsonString(obj, "errorsFields");

				retVal = failureResponceWithTitle(errCode, "", errMessage);
			}

		} catch (JSONException e) {
			retVal = Z_Utils.toFailureJsonJsonException();
		}
		return retVal;
	}

	/**
	 * Returns a 1 dp divider in the light blue color, full width; at density 3.0 it is 3 px tall.
	 */
	public static TextView getLine(Activity act) {
		float scale = act.getResources().getDisplayMetrics().density;

		int lineHeight = (int) (1 * scale);
		int lineWidth = ViewGroup.LayoutParams.MATCH_PARENT;
		// TextView line
		TextView lineView = new TextView(act);
		lineView.setLayoutParams(new ViewGroup.LayoutParams(lineWidth,
				lineHeight));
		lineView.setBackgroundColor(act.getResources().getColor(
				R.color.lightBlue));

		return lineView;

	}

	/**
	 * Shows a translucent custom alert from the z_alert_dialog layout. An empty or missing message
	 * is replaced by the Z_Utils2 string resource, and a non-empty title switches to the variant
	 * that shows it.
	 */
	public static void showMessage(final Activity act, Context context,
			HashMap<String, String> jsonInfo) {

		String errCode = jsonInfo.get("errCode");
		String title = jsonInfo.get("messageTitle");
		String message = jsonInfo.get("message");

		if ((message == null) || (message.length() < 1)){
			message = act.getResources().getString(R.string.Z_Utils2);
		}

		// Only a non-null, non-empty title selects "withTitle"; the maps built by failureResponce
		// and processJsonObject carry "", so they get the simple variant.
		String alertType = "simple";
		if (title != null) {
			if (title.length() > 0) {
				alertType = "withTitle";
			}
		}

		// Set dialog with name and message
		if (alertType.contentEquals("simple")) {

			final Dialog dialog = new Dialog(act,
					android.R.style.Theme_Translucent_NoTitleBar);
			View v = act.getLayoutInflater().inflate(R.layout.z_alert_dialog,
					null);
			TextView tvTitle = ((TextView) v.findViewById(R.id.tvAlertTitle));
			// The simple variant hides the title view entirely, so the message sits at the top of
			// the layout.
			tvTitle.setVisibility(View.GONE);
			((TextView) v.findViewById(R.id.tvAlertMessage)).setText(message);

			LinearLayout btnClose = ((LinearLayout) v
					.findViewById(R.id.btnClose));

			btnClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();
				}
			});

			// Not cancelable, so the back key does nothing; the close button in the layout is the
			// only way out.
			dialog.setCancelable(false);
			dialog.setContentView(v);
			dialog.show();

		} else if (alertType.contentEquals("withTitle")) {

			final Dialog dialog = new Dialog(act,
					android.R.style.Theme_Translucent_NoTitleBar);
			View v = act.getLayoutInflater().inflate(R.layout.z_alert_dialog,
					null);
			((TextView) v.findViewById(R.id.tvAlertTitle)).setText(title);
			((TextView) v.findViewById(R.id.tvAlertMessage)).setText(message);

			LinearLayout btnClose = ((LinearLayout) v
					.findViewById(R.id.btnClose));

			btnClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();
				}
			});

			dialog.setCancelable(false);
			dialog.setContentView(v);
			dialog.show();

		}

	}

	/**
	 * Splits the string on ';' into list items, e.g. "111;222" gives two entries. Tapping one
	 * opens the dialer with that number filled in through a tel: URI; if no dialer exists, the
	 * exception is swallowed and nothing happens.
	 */
	public static void showPhonesDialog(final Activity activity, String s) {
		final CharSequence[] items = s.split(";");

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				try {
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					callIntent.setData(Uri.parse("tel:" + items[item]));
					activity.startActivity(callIntent);
				} catch (ActivityNotFoundException activityException) {
				}
			}
		});
		AlertDialog alert = builder.create();

		alert.show();
	}
	
	// Haversine distance in meters (earth radius 6371 km)
	public static float distance(float lat_a, float lng_a, float lat_b,
			float lng_b) {
		// Degrees become radians before halving. Worked example from (0, 0) to (1, 0): halfDLat =
		// 0.0087266, a = 7.615e-5, c = 0.0174533, and the result is about 111195 m.
		double halfDLat = (float) ((lat_b - lat_a) * Math.PI / 180.0) / 2.0F;
		double halfDLng = (float) ((lng_b - lng_a) * Math.PI / 180.0) / 2.0F;
		float a = (float) (Math.sin(halfDLat) * Math.sin(halfDLat)
				+ Math.cos(lat_a * Math.PI / 180.0) * Math.cos(lat_b * Math.PI / 180.0)
				* Math.sin(halfDLng) * Math.sin(halfDLng));
		float c = (float) (Math.atan2(Math.sqrt(a), Math.sqrt(1.0F - a)) * 2.0);

		return c * 6371.0F * 1000.0F;
	}
	
	/**
	 * Parses a decimal written with '.' or ',' by counting the digits after the first separator
	 * and scaling. Example: "12.5" has its separator at index 2, which leaves 1 decimal place; the
	 * digits 125 then give 12.5. A number without a separator, e.g. "12", is not scaled.
	 * Characters other than digits and a leading minus make parseLong throw
	 * NumberFormatException.
	 */
	public static float getFloatFromString(String str){
		String tmpStr = str.replace(".", ",");
		int dotIndex = tmpStr.indexOf(",");
		int decimalPlaces = dotIndex < 0 ? 0 : tmpStr.length()-dotIndex-1;
		// The digits without the separator are parsed as a long and then held as a float, so
		// "-3,25" gives -325 scaled by 100 to -3.25, and values with more than about seven
		// significant digits lose precision.
		float digitsValue = Long.parseLong(tmpStr.replace(",", ""));
		return digitsValue / (float) Math.pow(10, decimalPlaces);
		
	}
	
    /**
     * null and "" come back unchanged; otherwise only the first char is uppercased and the rest is
     * kept as is, e.g. "штраф" gives "Штраф".
     */
    public static final String toUpperCaseFirstChar(String text) { if ((text == null) || (text.length() == 0)) { return text; } return String.valueOf(Character.toUpperCase(text.charAt(0))) + ((text.length() > 1) ? text.substring(1) : ""); }
    
    /**
     * Returns the fixed multiplier 2917.0; the context argument is not read.
     */
    public static Double getMrpValue(Context context){
    	return 2917.0D;
    }
    
    /**
     * Replaces each number wrapped in <span>...</span> with that number multiplied by mrp and
     * formatted with at most two decimals, swaps "МРП" for "Тенге" and appends the last wrapped
     * number as " (N МРП)". A null or empty title, or mrp not above 0, returns the title without
     * any span handling. Any exception, such as non-numeric span content, logs and returns the
     * original title.
     */
    public static final String replaceMRP(String title, Double mrp){
    	try {
    	if ((title == null) || (title.length() == 0))return title;
    	String price = "";
    	String tmpStr = title;
        if (mrp > 0.0D)
        {
    	    // The first position is looked up in the untouched title; later passes look it up
    	    // again in the rewritten tmpStr at the end of the loop.
    	    int priceStartIndex = title.indexOf("<span>");
    	    Log.d(Z_VARS.TAG, "111:" + priceStartIndex);
    	    while (priceStartIndex != -1)
    	    {
    	      tmpStr = tmpStr.replace("МРП", "Тенге");            
    	      String str2 = tmpStr.substring(0, priceStartIndex);
    	      int priceEndIndex = tmpStr.indexOf("</span>");
    	      // The tail after "</span>" is cut before the end marker is checked; the 7 skips the
    	      // seven characters of "</span>", just as the 6 below skips "<span>".
    	      String str4 = tmpStr.substring(priceEndIndex + 7);
    	      if (priceEndIndex > -1)
    	      {
    	        // Overwritten on every pass, so with several spans only the value of the last one
    	        // appears in the appended suffix.
    	        price = " (" + tmpStr.substring(priceStartIndex + 6, priceEndIndex) + " МРП)";
    	        // E.g. a span holding 5 with mrp 2917.0 gives 14585.0, formatted by the
    	        // default-locale NumberFormat, with any ',' then changed to '.'.
    	        Double digitCalculated = Double.valueOf(tmpStr.substring(priceStartIndex + 6, priceEndIndex)).doubleValue() * mrp.doubleValue();
    	        NumberFormat formatter = NumberFormat.getInstance();
    	        formatter.setMaximumFractionDigits(2);
                tmpStr = str2 + " " + formatter.format(digitCalculated).replace(',', '.') + " " + str4;
    	      }
    	      // Each pass removes one span pair from tmpStr, so the loop ends once no "<span>"
    	      // remains.
    	      priceStartIndex = tmpStr.indexOf("<span>");
    	      Log.d(Z_VARS.TAG, "2222:" + tmpStr);
    		    Log.d(Z_VARS.TAG, "2222:" + priceStartIndex);    	    
    	    }
         }
         return tmpStr + price;
    	} catch (Exception e) {
    	      Z_Utils.printError("ProjectUtils", e.toString());
    	    }
        return title;
    }
    
    /**
     * Logs at info level under the given tag, and only when Z_VARS.showLogs is on; the JSON
     * getters and image loader report through this.
     */
    public static void printError(String title, String message){
        if (Z_VARS.showLogs){
            Log.i(title, title + ": " + message);
        }

    }
    
    /**
     * Copies the string char by char and drops each char whose code is 65279; all other chars keep
     * their order.
     */
    public static String replaceUtfCharValues(String value){
    	
    	StringBuilder strBuilder = new StringBuilder();
    	for (char ch : value.toCharArray()){
    		if (ch != 65279){
    			strBuilder.append(ch);
    		}
    	}
        return strBuilder.toString();
    }
    
    /**
     * Loads asset "img_q_<number>.jpg" as an RGB_565 bitmap, e.g. number "12" opens img_q_12.jpg.
     * When decoding runs out of memory it retries with a larger sample size. A missing asset falls
     * back to default.png. Either way the bitmap density is divided by the screen density, e.g.
     * 320 on a 2.0 screen becomes 160.
     */
    public static Bitmap getImageByString(Context context, String number){
        Bitmap retVal = null;

        AssetManager assets = context.getAssets();
        InputStream is = null;
        String name = "img_q_"+number+".jpg";
        
        float scale = context.getResources().getDisplayMetrics().density;
        try { 
            is = assets.open(name);

    		BitmapFactory.Options options = new BitmapFactory.Options();
    		// RGB_565 stores two bytes per pixel and has no alpha, half the memory of the default
    		// four-byte config.
    		options.inPreferredConfig = Bitmap.Config.RGB_565;

    		options.inSampleSize = 1;
    		// Tries sample sizes 1 through 32 in steps of one; if every try runs out of memory the
    		// loop ends with retVal still null, and null is returned.
    		while (options.inSampleSize <= 32) {

    			try {
    				retVal = BitmapFactory.decodeStream(is,null, options);
    				break;
    			}
    			catch (OutOfMemoryError outOfMemoryError) {

    				options.inSampleSize++;
    				// the failed try has read from the stream, so the next one starts on a new one
    				is.close();
    				is = assets.open(name);
    			}
    		}
    		is.close();
            // The density change is skipped when decoding produced no bitmap.
            if (retVal != null){
            	int dpi = retVal.getDensity();
            	int newDpi = (int) (dpi/scale);
            	retVal.setDensity(newDpi);
            }

        }  
        catch (IOException e) {
        	Z_Utils.printError("ProjectUtils", e.toString());
            try {
                String defaultImgName = "default.png";

                is = assets.open(defaultImgName);
                // The fallback decodes default.png at full size with default options; if that
                // asset is also missing, the second catch logs and retVal stays null.
                retVal = BitmapFactory.decodeStream(is);
                is.close();
                int dpi = retVal.getDensity();
            	int newDpi = (int) (dpi/scale);
            	retVal.setDensity(newDpi);

            } catch (IOException e1) {
                Z_Utils.printError("ProjectUtils", e.toString());
            }
        }

        return retVal;
    }
    
    /**
     * Picks a random question: first a random part number, then a random row inside that part.
     * Returns null when the chosen part has no rows. The database is closed on both
     * paths.
     */
    public static ItemQuestion getRandomQuestion(Context ctx){
		// The query text ends with an opening quote; the part number and the closing quote are
		// appended further down.
		String sql = "SELECT id,number,question,answers,right,picture_priz,picture_number,part,note FROM test_kz_t where part=\"";
		ItemQuestion item_Q = new ItemQuestion();
		
	    DataBaseHelper myDbHelper = new DataBaseHelper(ctx);
	    myDbHelper = new DataBaseHelper(ctx);
 
		SQLiteDatabase myDatabase = myDbHelper.getWritableDatabase();

		// The number of distinct part values sets the range of the random part; with an empty
		// table the count is 0 and nextInt(0) throws IllegalArgumentException.
		Cursor cursor = myDatabase.rawQuery("select distinct part as \"part_num\" from test_kz_t", null);
		   int partCount = cursor.getCount();
		   Random partRand = new Random();
		   // With n distinct parts the number is in 1..n and is then looked up by value.
		   int randomPart = partRand.nextInt(partCount) + 1;
		   cursor.close();
		    
		   
		String sql2 = sql + String.valueOf(randomPart);
		sql2 = sql2 + "\"";
        Cursor cursor2 = myDatabase.rawQuery(sql2, null);
        
        // A part number that matches no row gives a count of 0, which takes the null branch below.
        int max = cursor2.getCount();
        if (max > 0){
            Random rand = new Random();
            // A row position in 0..count-1 of the part's cursor.
            int random = rand.nextInt(max);

            // pick the row at the random position
            int cnt = 0;
            // The cursor is walked from the start and the row at the random position is copied;
            // the walk still runs to the last row.
            if (cursor2.moveToFirst()) {
                do {
                	if (cnt == random) {
						ItemQuestion item_Q_tmp = new ItemQuestion();
						
						String number = cursor2.getString(cursor2.getColumnIndex("number"));
						String question = cursor2.getString(cursor2.getColumnIndex("question"));
						String answers = cursor2.getString(cursor2.getColumnIndex("answers"));
						// The answer index is read directly as an int here, while the list readers
						// below trim the text and parse it.
						int right = cursor2.getInt(cursor2.getColumnIndex("right"));
						String picture_priz = cursor2.getString(cursor2.getColumnIndex("picture_priz"));
						String picture_number = cursor2.getString(cursor2.getColumnIndex("picture_number"));
						String part = cursor2.getString(cursor2.getColumnIndex("part"));
						String note = cursor2.getString(cursor2.getColumnIndex("note"));
						
						item_Q_tmp.setId(number);
						item_Q_tmp.setQ_text(question);
						item_Q_tmp.setQ_ans_all(answers);
						item_Q_tmp.setQ_ans_correct(right);
						item_Q_tmp.setQ_has_img(picture_priz);
						item_Q_tmp.setQ_img_src(picture_number);
						item_Q_tmp.setQ_user_answer("");
						item_Q_tmp.setQ_theme(part);
						item_Q_tmp.setQ_ref1(note);
						
						item_Q = item_Q_tmp;						
    			    }
    			    cnt++;
                } while (cursor2.moveToNext());
            }

            // closing connection
            cursor2.close();
            myDatabase.close();
 
 
        }
        else {
           // closing connection
           cursor2.close();
           myDatabase.close();

           return null;
        }
		// When the part had rows, the random position is always below the count, so the returned
		// item is the copied row and not the blank created at the top.
		return item_Q;
    }
    
    public static void hideKeyboard(Activity context) {
    	InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);

            //Find the currently focused view, so we can grab the correct window token from it.
            View view = context.getCurrentFocus();
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = new View(context);
            }
            // Hides the soft keyboard through the focused view's window token, or through the
            // token of the new unattached view when nothing has focus.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    
    /**
     * Shows a scrollable notice about the free-test limit and the invite offer, rendered from
     * HTML, with a button that opens the V_INVITE screen and a cancel button.
     */
    public static void showInviteDialog(final Activity context) {
		
		float scale = context.getResources().getDisplayMetrics().density;
		
		//layout
		float marginPx = 4*scale;
		int margin = Math.round(marginPx);
		int marginEdges = Math.round(marginPx);
		//params
		int paddingPx = Math.round(10*scale);
		//layout param
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.setMargins(marginEdges, margin, marginEdges, margin);

		ScrollView scroll = new ScrollView(context);
		scroll.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		LinearLayout vertical = new LinearLayout(context);
		vertical.setLayoutParams(params);
		vertical.setGravity(Gravity.CENTER_HORIZONTAL);
		vertical.setOrientation(LinearLayout.VERTICAL);
		vertical.setBackgroundColor(Color.BLACK);
		
		LinearLayout panel = new LinearLayout(context);
		panel.setGravity(Gravity.CENTER_HORIZONTAL);
		panel.setOrientation(LinearLayout.VERTICAL);

		vertical.setPadding(marginEdges, marginEdges, marginEdges, marginEdges);
		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView tvQuestion = new TextView(context);
		String strQuestion = context.getResources().getString(R.string.invalidQuestionInput);
		String strNotice = "Вы можете проходить бесплатно 3 теста в 3 дня.<br /><br /> Для того, чтобы снять ограничения, необходимо оформить подписку.<br /><br /> Вы можете пригласить 5 друзей и получить месячную подписку бесплатно.";
		tvQuestion.setTextSize(14);
		// Html.fromHtml turns the <br /> tags in the notice into line breaks.
		tvQuestion.setText(Html.fromHtml(strNotice));
		tvQuestion.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tvQuestion.setPadding(paddingPx,
				paddingPx, paddingPx, paddingPx);
		tvQuestion.setTextColor(context.getApplicationContext().getResources()
				.getColor(R.color.lightBlue));
		
		//text view scroll
		ScrollView scroll1 = new ScrollView(context);
		
		linearLayout.addView(tvQuestion);
		
		scroll1.addView(linearLayout);
		
		panel.addView(scroll1);
		
		vertical.addView(panel);
		
		scroll.addView(vertical);
		
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		
		adb.setView(scroll);
		adb.setPositiveButton("Пригласить", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(context, V_INVITE.class);
				context.startActivity(intent);
			}
		});
		adb.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		adb.create().show();
	}
    
	
	/**
	 * Returns every question of one part as ItemQuestion objects in cursor order, with an empty
	 * user answer. The right column is trimmed and parsed, so a non-numeric value throws
	 * NumberFormatException.
	 */
	public static ArrayList<Object>  getQuestionsByChapter(Context context, int part){
		
		String selectQuery = "SELECT id,number,question,answers,right,picture_priz,picture_number,part,note FROM test_kz_t where part=\"" + part + "\"";
		ArrayList<Object> retVal = new ArrayList<Object>();
		
	    DataBaseHelper myDbHelper = new DataBaseHelper(context);
	    myDbHelper = new DataBaseHelper(context);
 
		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);
       
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				ItemQuestion item_Q_tmp = new ItemQuestion();
				
				String number = cursor.getString(cursor.getColumnIndex("number"));
				String question = cursor.getString(cursor.getColumnIndex("question"));
				String answers = cursor.getString(cursor.getColumnIndex("answers"));
				String rights = cursor.getString(cursor.getColumnIndex("right")).trim();
				int iRight = Integer.parseInt(rights);
				String picture_priz = cursor.getString(cursor.getColumnIndex("picture_priz"));
				String picture_number = cursor.getString(cursor.getColumnIndex("picture_number"));
				String part_tmp = cursor.getString(cursor.getColumnIndex("part"));
				String note = cursor.getString(cursor.getColumnIndex("note"));
				
				item_Q_tmp.setId(number);
				item_Q_tmp.setQ_text(question);
				item_Q_tmp.setQ_ans_all(answers);
				item_Q_tmp.setQ_ans_correct(iRight);
				item_Q_tmp.setQ_has_img(picture_priz);
				item_Q_tmp.setQ_img_src(picture_number);
				item_Q_tmp.setQ_user_answer("");
				item_Q_tmp.setQ_theme(part_tmp);
				item_Q_tmp.setQ_ref1(note);
				
				retVal.add(item_Q_tmp);
 
			} while (cursor.moveToNext());
		}

		// closing connection
		cursor.close();
		db.close();
 
		return retVal;
	}
    
	/**
	 * Loads the questions whose id is in the given list and copies each matching item's additional
	 * description into the question's comment.
	 */
	public static ArrayList<Object>  getQuestionsByIds(Context context, ArrayList<ItemQuestionDisputable> items){
		
		ArrayList<Object> retVal = new ArrayList<Object>();
		String ids = "";
		for (int i=0;i<items.size();i++){
			ItemQuestionDisputable item = items.get(i);
			if (i != 0){
				ids += ",";
			}
			// Each id is quoted and joined with commas, e.g. ids 3 and 7 give "3","7" inside the
			// in(...) clause.
			ids += "\""+item.getS_q_id()+"\"";
		}
		String selectQuery = "SELECT id,number,question,answers,right,picture_priz,picture_number,part,note FROM test_kz_t where id in("+ids+")";
		
	    DataBaseHelper myDbHelper = new DataBaseHelper(context);
	    myDbHelper = new DataBaseHelper(context);
 
	    SQLiteDatabase db = myDbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);
       
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				ItemQuestion item_Q_tmp = new ItemQuestion();
				
				String number = cursor.getString(cursor.getColumnIndex("number"));
				String question = cursor.getString(cursor.getColumnIndex("question"));
				String answers = cursor.getString(cursor.getColumnIndex("answers"));
				String rights = cursor.getString(cursor.getColumnIndex("right")).trim();
				int iRight = Integer.parseInt(rights);
				String picture_priz = cursor.getString(cursor.getColumnIndex("picture_priz"));
				String picture_number = cursor.getString(cursor.getColumnIndex("picture_number"));
				String part_tmp = cursor.getString(cursor.getColumnIndex("part"));
				String note = cursor.getString(cursor.getColumnIndex("note"));
				
				String additionalDescription = "";
				// The row's number, parsed as an int, is compared with each item's id; the first
				// match wins, and a row without a match keeps an empty comment. A non-numeric
				// number throws NumberFormatException.
				for (int i=0;i<items.size();i++){
					ItemQuestionDisputable attempt = items.get(i);
					if (attempt.getS_q_id() == Integer.valueOf(number).intValue()){
						additionalDescription = attempt.getS_additional_description();
						break;
					}
				}
				
				item_Q_tmp.setId(number);
				item_Q_tmp.setQ_text(question);
				item_Q_tmp.setQ_ans_all(answers);
				item_Q_tmp.setQ_ans_correct(iRight);
				item_Q_tmp.setQ_has_img(picture_priz);
				item_Q_tmp.setQ_img_src(picture_number);
				item_Q_tmp.setQ_user_answer("");
				item_Q_tmp.setQ_theme(part_tmp);
				item_Q_tmp.setQ_ref1(note);
				item_Q_tmp.setQ_comment(additionalDescription);
				retVal.add(item_Q_tmp);
 
			} while (cursor.moveToNext());
		}

		// closing connection
		cursor.close();
		db.close();
 
		return retVal;
	}
   
	/**
	 * Like getQuestionsByIds, but appends a percentage to each question's text instead of setting
	 * a comment; optionalSign "HARD" or "EASY" picks the label, and any other value leaves the
	 * label empty.
	 */
	public static ArrayList<Object>  getQuestionsWithPercByIds(Context context, ArrayList<ItemQuestionValue> items, String optionalSign){
		
		ArrayList<Object> retVal = new ArrayList<Object>();
		String ids = "";
		for (int i=0;i<items.size();i++){
			ItemQuestionValue item = items.get(i);
			if (i != 0){
				ids += ",";
			}
			ids += "\""+item.getS_q_id()+"\"";
		}
		
		String optSign = "";
		if (optionalSign.contentEquals("HARD")){
			optSign = "Неправильных";
		}else if (optionalSign.contentEquals("EASY")){
			optSign = "Правильных";
		}
		String selectQuery = "SELECT id,number,question,answers,right,picture_priz,picture_number,part,note FROM test_kz_t where id in("+ids+")";
		
	    DataBaseHelper myDbHelper = new DataBaseHelper(context);
	    myDbHelper = new DataBaseHelper(context);
 
	    SQLiteDatabase db = myDbHelper.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);
       
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				ItemQuestion item_Q_tmp = new ItemQuestion();
				
				String number = cursor.getString(cursor.getColumnIndex("number"));
				String question = cursor.getString(cursor.getColumnIndex("question"));
				String answers = cursor.getString(cursor.getColumnIndex("answers"));
				String rights = cursor.getString(cursor.getColumnIndex("right")).trim();
				int iRight = Integer.parseInt(rights);
				String picture_priz = cursor.getString(cursor.getColumnIndex("picture_priz"));
				String picture_number = cursor.getString(cursor.getColumnIndex("picture_number"));
				String part_tmp = cursor.getString(cursor.getColumnIndex("part"));
				String note = cursor.getString(cursor.getColumnIndex("note"));
				
				for (int i=0;i<items.size();i++){
					ItemQuestionValue tmpVal = items.get(i);
					if (tmpVal.getS_q_id() == Integer.valueOf(number).intValue()){
						
						//calculate percent for the question
						question += " (" +optSign+" ответов: " +String.format("%.2f", Double.valueOf(tmpVal.getS_perc()))+"%)";
						break;
					}
				}
				
				
				item_Q_tmp.setId(number);
				item_Q_tmp.setQ_text(question);
				item_Q_tmp.setQ_ans_all(answers);
				item_Q_tmp.setQ_ans_correct(iRight);
				item_Q_tmp.setQ_has_img(picture_priz);
				item_Q_tmp.setQ_img_src(picture_number);
				item_Q_tmp.setQ_user_answer("");
				item_Q_tmp.setQ_theme(part_tmp);
				item_Q_tmp.setQ_ref1(note);
				item_Q_tmp.setQ_comment("");
				retVal.add(item_Q_tmp);
 
			} while (cursor.moveToNext());
		}

		// closing connection
		cursor.close();
		db.close();
 
		return retVal;
	}
   
    
	/**
	 * Builds one HTML block per fines chapter (chapter type 4): a centered heading followed by
	 * each fine's article, text and amount, the amount converted through replaceMRP. Each block
	 * becomes one ItemRulesType whose title holds the whole HTML and whose rules list is "".
	 */
	public static ArrayList<Object> prepareListOfRulesFines(Context context){

		
		//rule types
		ArrayList<Object> rule_list = new ArrayList<Object>();
		
		ArrayList<Object> rule_type_list = new ArrayList<Object>();
		Double mrp = Z_Utils.getMrpValue(context);
		
		DataBaseHelper myDbHelper = new DataBaseHelper(context);
        myDbHelper = new DataBaseHelper(context);
 
		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		// ch_id*1 makes SQLite compare chapter ids as numbers, so 10 sorts after 9 instead of
		// after 1.
		String selectQuery = "Select ch_id,type,chapter from chapters_table_"+getCurrentLanguage()+" where type=\"4\" order by ch_id*1";

		Cursor cursor = db.rawQuery(selectQuery, null);
       
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
              
				String ch_id = cursor.getString(cursor
						.getColumnIndex("ch_id"));
              
				String chapter = cursor.getString(cursor
						.getColumnIndex("chapter"));
				int rules_chapter = Integer.valueOf(ch_id);
				String rules_title = "<center><h2>"+chapter+"</h2></center>";

				// The chapter id is quoted into the type filter of the fines table, so only that
				// chapter's fines are appended.
				String sql1 = "Select stat,fine,amount,type from fines_t where type=\""+ch_id+"\"";
				Cursor cursor1 = db.rawQuery(sql1, null);
				if (cursor1.moveToFirst()) {
					do {
						String stat = cursor1.getString(cursor1
								.getColumnIndex("stat"));
						String fine = cursor1.getString(cursor1
								.getColumnIndex("fine"));
						String amount = cursor1.getString(cursor1
								.getColumnIndex("amount")).replace("M\u0420\u041f", " Te\u043d\u0433\u0435");
						
						rules_title +=  stat;
						rules_title +=  ": "+fine;
						// The amount is capitalized and converted, then wrapped in bold between
						// double line breaks, so consecutive fines stay separated in the rendered
						// HTML.
						rules_title +=  "<b><br /><br />"+Z_Utils.replaceMRP(toUpperCaseFirstChar(amount), mrp)+"</b><br /><br />";
					} while (cursor1.moveToNext());
				}
				cursor1.close();
                
				rule_list.add(getRulesItem(rules_chapter,
						rules_title, ""));
                
			} while (cursor.moveToNext());
		}

		// closing connection
		cursor.close();
		db.close();
 
		return rule_list; 
	}
	
	/**
	 * Finds rule points matching a point reference across every type 1 chapter and returns each
	 * match as "point text<br />", plus its note when the note is longer than 2 characters.
	 * Matching strips everything but Latin letters, digits and dots from both sides.
	 */
	public static String getPddRuleTextByPunkt(Context context, String ruleText){
		String retVal = "";
		DataBaseHelper myDbHelper = new DataBaseHelper(context);
        myDbHelper = new DataBaseHelper(context);
 
		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		String selectQuery = "Select ch_id,type,chapter from chapters_table_"+getCurrentLanguage()+" where type=\"1\" order by ch_id*1";

		Cursor cursor = db.rawQuery(selectQuery, null);
		// Cleaning keeps only A-Z, a-z, 0-9 and '.', so "п. 2.1" becomes "2.1".
		String tmpRuleText = ruleText.replaceAll("[^a-zA-Z0-9\\.]", ""); 

		if (cursor.moveToFirst()) {
			do {
              
				String ch_id = cursor.getString(cursor
						.getColumnIndex("ch_id"));
              
				String selectQuery1 = "Select rule_chapter,rule_punkt,rule_text,note from rules_t where rule_chapter=\""+ch_id+"\" order by CAST(SUBSTR(rule_punkt, LENGTH(SUBSTR(rule_punkt,\".\"))+1) AS INT)";
				Cursor cursor1 = db.rawQuery(selectQuery1, null);

				if (cursor1.moveToFirst()) {
					do {

						String rule_punkt = cursor1.getString(cursor1.getColumnIndex("rule_punkt"));
						String rule_punkt_cleared = rule_punkt.replaceAll("[^a-zA-Z0-9\\.]", "");
						// A point matches when equal after cleaning, or when its cleaned text
						// contains the query followed by a dot, so the query "2" matches the point
						// "2" and points such as "2.1".
						if (tmpRuleText.contentEquals(rule_punkt_cleared) || rule_punkt_cleared.contains(tmpRuleText+".")){
							Log.d(Z_VARS.TAG, "Found:" + rule_punkt_cleared + ";" + tmpRuleText);
							String rule_text = cursor1.getString(cursor1.getColumnIndex("rule_text"));
							String note = cursor1.getString(cursor1.getColumnIndex("note"));
							retVal += rule_punkt_cleared + " " + rule_text + "<br />";
							if (note != null && note.length() > 2){
								retVal += note;
							}
							
						}
					} while (cursor1.moveToNext());
				}
				cursor1.close();
                
			} while (cursor.moveToNext());
		}

		// closing connection
		cursor.close();
		db.close();
		return retVal;
	}
	
	/**
	 * Builds one HTML block per traffic-rules chapter (type 1): an <h2> heading followed by every
	 * point of that chapter in bold with its text and note, each on a new line.
	 */
	public static ArrayList<Object> prepareListOfRulesPddDetails(Context context){


		//rule types
		ArrayList<Object> rule_list = new ArrayList<Object>();
        
		DataBaseHelper myDbHelper = new DataBaseHelper(context);
        myDbHelper = new DataBaseHelper(context);
 
		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		String selectQuery = "Select ch_id,type,chapter from chapters_table_"+getCurrentLanguage()+" where type=\"1\" order by ch_id*1";

		Cursor cursor = db.rawQuery(selectQuery, null);
       
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
              
				String ch_id = cursor.getString(cursor
						.getColumnIndex("ch_id"));
              
				String type = cursor.getString(cursor.getColumnIndex("type"));

				String chapter = cursor.getString(cursor
						.getColumnIndex("chapter"));
				int rules_chapter = Integer.valueOf(ch_id);
				String rules_title = "<h2>" +chapter+"</h2>";
              

				// SUBSTR positions are 1-based: for a one-digit chapter the sort key starts at
				// position 3, after a prefix like "3.", so "3.12" sorts by 12; for longer chapter
				// ids it starts at position 4, so "10.4" sorts by 4.
				int addSub = (ch_id.length()<2) ? 4-1 : 5-1;
				String selectQuery1 = "Select rule_chapter,rule_punkt,rule_text,note from rules_t where rule_chapter=\""+ch_id+"\" order by CAST(SUBSTR(rule_punkt, "+addSub+") AS INT)";
				Cursor cursor1 = db.rawQuery(selectQuery1, null);
				if (cursor1.moveToFirst()) {
					do {
						String punkt = cursor1.getString(cursor1
								.getColumnIndex("rule_punkt"));
						String rule_text = cursor1.getString(cursor1
								.getColumnIndex("rule_text"));
						String note = cursor1.getString(cursor1
								.getColumnIndex("note"));
						rules_title +=  "<br/>"+ "<b>" + punkt + ".</b>";
						rules_title +=  " "+rule_text;
						// Notes of two characters or fewer are skipped, as in
						// getPddRuleTextByPunkt.
						if (note != null && note.length() > 2){
							rules_title +=  ""+note;
						}
					} while (cursor1.moveToNext());
				}
				cursor1.close();
                
				rule_list.add(getRulesItem(rules_chapter,
						rules_title, ""));
                
			} while (cursor.moveToNext());
		}

		// closing connection
		cursor.close();
		db.close();
 
		return rule_list; 
	}
	
	/**
	 * Same per-chapter HTML as the rules details, but for chapter type 5 with its text taken from
	 * the language-specific medical table.
	 */
	public static ArrayList<Object> prepareListOfRulesMedicalDetails(Context context){


		//rule types
		ArrayList<Object> rule_list = new ArrayList<Object>();
        
		DataBaseHelper myDbHelper = new DataBaseHelper(context);
        myDbHelper = new DataBaseHelper(context);
 
		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		String selectQuery = "Select ch_id,type,chapter from chapters_table_"+getCurrentLanguage()+" where type=\"5\" order by ch_id*1";

		Cursor cursor = db.rawQuery(selectQuery, null);
       
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
              
				String ch_id = cursor.getString(cursor
						.getColumnIndex("ch_id"));
              
				String type = cursor.getString(cursor.getColumnIndex("type"));

				String chapter = cursor.getString(cursor
						.getColumnIndex("chapter"));
				int rules_chapter = Integer.valueOf(ch_id);
				String rules_title = "";
				// The rows come from a type 5 query, so for them the chapter heading is
				// lowercased.
				if (type.contentEquals("5")){
					chapter = chapter.toLowerCase();
				}
				rules_title +=  "<h2>" + chapter + "</h2>";
              

				int addSub = (ch_id.length()<2) ? 4-1 : 5-1;
				// The rows are filtered by ch_id equal to the chapter id, and the sort key is cut
				// from that same ch_id with the offset rule used for rule points.
				String selectQuery1 = "Select ch_id,text from medical_"+getCurrentLanguage()+" where ch_id=\""+ch_id+"\" order by CAST(SUBSTR(ch_id, "+addSub+") AS INT)";
				Cursor cursor1 = db.rawQuery(selectQuery1, null);
				if (cursor1.moveToFirst()) {
					do {
						String rule_text = cursor1.getString(cursor1
								.getColumnIndex("text"));
						Log.i("rule_text", "rule_text:" + rule_text);
						rules_title +=  ""+rule_text;
					} while (cursor1.moveToNext());
				}
				cursor1.close();
                
				rule_list.add(getRulesItem(rules_chapter,
						rules_title, ""));
                
			} while (cursor.moveToNext());
		}

		// closing connection
		cursor.close();
		db.close();
 
		return rule_list; 
	}
	
	/**
	 * Builds one ItemRuleChapter per type 3 chapter, pairing the chapter heading with its before
	 * and after texts and a list of ItemRuleLine entries (number and text) from the layout table
	 * of the current language.
	 */
	public static ArrayList<Object> prepareListOfLinesPddDetails(Context context){
		
		ArrayList<Object> rule_list = new ArrayList<Object>();
		
		DataBaseHelper myDbHelper = new DataBaseHelper(context);
        myDbHelper = new DataBaseHelper(context);
 
		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		// The inner join keeps only chapters that have a before/after text row of the same type
		// and number; a chapter without one is left out of the result.
		String selectQuery = "select a.ch_id,a.type,a.chapter,b.before_text,b.after_text from chapters_table_"+getCurrentLanguage()+" a, " +
				"after_before_text_"+getCurrentLanguage()+" b where a.type=\"3\" and b.type=\"3\" and a.ch_id=b.number order by ch_id*1";

		Cursor cursor = db.rawQuery(selectQuery, null);
       
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
              
				String ch_id = cursor.getString(cursor
						.getColumnIndex("ch_id"));

				String chapter = cursor.getString(cursor
						.getColumnIndex("chapter"));
				int rules_chapter = Integer.valueOf(ch_id);
				String rules_title = "";
				String after = cursor.getString(cursor
						.getColumnIndex("after_text"));
				String before = cursor.getString(cursor
						.getColumnIndex("before_text"));
				
				rules_title +=  "<center><h2>" +chapter+"</h2></center>";
              

				String selectQuery1 = "Select chapter,number,text from layout_"+getCurrentLanguage()+" where chapter=\""+ch_id+"\"";
				Cursor cursor1 = db.rawQuery(selectQuery1, null);
				ArrayList<Object> rules_list_of_rules = new ArrayList<Object>();
				if (cursor1.moveToFirst()) {
					do {
						ItemRuleLine lineItem = new ItemRuleLine();
						String number = cursor1.getString(cursor1
								.getColumnIndex("number"));
						String text = cursor1.getString(cursor1
								.getColumnIndex("text"));
						lineItem.setNumber(number);
						lineItem.setText(text);
						rules_list_of_rules.add(lineItem);
					} while (cursor1.moveToNext());
				}
				cursor1.close();
				
				// The arguments are passed after first, then before, in the order
				// getRulesSignChItem expects.
				ItemRuleChapter item = getRulesSignChItem(rules_chapter,rules_title, after, before, rules_list_of_rules);
					rule_list.add(item);
                
			} while (cursor.moveToNext());
		}

		// closing connection
		cursor.close();
		db.close();
 
		return rule_list; 
	}
	
	/**
	 * Same shape as the lines reader, but for type 2 chapters and with ItemRuleSign entries
	 * (number, title, description) from the signs table of the current language.
	 */
	public static ArrayList<Object> prepareListOfSignsPddDetails(Context context){
		
		ArrayList<Object> rule_list = new ArrayList<Object>();
		
		DataBaseHelper myDbHelper = new DataBaseHelper(context);
        myDbHelper = new DataBaseHelper(context);
 
		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		String selectQuery = "select a.ch_id,a.type,a.chapter,b.before_text,b.after_text from chapters_table_"+getCurrentLanguage()+" a, " +
				"after_before_text_"+getCurrentLanguage()+" b where a.type=\"2\" and b.type=\"2\" and a.ch_id=b.number order by ch_id*1";

		Cursor cursor = db.rawQuery(selectQuery, null);
       
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
              
				String ch_id = cursor.getString(cursor
						.getColumnIndex("ch_id"));

				String chapter = cursor.getString(cursor
						.getColumnIndex("chapter"));
				int rules_chapter = Integer.valueOf(ch_id);
				String rules_title = "";
				String after = cursor.getString(cursor
						.getColumnIndex("after_text"));
				String before = cursor.getString(cursor
						.getColumnIndex("before_text"));
				
				rules_title +=  "<center><h2>" +chapter+"</h2></center>";
              

				String selectQuery1 = "Select chapter,number,title,descr from signs_"+getCurrentLanguage()+" where chapter=\""+ch_id+"\"";
				Cursor cursor1 = db.rawQuery(selectQuery1, null);
				ArrayList<Object> rules_list_signs = new ArrayList<Object>();
				if (cursor1.moveToFirst()) {
					do {
                        ItemRuleSign signItem = new ItemRuleSign();
						String number = cursor1.getString(cursor1
								.getColumnIndex("number"));
						String title = cursor1.getString(cursor1
								.getColumnIndex("title"));
						String descr = cursor1.getString(cursor1
								.getColumnIndex("descr"));
						signItem.setNumber(number);
						signItem.setTitle(title);
						signItem.setDescr(descr);
						rules_list_signs.add(signItem);
					} while (cursor1.moveToNext());
				}
				cursor1.close();
				
				ItemRuleChapter item = getRulesSignChItem(rules_chapter,rules_title, after, before, rules_list_signs);
					rule_list.add(item);
                
			} while (cursor.moveToNext());
		}

		// closing connection
		cursor.close();
		db.close();
 
		return rule_list; 
	}
	
	/**
	 * Lists chapter titles of one type for a category menu; each ItemRulesType carries the id and
	 * the capitalized title, with type 5 titles lowercased first, and an empty rules list.
	 */
	public static ArrayList<Object> prepareListOfRulesCatByType(Context context, String type){
		
		ArrayList<Object> retVal = new ArrayList<Object>();
		
		DataBaseHelper myDbHelper = new DataBaseHelper(context);
        myDbHelper = new DataBaseHelper(context);
 
		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		String selectQuery = "SELECT ch_id,type,chapter FROM chapters_table_"+getCurrentLanguage()+" where type=\"" + type + "\" order by ch_id*1";

		Cursor cursor = db.rawQuery(selectQuery, null);
       
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				String ch_id = cursor.getString(cursor
						.getColumnIndex("ch_id"));
              
				String type_tmp = cursor.getString(cursor
						.getColumnIndex("type"));
              
				String chapter = cursor.getString(cursor
						.getColumnIndex("chapter"));
				int rules_chapter = Integer.valueOf(ch_id);
				String rules_title = "";
				if (type_tmp.contentEquals("5")){
					chapter = chapter.toLowerCase();
				}
				rules_title +=  "" + toUpperCaseFirstChar(chapter) + "";
				
				ItemRulesType item = getRulesItem(rules_chapter,rules_title, "");
				retVal.add(item);
                
			} while (cursor.moveToNext());
		}

		// closing connection
		cursor.close();
		db.close();
 
		return retVal; 
	}
	
	public static ArrayList<Object> prepareListOfTestsLearnCats(Context context){
 
		ArrayList<Object> retVal = new ArrayList<Object>();
		ItemQuestion item = new ItemQuestion();
		
		DataBaseHelper myDbHelper = new DataBaseHelper(context);
        myDbHelper = new DataBaseHelper(context);
 
		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		// Keeps only themes whose ch_id appears as a part in the question table, and sorts them by
		// the first two characters of the name read as an integer, e.g. "12. ..." sorts as 12.
		String selectQuery = "select ch_id, nam, type, note from test_theme_"+getCurrentLanguage()+" where ch_id in (select distinct part from test_kz_t) order by CAST(SUBSTR(nam, 1, 2) as int)";
		Log.d(Z_VARS.TAG,"sel:::"+selectQuery);

		Cursor cursor = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
					int ch_id = cursor.getInt(cursor.getColumnIndex("ch_id"));
					String nam = cursor.getString(cursor.getColumnIndex("nam"));
					int type_num = cursor.getInt(cursor.getColumnIndex("type"));
					String note = cursor.getString(cursor.getColumnIndex("note"));
	                
					ItemRuleLearnTheme item_Rule_tmp = new ItemRuleLearnTheme(ch_id, nam, type_num, note);
					retVal.add(item_Rule_tmp);
			} while (cursor.moveToNext());
		}

		// closing connection
		cursor.close();
		db.close();
 
		return retVal; 
	}
	
	/**
	 * Returns three fixed categories with ids 0, 1 and 2 and titles from the Z_Utils4 to Z_Utils6
	 * string resources.
	 */
	public static ArrayList<Object> prepareListOfVideosCategories(Context ctx, Activity act) {
		ArrayList<Object> retVal = new ArrayList<Object>();

		String title = act.getResources().getString(R.string.Z_Utils4);
		ItemNameValue item = new ItemNameValue(Integer.valueOf("0"), title);
		retVal.add(item);

		title = act.getResources().getString(R.string.Z_Utils5);
		item = new ItemNameValue(Integer.valueOf("1"), title);
		retVal.add(item);
		
		title = act.getResources().getString(R.string.Z_Utils6);
		item = new ItemNameValue(Integer.valueOf("2"), title);
		retVal.add(item);
	
		return retVal; 
	}
	
	/**
	 * True only for service ids 1, 6, 7 and 8.
	 */
	public static boolean checkServiceInListOfNotAdding(int servId){
		ArrayList<Integer> services_ids = new ArrayList<Integer>();
		services_ids.add(1);
		services_ids.add(6);
		services_ids.add(7);
		services_ids.add(8);
		
		for (int i=0;i<services_ids.size();i++){
			int serviceId = services_ids.get(i);
			if (servId == serviceId){
				return true;
			}
		}
		
		return false;
	}
	
	public static ItemFine getFineItem(String stat, String fine, String amount, String tag) {
		ItemFine item = new ItemFine();
		item.setStat(stat);
		item.setFine(fine);
		item.setAmount(amount);
		item.setTag(tag);

		return item;
	}
	
	/**
	 * Plain factory; the rules readers pass their whole HTML block as the title and "" as the
	 * rules list.
	 */
	public static ItemRulesType getRulesItem(int id, String title,
			String rules_list) {
		ItemRulesType item = new ItemRulesType();
		item.setId(id);
		item.setTitle(title);
		item.setRules_list(rules_list);

		return item;
	}
    
	public static ItemRuleLineChapter getRulesLineChItem(int id, String title, ArrayList<Object> rules_list) {
		ItemRuleLineChapter item = new ItemRuleLineChapter();
		item.setId(id);
		item.setTitle(title);
		item.setLines_list(rules_list);

		return item;
	}
    
	/**
	 * Plain factory holding the chapter id, heading, after and before texts and the list of lines
	 * or signs.
	 */
	public static ItemRuleChapter getRulesSignChItem(int id, String title, String after, String before, ArrayList<Object> rules_list) {
		ItemRuleChapter item = new ItemRuleChapter();
		item.setId(id);
		item.setTitle(title);
		item.setAfter(after);
		item.setBefore(before);
		item.setLines_list(rules_list);

		return item;
	}

	/**
	 * The favourites are one string under favouriteServices, each id followed by ';', e.g. "3;7;"
	 * gives ["3", "7"]. An empty string splits into a single "" element, so the list is never
	 * empty.
	 */
	public static ArrayList<String> getListOfFavouriteServices(Context ctx){
		ArrayList<String> retVal = new ArrayList<String>();
		String favs = "";
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		favs = pref.getString("favouriteServices", "");
		String[] favsStr = favs.split(";");
		for (int i=0; i<favsStr.length;i++){
			String tmp = favsStr[i];
			retVal.add(tmp);
		}
		return retVal;
	}
	
	/**
	 * An exact string match against one of the stored ids; "3" does not match a stored "13".
	 */
	public static boolean checkServiceInFavs(Context ctx, String serviceId){
		boolean retVal = false;
		String favs = "";
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		favs = pref.getString("favouriteServices", "");
		String[] favsStr = favs.split(";");
		for (int i=0; i<favsStr.length;i++){
			String tmp = favsStr[i];
			if (serviceId.contentEquals(tmp)){
				return true;
			}
		}
		return retVal;
	}
	
	/**
	 * Toggles one service: removes it and shows the unselected star when it is stored, otherwise
	 * adds it, shows the selected star and a toast. The view must be an ImageView or the cast
	 * throws ClassCastException.
	 */
	public static void performServiceFavouriteAction(Context ctx, String serviceId, View view){
		String list = getListOfFavouriteServicesString(ctx);
		Log.i("listBefore", "listBefore:"+list);
		
		if (checkServiceInFavs(ctx, serviceId)){
			//remove
			Log.i("removing", "removing:"+serviceId);
			removeFromFavouriteServices(ctx, serviceId);
			((ImageView)view).setImageDrawable(ctx.getResources().getDrawable(R.drawable.img_star_unselected_anim));
		}else {
			//add
			Log.i("adding", "adding:"+serviceId);
			addToFavouriteServices(ctx, serviceId);
			((ImageView)view).setImageDrawable(ctx.getResources().getDrawable(R.drawable.img_star_selected_anim));
			Toast.makeText(ctx, "Услуга добавлена в избранное", Toast.LENGTH_SHORT).show();
		}
		list = getListOfFavouriteServicesString(ctx);
		Log.i("listAfter", "listAfter:"+list);
	}

	/**
	 * Turns the stored list into a comma-separated string without the trailing separator, e.g.
	 * "3;7;" becomes "3,7"; a stored value of one character or less gives "".
	 */
	public static String getListOfFavouriteServicesString(Context ctx){
		String retVal = "";
		String favs = "";
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		favs = pref.getString("favouriteServices", "");
		if (favs.length() > 1){
			retVal = favs;
			retVal = retVal.replace(";", ",");
			retVal = retVal.substring(0, favs.length()-1);
		}
		return retVal;
	}
	
	/**
	 * Appends the id and ';' without checking for duplicates; performServiceFavouriteAction checks
	 * membership first.
	 */
	public static void addToFavouriteServices(Context ctx, String serviceId){
		String favs = "";
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		favs = pref.getString("favouriteServices", "");
		String tmpFavs = favs;
		tmpFavs += serviceId + ";";
		favs = tmpFavs;
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString("favouriteServices", favs);
        ed.commit();
	}
	
	/**
	 * Rewrites the list without every entry equal to the id, keeping the ';' after each remaining
	 * entry.
	 */
	public static void removeFromFavouriteServices(Context ctx, String serviceId){
		String favs = "";
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		favs = pref.getString("favouriteServices", "");
		String tmpFavs = "";
		String[] tmpArr = favs.split(";");
		for (int i=0; i<tmpArr.length;i++){
			String tmp = tmpArr[i];
			if (!serviceId.contentEquals(tmp)){
				tmpFavs += tmp + ";";
			}
		}
		favs = tmpFavs;
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString("favouriteServices", favs);
        ed.commit();
	}
	
	/**
	 * The selected city id is read from selectedCity, with "" when nothing has been saved yet.
	 */
	public static String getSelectedCityIdString(Context ctx){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		return pref.getString("selectedCity", "");
	}
	
	public static void setSelectedCityIdString(Context ctx, String cityIdStr){
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString("selectedCity", cityIdStr);
        ed.commit();
	}
	
	/**
	 * Passed chapters use the same ';'-separated scheme under testPassedChapters; the check is an
	 * exact match against each entry.
	 */
	public static boolean checkTestIsPassedByChapterId(Context ctx, String chapterIdStr){
		boolean retVal = false;
		String passedChapters = "";
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		passedChapters = pref.getString("testPassedChapters", "");
		String[] tmpArr = passedChapters.split(";");
		for (int i=0; i<tmpArr.length;i++){
			String tmp = tmpArr[i];
			if (chapterIdStr.contentEquals(tmp)){
				return true;
			}
		}
		return retVal;
	}
	
	/**
	 * Appends the chapter only when it is not already listed, so each chapter id is stored at most
	 * once.
	 */
	public static void setTestPassedByChapter(Context ctx, String chapterIdStr){
		String passedChapters = "";
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		passedChapters = pref.getString("testPassedChapters", "");
		
		if (checkTestIsPassedByChapterId(ctx,chapterIdStr) == false){
			passedChapters += chapterIdStr + ";";
			SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx)
					.edit();
			ed.putString("testPassedChapters", passedChapters);
			ed.commit();
		}
	}
	
	/**
	 * Returns "" until setHelpWasShown has stored a value under helpWasShown.
	 */
	public static String getHelpWasShown(Context ctx){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		return pref.getString("helpWasShown", "");
	}
	
	public static void setHelpWasShown(Context ctx, String value){
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString("helpWasShown", value);
        ed.commit();
	}
	
	/**
	 * Builds a dialog for reporting a wrong question: it shows the question and its answers, two
	 * toggle buttons for a wrong answer or hint, one numbered button per answer and a free-text
	 * field. Send posts the report through the DataController with a spinner shown until either
	 * callback runs.
	 */
	public static void showInvalidQuestionDialog(final DataController dc, final Activity context, final ItemQuestion itemQ) {
		
		// One-element arrays let the anonymous click listeners change these values, since captured
		// locals must be effectively final.
		final String[] rightAnswer = {""};
		final boolean[] incorrectAns = {false};
		final boolean[] incorrectHint = {false};
		
		float scale = context.getResources().getDisplayMetrics().density;
		
		//layout
		float marginPx = 4*scale;
		int margin = Math.round(marginPx);
		int marginEdges = Math.round(marginPx);
		//params
		int paddingPx = Math.round(10*scale);
		int dialogPaddingPx = Math.round(30*scale);
		//layout param
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.setMargins(marginEdges, margin, marginEdges, margin);

		ScrollView scroll = new ScrollView(context);
		scroll.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		LinearLayout vertical = new LinearLayout(context);
		vertical.setLayoutParams(params);
		vertical.setGravity(Gravity.CENTER_HORIZONTAL);
		vertical.setOrientation(LinearLayout.VERTICAL);
		vertical.setBackgroundColor(Color.BLACK);
		
		LinearLayout panel = new LinearLayout(context);
		panel.setGravity(Gravity.CENTER_HORIZONTAL);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundDrawable(context.getApplicationContext().getResources().getDrawable(
				R.drawable.img_background));

		vertical.setPadding(marginEdges, marginEdges, marginEdges, marginEdges);
		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView tvQuestion = new TextView(context);
		String strQuestion = context.getResources().getString(R.string.invalidQuestionInput);
		tvQuestion.setTextSize(14);
		tvQuestion.setText("");
		tvQuestion.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tvQuestion.setPadding(paddingPx,
				paddingPx, paddingPx, paddingPx);
		tvQuestion.setTextColor(context.getApplicationContext().getResources()
				.getColor(R.color.lightBlue));
		
		final EditText etErrorDesc = new EditText(context);

		etErrorDesc.setHint("Ваш комментарий.");
		etErrorDesc.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		etErrorDesc.setPadding(paddingPx,
				dialogPaddingPx, paddingPx, paddingPx);
		etErrorDesc.setBackgroundDrawable(context.getApplicationContext().getResources().getDrawable(
				R.drawable.edit_text_holo_dark));
		etErrorDesc.setTextColor(Color.WHITE);
		etErrorDesc.setHintTextColor(context.getApplicationContext().getResources()
				.getColor(R.color.hintColor));
		
		String invalidQuestionStrTitle = context.getResources().getString(R.string.invalidQuestion);
		TextView tvTitle = new TextView(context);
		tvTitle.setTextSize(20);
		tvTitle.setText(invalidQuestionStrTitle);
		tvTitle.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tvTitle.setPadding(paddingPx,
				paddingPx, paddingPx, paddingPx);
		tvTitle.setTextColor(context.getApplicationContext().getResources()
				.getColor(R.color.lightBlue));
		tvTitle.setBackgroundColor(Color.BLACK);
		
		//text view scroll
		ScrollView scroll1 = new ScrollView(context);
		
		linearLayout.addView(tvQuestion);
		linearLayout.addView(etErrorDesc);
		
		scroll1.addView(linearLayout);
		
		TextView tvQuestion3 = new TextView(context);
		tvQuestion3.setTextSize(14);
		tvQuestion3.setText(itemQ.getQ_text());
		tvQuestion3.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tvQuestion3.setPadding(paddingPx,
				paddingPx, paddingPx, paddingPx);
		tvQuestion3.setTextColor(context.getApplicationContext().getResources().getColor(R.color.lightBlue));

		// Answers are stored in one string separated by '|', which the regex escape is needed for
		// because split takes a pattern.
		String[] answers = itemQ.getQ_ans_all().split("\\|");

		panel.addView(tvTitle);
		panel.addView(tvQuestion3);
		for (int i = 0; i < answers.length; i++) {
			String sig = answers[i];
			sig = sig.replace(" ", "");
			sig = sig.replace("\n", "");
			// Answers that are blank after removing spaces and newlines are not displayed, but the
			// numbered buttons below are still created for every split part.
			if (sig.length() >= 1) {		
				final TextView tvSubLine = new TextView(context);
				tvSubLine.setText(answers[i]);
				tvSubLine.setTextColor(context.getApplicationContext()
						.getResources().getColor(R.color.lightBlue));
				tvSubLine.setTextSize(14);
				tvSubLine.setGravity(Gravity.LEFT);
				tvSubLine.setPadding(paddingPx, 0, 0, 0);
				panel.addView(tvSubLine);
			}
		}

		final Button b_incorrect_ans = new Button(context);
		b_incorrect_ans.setText("Некорректный ответ");
		b_incorrect_ans.setTextSize(14);
		b_incorrect_ans.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				incorrectAns[0] = true;
				b_incorrect_ans.setBackgroundColor(context.getResources().getColor(R.color.red_ads));
			}
		});
		panel.addView(b_incorrect_ans);
		
		final Button b_incorrect_hint = new Button(context);
		b_incorrect_hint.setText("Некорректная подсказка");
		b_incorrect_hint.setTextSize(14);
		b_incorrect_hint.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				incorrectHint[0] = true;
				b_incorrect_hint.setBackgroundColor(context.getResources().getColor(R.color.red_ads));
			}
		});
		panel.addView(b_incorrect_hint);

		TextView tvQuestion2 = new TextView(context);
		String strQuestion2 = "Какой ответ Вы считаете правильным?";
		tvQuestion2.setTextSize(14);
		tvQuestion2.setText(strQuestion2);
		tvQuestion2.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tvQuestion2.setPadding(paddingPx,
				paddingPx, paddingPx, paddingPx);
		tvQuestion2.setTextColor(context.getApplicationContext().getResources()
				.getColor(R.color.lightBlue));
		
		panel.addView(tvQuestion2);

		for (int i = 0; i < answers.length; i++){
			final Button b_ans = new Button(context);
			b_ans.setText("" + (i+1));
			b_ans.setTextSize(14);
			b_ans.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final Button b_ans_click = (Button) v;
					// Stores the tapped button's label, "1" to the number of parts, as the
					// suggested right answer; later taps replace it, while buttons tapped earlier
					// keep their highlight.
					rightAnswer[0] = (String) b_ans_click.getText();
					b_ans.setBackgroundColor(context.getResources().getColor(R.color.red_ads));
				}
			});
			panel.addView(b_ans);
		}

		panel.addView(scroll1);
		
		vertical.addView(panel);
		
		scroll.addView(vertical);
		
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		
		adb.setView(scroll);
		adb.setPositiveButton(context.getResources().getString(R.string.send), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// At least one of comment, suggested answer, wrong-answer flag or wrong-hint flag
				// is required; otherwise a toast asks the user to say what is wrong.
				if (etErrorDesc.getText().toString().length() < 1 && rightAnswer[0] == "" && incorrectAns[0] == false && incorrectHint[0] == false) {
					Toast.makeText(context.getApplicationContext(), "Пожалуйста, укажите, что именно некорректно.", Toast.LENGTH_LONG).show();
				} else {
					// The two flags form a report type: neither is "0", answer only is "1", hint
					// only is "2", both is "3".
					String type = "0";
					if (incorrectAns[0] == true && incorrectHint[0] == true) {
						type = "3";
					} else if (incorrectAns[0] == true && incorrectHint[0] == false) {
						type = "1";
					} else if (incorrectAns[0] == false && incorrectHint[0] == true) {
						type = "2";
					}
					final ProgressDialog progress = new ProgressDialog(context);
					dc.createProgressDialog(progress);
					// Sends the question id and text, the type code, the suggested answer and the
					// comment; the first callback handles success and the second failure, and both
					// close the spinner first.
					dc.sendQuestionRemark(itemQ.getId(),itemQ.getQ_text(), type, rightAnswer[0], etErrorDesc.getText().toString(), new DataController.ObjectCallback(){

						@Override
						public void process(Object obj) {
							dc.closeProgressDialog(progress);
			        		JSONObject json;
			        		try {
								json = new JSONObject(obj.toString());
					        	String status = Z_Utils.getJsonString(json, "status");
					        	Log.d(Z_VARS.TAG, "status1" + status);
					        	// The thank-you toast appears only when the response's status
					        	// equals "success"; other statuses close the spinner silently.
					        	if (status.equals("success")){
					        		Toast.makeText(context.getApplicationContext(), "Благодарим за обращение! Мы рассмотрим Ваш вопрос.", Toast.LENGTH_LONG).show();
					        	}
							} catch (JSONException e) {
								Log.d(Z_VARS.TAG,"Json:"+obj.toString());
								e.printStackTrace();
							}
							
						}}, new DataController.ObjectCallback() {

						@Override
						public void process(Object obj) {
							dc.closeProgressDialog(progress);
							Z_Utils.showErrorToast(context.getApplicationContext(), obj);
						}
					});
				}
			}
		});
			adb.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
		
		adb.create().show();
	}
	
    /**
     * Parses the "comments" array into ItemVideoComment objects with their user data. A missing
     * "comments" array or a comment without a "user" object throws JSONException, which is caught,
     * so the comments parsed before that point are returned.
     */
    public static ArrayList<ItemVideoComment> getCommentsListFromJsonArr(JSONObject parentObj){
    	ArrayList<ItemVideoComment> commentsList = new ArrayList<ItemVideoComment>();
    	try {
    		
    		JSONArray commentsArr = parentObj.getJSONArray("comments");
    		if (commentsArr != null){

    			for (int i=0; i<commentsArr.length();i++){
    	    		JSONObject tmp = commentsArr.getJSONObject(i);
    	    		
    	    		JSONObject userJson = tmp.getJSONObject("user");
    	    		int commentId = getJsonInt(tmp,"commentId");
    	    		// The comment date is read as an int through getJsonInt, so a missing or
    	    		// non-numeric value becomes 0.
    	    		int commentDate= getJsonInt(tmp,"date");
    	    		String commentText= getJsonString(tmp,"text");
    	    		String commentDateStr= getJsonString(tmp,"dateStr");
    	    		String commentAuthor= getJsonString(tmp,"author");
    	    		int commentUserId= getJsonInt(userJson, "userId");
    	    		String commentUserName= getJsonString(userJson, "name");
    	    		String commentUserAvatar= getJsonString(userJson, "avatarURL");
    	    		int lockStatus = getJsonInt(tmp, "lockStatus");
    	    		String lockDesc = getJsonString(tmp,"lockStatusText");
    				
    				ItemVideoUserData user = new ItemVideoUserData(commentUserId, commentUserName, commentUserAvatar);
    				ItemVideoComment comment = new ItemVideoComment(commentId, commentDate, commentText, commentDateStr, commentAuthor, user, lockStatus, lockDesc);
    	    		
    	    		commentsList.add(comment);
    	    	}
    		}
    	} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    	return commentsList;
    }
    
    
	/**
	 * An author string equal to "NULL" in any letter case is replaced by the name of the comment's
	 * user.
	 */
	public static String getCommentAuthor(ItemVideoComment comment){
		String retVal = "";
		if (comment.getAuthor().toUpperCase().contentEquals("NULL")){
			retVal = comment.getUser().getName();
		}else{
			retVal = comment.getAuthor();
		}
		return retVal;
	}
	
	/**
	 * Increments and stores the counter under pushCounter, so the first call returns 1, the next
	 * 2, and so on.
	 */
	public static int getNextPushNum(Context ctx){
		int retVal = 0;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        retVal = pref.getInt("pushCounter", 0);
        retVal++;
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putInt("pushCounter", retVal);
        ed.commit();
		return retVal;
	}
	
	/**
	 * Shows the given HTML message in a scrollable area inside an alert with a single OK button
	 * that closes it.
	 */
	public static void showMessageDialog(final Activity context, String message) {
		
		float scale = context.getResources().getDisplayMetrics().density;
		
		//layout
		float marginPx = 4*scale;
		int margin = Math.round(marginPx);
		int marginEdges = Math.round(marginPx);
		//params
		int paddingPx = Math.round(10*scale);
		int dialogPaddingPx = Math.round(30*scale);
		//layout param
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(marginEdges, margin, marginEdges, margin);

		LinearLayout vertical = new LinearLayout(context);
		vertical.setLayoutParams(params);
		vertical.setGravity(Gravity.CENTER_HORIZONTAL);
		vertical.setOrientation(LinearLayout.VERTICAL);
		vertical.setBackgroundColor(Color.BLACK);

		LinearLayout panel = new LinearLayout(context);
		panel.setGravity(Gravity.CENTER_HORIZONTAL);
		panel.setOrientation(LinearLayout.VERTICAL);

		vertical.setPadding(marginEdges, marginEdges, marginEdges, marginEdges);
		
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView tvQuestion = new TextView(context);
		tvQuestion.setTextSize(16);
		tvQuestion.setText(Html.fromHtml(message));
		tvQuestion.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tvQuestion.setPadding(paddingPx,
				paddingPx, paddingPx, paddingPx);
		tvQuestion.setTextColor(context.getApplicationContext().getResources()
				.getColor(R.color.lightBlue));
		
		String nameStr = "your_name";
		
		final EditText comment_user = new EditText(context);

		comment_user.setHint(Z_Translations.getValueByKey(nameStr));
		comment_user.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		comment_user.setPadding(paddingPx,
				dialogPaddingPx, paddingPx, paddingPx);
		comment_user.setBackgroundDrawable(context.getApplicationContext().getResources().getDrawable(
				R.drawable.edit_text_holo_dark));
		comment_user.setTextColor(Color.WHITE);
		comment_user.setHintTextColor(context.getApplicationContext().getResources()
				.getColor(R.color.hintColor));
		
		TextView tvQuestion2 = new TextView(context);
		String strQuestion2 = 
				Z_Translations.getValueByKey("comment");
		
		tvQuestion2.setTextSize(14);
		tvQuestion2.setText(strQuestion2);
		tvQuestion2.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tvQuestion2.setPadding(paddingPx,
				paddingPx, paddingPx, paddingPx);
		tvQuestion2.setTextColor(context.getApplicationContext().getResources()
				.getColor(R.color.lightBlue));
		
		final EditText comment_text = new EditText(context);

		comment_text.setHint(Z_Translations.getValueByKey("comment"));
		comment_text.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		comment_text.setPadding(paddingPx,
				dialogPaddingPx, paddingPx, paddingPx);
		comment_text.setBackgroundDrawable(context.getApplicationContext().getResources().getDrawable(
				R.drawable.edit_text_holo_dark));
		comment_text.setTextColor(Color.WHITE);
		comment_text.setHintTextColor(context.getApplicationContext().getResources()
				.getColor(R.color.hintColor));
		
		String valueByKey = Z_Translations.getValueByKey("sendComment");
		
		TextView tvTitle = new TextView(context);
		tvTitle.setTextSize(20);
		tvTitle.setText(valueByKey);
		tvTitle.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tvTitle.setPadding(paddingPx,
				paddingPx, paddingPx, paddingPx);
		tvTitle.setTextColor(context.getApplicationContext().getResources()
				.getColor(R.color.lightBlue));
		tvTitle.setBackgroundColor(Color.BLACK);
		
		
		ScrollView scroll = new ScrollView(context);
		linearLayout.addView(tvQuestion);
		scroll.addView(linearLayout);
		
		panel.addView(scroll);
		
		vertical.addView(panel);
		
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		
		adb.setView(vertical);
		adb.setNegativeButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		adb.create().show();
	}
	/**
	 * Returns the stored VIN list without its final ';', keeping the ';' between entries, e.g.
	 * "A1;B2;" gives "A1;B2"; one character or less gives "".
	 */
	public static String getListOfVinsString(Context ctx){
		String retVal = "";
		String vins = "";
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		vins = pref.getString("prevVins", "");
		if (vins.length() > 1){
			retVal = vins;
			retVal = retVal.substring(0, vins.length()-1);
		}
		return retVal;
	}
	
	/**
	 * Exact match of the VIN against each ';'-separated entry under prevVins.
	 */
	public static boolean checkVinInPrevs(Context ctx, String vin){
		boolean retVal = false;
		String vins = "";
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		vins = pref.getString("prevVins", "");
		String[] vinStr = vins.split(";");
		for (int i=0; i<vinStr.length;i++){
			String tmp = vinStr[i];
			if (vin.contentEquals(tmp)){
				return true;
			}
		}
		return retVal;
	}
	
	/**
	 * Appends the VIN with a trailing ';' only when it is not already stored, so each VIN is kept
	 * once.
	 */
	public static void addToPrevVins(Context ctx, String vin){
		String vins = "";
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		vins = pref.getString("prevVins", "");
		if (checkVinInPrevs(ctx, vin) == false){
			vins += vin + ";";
			SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
	        ed.putString("prevVins", vins);
	        ed.commit();
		}
	}
	
	/**
	 * Rewrites the list without entries equal to the VIN, each remaining entry still followed by
	 * ';'.
	 */
	public static void removeFromPrevVins(Context ctx, String vin){
		String vins = "";
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
		vins = pref.getString("prevVins", "");
		String tmpRes = "";
		String[] vinStr = vins.split(";");
		for (int i=0; i<vinStr.length;i++){
			String tmp = vinStr[i];
			if (vin.contentEquals(tmp) == false){
				tmpRes += tmp + ";";
			}
		}
		vins = tmpRes;
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        ed.putString("prevVins", vins);
        ed.commit();
	}
	
	/**
	 * False when the key is absent or holds JSON null; any other value, including "" or 0, counts
	 * as present.
	 */
	public static boolean isJSONElementExist(JSONObject obj, String filedName) {

		boolean isExist = true;
		if (!obj.has(filedName) || obj.isNull(filedName)) {
			isExist = false;
		}

		return isExist;
	}
	
	/**
	 * Returns the versionCode of the installed package; a failed lookup is rethrown as
	 * RuntimeException.
	 */
	public static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Formats an error response as "(code) message" when errorCode is non-empty, e.g. errorCode
	 * "42" and message "Bad" give "(42) Bad"; without a code only the message is returned, and
	 * text that is not a JSON object gives "".
	 */
	public static String getErrorMessage(Object obj){
		String retVal = "";
		JSONObject json;
		try {
			Log.d(Z_VARS.TAG, "ttt:" + obj.toString());
			json = new JSONObject(obj.toString());
        	String status = Z_Utils.getJsonString(json, "status");
        	retVal = Z_Utils.getJsonString(json, "message");
        	String errCode = Z_Utils.getJsonString(json, "errorCode");
        	if (errCode.length() > 0){
        		retVal = "(" + errCode + ") " + retVal;
        	}
		} catch (JSONException e) {
			Log.d(Z_VARS.TAG,"Json:"+obj.toString());
			e.printStackTrace();
		}
		return retVal;
	}

	/**
	 * Shows a long toast prefixed with "Ошибка: " and the text built by getErrorMessage.
	 */
	public static void showErrorToast(Context ctx, Object obj){
		Toast.makeText(ctx, "Ошибка: " + getErrorMessage(obj), Toast.LENGTH_LONG).show();
	}

	protected static void startActivityForResult(Intent intent, String mobileNumber) {
	}

}
