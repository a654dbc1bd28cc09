/*
 * Settings screen that shows the app version and routes button taps to a feedback e-mail,
 * plain-text sharing, a store rating, a pay-other page and an invite screen. Rating runs as a
 * two-step panel inside the layout: btnRateApp shows the first question, yes or no calls
 * showRateSecond with firstLike or firstDislike, which records the choice in rateAct, and
 * btnLikeYesAct passes rateAct to makeRateAction, which opens the store or the feedback mail and
 * hides both panels. onCreate binds every view and fills vers before any handler runs, and
 * openFeedBack reads vers for the mail body.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;

public class V_SETTINGS extends Z_TrackedActivity implements OnClickListener{

	Activity activity;
	Context context;
	Button btnWantPayOther;
	Button btnShareApp;
	Button btnRateApp;
	Button btnLikeYes;
	Button btnLikeNo;
	TextView tvVersion;
	TextView tvSecondLikeText;
	Button btnFeedback;
	
	Button btnLikeYesAct;
	Button btnActLater;
	
	Button btnFreeAccess;
	
	LinearLayout llFirstLike;
	LinearLayout llLikeSecond;
	
	float scale;
	String vers;
	
	/**
	 * Codes that carry the first answer into the second step and decide which action
	 * makeRateAction takes.
	 */
	public static String firstLike = "F_LIKE";
	public static String firstDislike = "F_DISLIKE";
	
	/**
	 * Empty until yes or no is tapped; makeRateAction with "" matches neither code and only hides
	 * the panels.
	 */
	public String rateAct = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_settings);
        activity = this;
        context = getApplicationContext();
        
        scale = getResources().getDisplayMetrics().density;
        btnFeedback = (Button) findViewById(R.id.btnFeedback);
        btnWantPayOther = (Button) findViewById(R.id.btnWantPayOther);
        btnShareApp = (Button) findViewById(R.id.btnShareApp);
        btnRateApp = (Button) findViewById(R.id.btnRateApp);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        btnFreeAccess = (Button) findViewById(R.id.btnFreeAccess);
        btnLikeYesAct = (Button) findViewById(R.id.btnLikeYesAct);
        btnActLater = (Button) findViewById(R.id.btnActLater);
        btnLikeYes = (Button) findViewById(R.id.btnLikeYes);
        btnLikeNo = (Button) findViewById(R.id.btnLikeNo);
        llFirstLike = (LinearLayout) findViewById(R.id.llFirstLike);
        llLikeSecond = (LinearLayout) findViewById(R.id.llLikeSecond);
        tvSecondLikeText = (TextView) findViewById(R.id.tvSecondLikeText);

        btnLikeYesAct.setOnClickListener(this);
        btnActLater.setOnClickListener(this);
        btnLikeYes.setOnClickListener(this);
        btnLikeNo.setOnClickListener(this);
        btnFeedback.setOnClickListener(this);
        btnWantPayOther.setOnClickListener(this);
        btnShareApp.setOnClickListener(this);
        btnRateApp.setOnClickListener(this);
        btnFreeAccess.setOnClickListener(this);
        
        // If the package lookup fails, vers stays "" and the label shows an empty version followed
        // by Z_VARS.currDb in parentheses.
        PackageManager manager = activity.getPackageManager();
        vers = "";
		try {
			PackageInfo info = manager.getPackageInfo(
			        activity.getPackageName(), 0);
			vers = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
        tvVersion.setText("Версия: "+vers+" ("+Z_VARS.currDb+")");
    }

    
    /**
     * Первый вопрос
     */
    public void showRateFirst(){
    	llFirstLike.setVisibility(View.VISIBLE);
    	llLikeSecond.setVisibility(View.GONE);
    }
    
    /**
     * Второй вопрос
     */
    public void showRateSecond(String code){
    	llFirstLike.setVisibility(View.GONE);
    	llLikeSecond.setVisibility(View.VISIBLE);
    	rateAct = code;
    	
    	// Any code other than the two constants leaves the question text unchanged.
    	if(code.contentEquals(firstLike)){
    		tvSecondLikeText.setText("Хотите оценить приложение?");
    	}else if(code.contentEquals(firstDislike)){
    		tvSecondLikeText.setText("Хотите рассказать, что Вам не понравилось?");
    	}
    }
    
    /**
     * Оценить приложение
     */
    public void makeRateAction(String code){
    	// The panels are hidden after either branch, and also when no branch matches.
    	if(code.contentEquals(firstLike)){
    		rateApp();
    	}else if(code.contentEquals(firstDislike)){
    		openFeedBack();
    	}
    	
    	hideRateFields();
    }
    
    public void hideRateFields(){
    	llFirstLike.setVisibility(View.GONE);
    	llLikeSecond.setVisibility(View.GONE);
    }
    
    /**
     * Оправка отзыва
     */
    public void openFeedBack(){
    	// ACTION_SENDTO with a mailto URI lets only e-mail apps answer. The body is prefilled with
    	// the database, the version and the user id, so each message carries that context.
    	Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Отзыв к приложению Pit-Stop.kz");
        intent.putExtra(Intent.EXTRA_TEXT, "("+Z_VARS.currDb+"; "+vers+"; "+Prefs.getUserId(context)+") Отзыв: ");
        activity.startActivity(Intent.createChooser(intent, "Отправьте E-mail"));
    }
    
    /**
     * Поделиться приложением
     */
    public void shareApp(){
    	// Goes straight to startActivity without a chooser, so the system decides how the share
    	// target is picked.
    	Intent sendIntent = new Intent();
    	sendIntent.setAction(Intent.ACTION_SEND);
    	sendIntent.putExtra(Intent.EXTRA_TEXT, 
    			"Рекоммендую скачать приложение по ПДД и Тестам РК: " +
    					"https://play.google.com/store/apps/details?id=kz.lorrobex.pit_stop_kz");
    	sendIntent.setType("text/plain");
    	startActivity(sendIntent);
    }
    
    /**
     * Оценить приложение
     */
    public void rateApp(){
    	// Tries the store app's market scheme first. NO_HISTORY keeps the store page out of the
    	// back stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
    	Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
    	Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    	goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
    	         Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
    	         Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    	try {
    	    startActivity(goToMarket);
    	} catch (ActivityNotFoundException e) {
    	    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
    	}
    }
    
    public void openInviteActivity(){
    	Intent x = new Intent(V_SETTINGS.this, V_INVITE.class);
    	startActivity(x);
    }
    
	@Override
	public void onClick(View v) {
		// Ids not listed here are ignored; the yes and no buttons only advance the panel and start
		// no action.
		switch(v.getId()){
			case R.id.btnFeedback:
				openFeedBack();
				break;
			case R.id.btnRateApp:
				showRateFirst();
				break;
			case R.id.btnLikeYes:
				showRateSecond(firstLike);
				break;
			case R.id.btnLikeNo:
				showRateSecond(firstDislike);
				break;
			case R.id.btnWantPayOther:
				Z_Utils.openWantPayOther(activity);
				break;
			case R.id.btnShareApp:
				shareApp();
				break;
			case R.id.btnLikeYesAct:
				makeRateAction(rateAct);
				break;
			case R.id.btnActLater:
				hideRateFields();
				break;
			case R.id.btnFreeAccess:
				openInviteActivity();
				break;
		}
	}
}
