/*
 * Shows rule text as HTML in a TextView that is added to llHelpImgAndText at the user's font size.
 * Intent extras choose the source: a "type" of "text" shows "rules" as given, while a missing
 * "type" treats "rules" as a comma-separated list of ids whose texts come from
 * Z_Utils.getPddRuleTextByPunkt. The ids' texts are joined with blank lines and may be prefixed by
 * the "add_text" comment. The close button finishes the activity.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;

public class V_SHOW_RULE_PUNKT extends Activity implements OnClickListener{
	/**
	 * Static and set to the application context in each onCreate, so it is shared by every
	 * instance.
	 */
	public static Context context;
	ScrollView rulesDetailText;
	ImageView ivRulePicture;
	Button bCloseMe;
	float scale;
	AssetManager assetManager;
	ScrollView svRulePunktText;
	TextView tvRulePunktText;
	private int fontSize;
	
	private LinearLayout llHelpImgAndText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_pic);
		context = getApplicationContext();
		scale = getResources().getDisplayMetrics().density;
		assetManager = getAssets();
		fontSize = Prefs.getFontSize(context);

		ivRulePicture = (ImageView) findViewById(R.id.ivRulePicture);
		bCloseMe = (Button) findViewById(R.id.bCloseMe);
		svRulePunktText = (ScrollView) findViewById(R.id.svRulePunkt);
		llHelpImgAndText = (LinearLayout) findViewById(R.id.llHelpImgAndText);

		bCloseMe.setOnClickListener(this);
		
		TextView tv = new TextView(this);
		
		Intent intent = getIntent();
		String rulesExtra = intent.getStringExtra("rules");
		String type = intent.getStringExtra("type");
		String addText = intent.getStringExtra("add_text");
		
		String dataForText = "";
		
		// A non-null type other than "text" leaves dataForText empty, so an empty view is added.
		if(type != null){
			if(type.contentEquals("text")){
				Log.i("rules1", ":"+rulesExtra);
				dataForText = rulesExtra;
			}
		}else{
			// rulesExtra must be non-null on this path. Ids use underscores for dots, e.g. "2_1" is
			// looked up as "2.1".
			String[] mass = rulesExtra.split(",");
			for(int mi=0;mi<mass.length;mi++){
				String punktName = mass[mi];
				svRulePunktText.setVisibility(View.VISIBLE);
				// No separator goes before the first id; two ids give text1, then two line breaks,
				// then text2.
				if(mi != 0) dataForText += "<br /><br />"; //разделитель пунктов
				dataForText += Z_Utils.getPddRuleTextByPunkt(context, punktName.replace("_", "."));
			}
			
			// The comment is skipped when it is null, empty or the word "null" in any case, such
			// as "Null", and otherwise placed above all the rule texts.
			if(addText != null && addText.length() > 0 && !addText.toUpperCase().contentEquals("NULL")){
				String additionalComment = "<b>Дополнительный комментарий: </b>" + addText + "<br /><hr /><br />";
				dataForText = additionalComment+dataForText;
			}
		}
		tv.setText(Html.fromHtml(dataForText));
		// Makes links inside the rendered HTML clickable.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setTextSize(fontSize);
		tv.setTextColor(Color.BLACK);
		llHelpImgAndText.addView(tv);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.bCloseMe:
				finish();
				break;
		}
	}
}
