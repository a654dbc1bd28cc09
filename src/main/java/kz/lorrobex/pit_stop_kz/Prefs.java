/*
 * Keeps the app's stored settings in the default SharedPreferences file and shows a small settings
 * screen. Most methods are static getter and setter pairs for one key. Each getter reads its key
 * with its own default for when nothing is stored yet. Each setter writes with commit(), which
 * saves to disk before it returns. A few helpers work on several keys at once: the free-test
 * counter is decremented or reset, and the three paid flags are cleared or checked together.
 * onCreate builds the screen in code and registers this activity for change notices on the same
 * file the helpers write.
 */
package kz.lorrobex.pit_stop_kz;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Settings activity whose screen holds two list entries followed by three action entries, and
 * which listens for changes to the default preferences.
 */
public class Prefs extends PreferenceActivity implements
	SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Application context set in onCreate; the asset manager and the language lookup are taken
	 * from it.
	 */
	private Context context;
	AssetManager assetManager;
	String pLang;
	private ArrayList<String> lstCityNames;
	private ArrayList<Integer> lstCityVals;
	InputStream input;
	String fileName;
	ListPreference lp; 
	ListPreference lpCity;
	CharSequence entries[];
	CharSequence entryValues[];
	CharSequence entriesCity[];
	CharSequence entryValuesCity[];
	/**
	 * Action entries on the screen; their click handlers are attached in onCreate right after each
	 * is added.
	 */
	Preference othrApps, shareIt, likeIt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getApplicationContext();
		assetManager = context.getAssets();
		// Reads "langPrefs", which falls back to "ru" until setLangPref has stored a value.
		pLang = getLangPref(context);
		lstCityNames = new ArrayList<String>();
		lstCityVals = new ArrayList<Integer>();
		lp = new ListPreference(this); 
		lpCity = new ListPreference(this); 

		othrApps = new Preference(this);
		shareIt = new Preference(this);
		likeIt = new Preference(this);

		// set dummy prefscreen
		PreferenceScreen ps = getPreferenceManager().createPreferenceScreen(this);
		// Entries appear in the order they are added: the two lists first, then other apps, share
		// and like.
		ps.addPreference(lp);
		ps.addPreference(lpCity);
		ps.addPreference(othrApps);
		// Opens a store search through a market: link; the catch below keeps the screen running on
		// a device with no app for that link.
		othrApps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent iandroid = new Intent(Intent.ACTION_VIEW);
				iandroid.setData(Uri.parse("market://search?q=pub:ExamplePublisher"));
				try {
					startActivity(iandroid);
				} catch (ActivityNotFoundException e) {
					// no store app on this device
				}
				// Returning true tells the framework the click is handled, so it takes no default
				// action for this entry.
				return true;
			}
		});
		ps.addPreference(shareIt);
		shareIt.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = "http://play.google.com/store/apps/developer?id=ExamplePublisher";
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				// createChooser always shows the app picker, titled with the given text, instead
				// of using a remembered default app for ACTION_SEND.
				startActivity(Intent.createChooser(sharingIntent, "Share with"));
				return true;
			}
		});
		ps.addPreference(likeIt);
		likeIt.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Opens a web page in whatever app handles ACTION_VIEW for that link.
				Intent iandroid = new Intent(Intent.ACTION_VIEW);
				iandroid.setData(Uri.parse("http://m.facebook.com/pages/ExamplePage/000000000000000"));
				startActivity(iandroid);
				return true;
			}
		});
		// Shows the screen built above in place of any screen the activity had.
		setPreferenceScreen(ps);
		// Registers on the same default file that every static helper below writes, so a commit
		// from any of them, from any screen, triggers onSharedPreferenceChanged. The framework
		// holds these listeners by weak reference, so the registration lasts only while this
		// activity object is still reachable.
		PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences shp, String key) {
		key.compareTo("editTextPref");
	}
	/**
	 * Stores the language code under "langPrefs"; commit() writes it before returning, so a
	 * getLangPref call right after sees the new value.
	 */
	public static void setLangPref(Context _context, String _lang) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("langPrefs", _lang);
		ed.commit();
	}
	public static String getLangPref(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("langPrefs", "ru");
	}
	/**
	 * City kept as a string under "cityPrefs" with default "1". It is a separate key from the
	 * integer "city_id" used by getCityId, and nothing in this class keeps the two in step.
	 */
	public static String getCityPref(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("cityPrefs", "1");
	}

	/**
	 * Text size, 16 when unset; ShowPic passes it to TextView.setTextSize, which reads it as
	 * scaled pixels.
	 */
	public static int getFontSize(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getInt("fontsize", 16);
	}
	public static void setFontSize(Context _context, int _fontsize) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("fontsize", _fontsize);
		ed.commit();
	}

	/**
	 * Integer flag under "web_paid", 0 when unset; unlike the other paid flags it is not part of
	 * isPamentMade.
	 */
	public static int getWebPaid(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getInt("web_paid", 0);
	}
	public static void setWebPaid(Context _context, int _isWebPaid) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("web_paid", _isWebPaid);
		ed.commit();
	}
	
	/**
	 * The two advice-notification ints, "advice_notif_status" and "advice_notif_first", both
	 * default to 0 when unset.
	 */
	public static int getAdvicesNotifStatus(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getInt("advice_notif_status", 0);
	}
	public static void setAdvicesNotifStatus(Context _context, int _int) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("advice_notif_status", _int);
		ed.commit();
	}

	public static int getAdvicesFirstNotif(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getInt("advice_notif_first", 0);
	}
	public static void setAdvicesFirstNotif(Context _context, int _int) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("advice_notif_first", _int);
		ed.commit();
	}

	// User id
	public static int getUserId(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		// -1 marks an id that was never stored, so a stored id of -1 can't be told apart from
		// none.
		return sp.getInt("user_id", -1);
	}
	public static void setUserId(Context _context, int _id) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("user_id", _id);
		ed.commit();
	}
	
	// Insurance
	public static int getShowInsurance(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		// -1 when unset, so a caller can tell "never set" from a stored 0.
		return sp.getInt("show_insurance", -1);
	}
	public static void setShowInsurance(Context _context, int _show) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("show_insurance", _show);
		ed.commit();
	}
	
	public static String getWhatsappPhone(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("whatsapp_phone", "");
	}
	public static void setWhatsappPhone(Context _context, String _string) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("whatsapp_phone", _string);
		ed.commit();
	}

	public static String getInsurancePhone(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("insurance_phone", "");
	}
	public static void setInsurancePhone(Context _context, String _string) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("insurance_phone", _string);
		ed.commit();
	}

	public static String getAdsPhone(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("ads_phone", "");
	}
	public static void setAdsPhone(Context _context, String _string) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("ads_phone", _string);
		ed.commit();
	}
	
	public static String getInviteTextPref(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("invite_str", "");
	}
	public static void setInviteTextPref(Context _context, String _string) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("invite_str", _string);
		ed.commit();
	}

	/**
	 * Subscription flag; isPamentMade counts any value above 0 as paid.
	 */
	public static int getMonthPaid(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getInt("month_paid", 0);
	}
	public static void setMonthPaid(Context _context, int _int) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("month_paid", _int);
		ed.commit();
	}
	
	public static int getThreeMonthPaid(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getInt("three_month_paid", 0);
	}
	public static void setThreeMonthPaid(Context _context, int _int) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("three_month_paid", _int);
		ed.commit();
	}
	
	/**
	 * Kept as a long under "free_test_time", 0 when unset.
	 */
	public static long getFirstFreeTestTime(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getLong("free_test_time", 0);
	}
	public static void setFirstFreeTestTime(Context _context, long _long) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putLong("free_test_time", _long);
		ed.commit();
	}

	/**
	 * Remaining free tests, 3 when unset; refreshFreeTests writes the same 3, so a change to one
	 * number must be made in both places.
	 */
	public static int getFreeTestNum(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getInt("free_test_num", 3);
	}
	public static void setFreeTestNum(Context _context, int _int) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("free_test_num", _int);
		ed.commit();
	}
	/**
	 * Reads, then writes in a second step, with a floor at zero: 3 becomes 2, 1 becomes 0, and 0
	 * stays 0. The count never goes below zero through this method, though setFreeTestNum itself
	 * accepts any int.
	 */
	public static void minusFreeTest(Context _context) {
		int _free_test_num = getFreeTestNum(_context);
		setFreeTestNum(_context, _free_test_num > 0 ? _free_test_num - 1 : _free_test_num);
	}
	public static void refreshFreeTests(Context _context) {
		// Sets the count back to 3 whatever its current value.
		setFreeTestNum(_context, 3);
	}

	public static int getAlwaysPaid(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getInt("always_paid", 0);
	}
	public static void setAlwaysPaid(Context _context, int _int) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("always_paid", _int);
		ed.commit();
	}
	/**
	 * Clears only the two subscription flags; always_paid is left alone and is cleared by
	 * clearPaidInAppsInfo.
	 */
	public static void clearPaidSubsInfo(Context _context) {
		setMonthPaid(_context, 0);
		setThreeMonthPaid(_context, 0);
	}
	public static void clearPaidInAppsInfo(Context _context) {
		setAlwaysPaid(_context, 0);
	}
	/**
	 * True when at least one of month_paid, three_month_paid or always_paid is above zero. For
	 * example month 0, three-month 0 and always 1 gives true, while all three at 0 gives false;
	 * unset keys also read as 0. Negative values count as unpaid.
	 */
	public static boolean isPamentMade(Context _context) {
		int is_month_paid = getMonthPaid(_context);
		int is_three_month_paid = getThreeMonthPaid(_context);
		int is_always_paid = getAlwaysPaid(_context);
		return (is_month_paid > 0 || is_three_month_paid > 0 || is_always_paid > 0);
	}

	/**
	 * The key string itself is "setChkHasAutomobile", so other code reading this preference must
	 * use exactly that name.
	 */
	public static void setChkHasAutomobile(Context _context, boolean _value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("setChkHasAutomobile", _value);
		ed.commit();
	}
	/**
	 * The boolean getters return a boxed Boolean, false when unset; it is auto-unboxed wherever a
	 * plain boolean is needed.
	 */
	public static Boolean getChkHasAutomobile(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getBoolean("setChkHasAutomobile", false);
	}

	public static void setChkDoNotNews(Context _context, boolean _value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("chkDoNotNews", _value);
		ed.commit();
	}
	public static Boolean getChkDoNotNews(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getBoolean("chkDoNotNews", false);
	}

	public static void setChkWantBonus(Context _context, boolean _value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("chkWantBonus", _value);
		ed.commit();
	}
	public static Boolean getChkWantBonus(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getBoolean("chkWantBonus", false);
	}

	public static void setChkWantInsurance(Context _context, boolean _value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("chkWantInsurance", _value);
		ed.commit();
	}
	public static Boolean getChkWantInsurance(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getBoolean("chkWantInsurance", false);
	}

	public static void setChkWantFree(Context _context, boolean _value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("chkWantFree", _value);
		ed.commit();
	}
	public static Boolean getChkWantFree(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getBoolean("chkWantFree", false);
	}
	
	/**
	 * Nickname under "user_nick"; this key is separate from "V_USER_NICK" further down, so the two
	 * are stored independently.
	 */
	public static void setNickname(Context _context, String _nick) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("user_nick", _nick);
		ed.commit();
	}
	public static String getNickname(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("user_nick", "");
	}
	/**
	 * setEmail and getEmail share the "user_mail" key even though the phone pair sits between
	 * them.
	 */
	public static void setEmail(Context _context, String _email) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("user_mail", _email);
		ed.commit();
	}
	public static String getPhone(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("user_phone", "");
	}
	public static void setPhone(Context _context, String _phone) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("user_phone", _phone);
		ed.commit();
	}
	public static String getEmail(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("user_mail", "");
	}

	/**
	 * City as an integer under "city_id", -1 when unset.
	 */
	public static void setCityId(Context _context, int _int) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("city_id", _int);
		ed.commit();
	}
	public static int getCityId(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getInt("city_id", -1);
	}
	/**
	 * Integer under "sex_id", -1 when unset.
	 */
	public static void setSexId(Context _context, int _int) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("sex_id", _int);
		ed.commit();
	}
	public static int getSexId(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getInt("sex_id", -1);
	}
	/**
	 * Stored as text under "birthday"; this class does no parsing or format check.
	 */
	public static void setBirthday(Context _context, String _string) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("birthday", _string);
		ed.commit();
	}
	public static String getBirthday(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("birthday", "");
	}

	/**
	 * Integer under "showed_info", 0 when unset.
	 */
	public static int getShowInfoPaid(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getInt("showed_info", 0);
	}
	public static void setShowInfoPaid(Context _context, int _showed) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("showed_info", _showed);
		ed.commit();
	}

	/**
	 * Integer under "seekbarstate", 0 when unset.
	 */
	public static int getSeekbarState(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getInt("seekbarstate", 0);
	}
	public static void setSeekbarState(Context _context, int _showed) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("seekbarstate", _showed);
		ed.commit();
	}

	/**
	 * Latitude stored as a float, which keeps about seven significant digits, so roughly five
	 * decimal places of a coordinate. It reads back as 0 when unset, and 0 is also a real
	 * latitude, so unset can't be told from a stored 0.
	 */
	public static void setLastLat(Context _context, float _lat) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putFloat("LastLat", _lat);
		ed.commit();
	}
	public static float getLastLat(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getFloat("LastLat", 0);
	}
	/**
	 * Same float storage and 0 default as the latitude pair, under "LastLon".
	 */
	public static void setLastLon(Context _context, float _lon) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putFloat("LastLon", _lon);
		ed.commit();
	}
	public static float getLastLon(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getFloat("LastLon", 0);
	}
	
	
	/**
	 * Each V_USER_ pair stores one string under a key equal to its own suffix. These keys are
	 * separate from "user_nick", "user_mail" and "user_phone" above, so writing one group leaves
	 * the other unchanged.
	 */
	public static void setV_USER_NICK(Context _context, String _string) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("V_USER_NICK", _string);
		ed.commit();
	}
	public static String getV_USER_NICK(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("V_USER_NICK", "");
	}

	public static void setV_USER_FAMILY(Context _context, String _string) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("V_USER_FAMILY", _string);
		ed.commit();
	}
	public static String getV_USER_FAMILY(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("V_USER_FAMILY", "");
	}

	public static void setV_USER_NAME(Context _context, String _string) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("V_USER_NAME", _string);
		ed.commit();
	}
	public static String getV_USER_NAME(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("V_USER_NAME", "");
	}

	public static void setV_USER_PAT(Context _context, String _string) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("V_USER_PAT", _string);
		ed.commit();
	}
	public static String getV_USER_PAT(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("V_USER_PAT", "");
	}

	public static void setV_USER_BD(Context _context, String _string) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("V_USER_BD", _string);
		ed.commit();
	}
	public static String getV_USER_BD(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("V_USER_BD", "");
	}

	public static void setV_USER_EMAIL(Context _context, String _string) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("V_USER_EMAIL", _string);
		ed.commit();
	}
	public static String getV_USER_EMAIL(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("V_USER_EMAIL", "");
	}

	public static void setV_USER_TEL(Context _context, String _string) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("V_USER_TEL", _string);
		ed.commit();
	}
	public static String getV_USER_TEL(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("V_USER_TEL", "");
	}
	
	public static void setV_USER_SEX(Context _context, String _string) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("V_USER_SEX", _string);
		ed.commit();
	}
	public static String getV_USER_SEX(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("V_USER_SEX", "");
	}

	/**
	 * Version kept as text with default "0". A caller comparing versions must parse it first,
	 * since by String.compareTo "10" is less than "9".
	 */
	public static String getDbVersion(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("vDbVersion", "0");
	}
	public static void setDbVersion(Context _context, String _string) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("vDbVersion", _string);
		ed.commit();
	}
	/**
	 * Same text storage and "0" default, under a separate key "vDbServicesVersion".
	 */
	public static String getDbServicesVersion(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getString("vDbServicesVersion", "0");
	}
	public static void setDbServicesVersion(Context _context, String _string) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("vDbServicesVersion", _string);
		ed.commit();
	}

	/**
	 * Integer under "langwasselected", 0 when unset.
	 */
	public static int getLanguageWasSelected(Context _context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		return sp.getInt("langwasselected", 0);
	}
	public static void setLanguageWasSelected(Context _context, int _showed) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(_context);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("langwasselected", _showed);
		ed.commit();
	}

}
