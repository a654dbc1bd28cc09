/*
 * Shows a scrolling help screen built from a list packed into the launching intent's data. Each
 * item becomes one of three things: a rule's text, an image from the assets, or a link opened in
 * another app. A thin black line follows every item. The list is read once in onCreate, and the
 * close button finishes the activity.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;

public class ShowPic extends Activity implements View.OnClickListener {
	ImageView ivRulePicture;
	Button bCloseMe;
	public static Context context;
	ScrollView rulesDetailText;
	TextView tvRulePunktText;
    private LinearLayout llHelpImgAndText;
    AssetManager assetManager;
	float scale;
	private int fontSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_pic);

		context = this.getApplicationContext();
		scale = getResources().getDisplayMetrics().density;
		assetManager = getAssets();
		// Text size from Prefs, 16 when unset, used for every rule text view below.
		fontSize = Prefs.getFontSize(context);
		ivRulePicture = (ImageView) findViewById(R.id.ivRulePicture);
		bCloseMe = (Button) findViewById(R.id.bCloseMe);
		tvRulePunktText = (TextView) findViewById(R.id.tvRulePunktText);
        llHelpImgAndText = (LinearLayout) findViewById(R.id.llHelpImgAndText);
		bCloseMe.setOnClickListener(this);
		
		// after "::": image names, "pr" rule references (with "_" for ".") or links, separated by ";"
		String src = getIntent().getData().toString();
		// The intent must carry data containing "::", or this index throws. Only the part between
		// the first and the next "::" is used.
		src = src.split("::")[1];
		String[] arrImages = src.split(";");
		
		for (int i = 0; i < arrImages.length; i++){
			String w = arrImages[i];
			// An item starting with "pr" takes this branch, and those two characters are dropped.
			// For example, "pr1_2" looks up rule "1.2".
			if (w.startsWith("pr")) {
				String rul = Z_Utils.getPddRuleTextByPunkt(context, w.substring(2).replace("_", "."));
				TextView tvT = new TextView(this);
				// The rule text is parsed as HTML, and LinkMovementMethod makes any links in it
				// tappable.
				tvT.setText(Html.fromHtml(rul));
				tvT.setMovementMethod(LinkMovementMethod.getInstance());
				tvT.setTextSize(fontSize);
				tvT.setTextColor(Color.BLACK);
		        llHelpImgAndText.addView(tvT);
			} else {
		        if (w.indexOf("http://") < 0 && w.indexOf("https://") < 0){
		        	ImageView iv = new ImageView(this);
		    		AssetManager am = getAssets();
		        	Bitmap tmpPic = null;
        			Log.v("Logs", w);
        			InputStream ims = null;
        			try {
        				ims = am.open(w + ".png");
        				tmpPic = BitmapFactory.decodeStream(ims);
        				ims.close();
        				// Dividing the density by scale makes the image draw larger by that
        				// factor. For example, a bitmap marked 320 with scale 2.0 is re-marked
        				// 160, so it appears at twice its pixel size; the int cast drops any
        				// fraction.
        				tmpPic.setDensity((int) (tmpPic.getDensity() / scale));
        			} catch (IOException e1) {
        				Z_Utils.printError("ProjectUtils", e1.toString());
        				// If the named image can't be opened, "info.png" from the assets is shown
        				// instead; if that also fails, the view gets no bitmap.
        				try {
        					ims = am.open("info.png");
        					tmpPic = BitmapFactory.decodeStream(ims);
        					ims.close();
        					tmpPic.setDensity((int) (tmpPic.getDensity() / scale));
        				} catch (IOException e2) {
        					Z_Utils.printError("ProjectUtils", e1.toString());
        				}
        			}
        	        iv.setImageBitmap(tmpPic);
		        	llHelpImgAndText.addView(iv);
		        }
		        else {
		        	Intent intent = new Intent(Intent.ACTION_VIEW);        
		        	intent.setData(Uri.parse(w));        
		        	// The link opens in another app while this screen goes on building, and a
		        	// separator line is still added for this item.
		        	startActivity(intent);
		        }
			}
	        
	        TextView tvLine = new TextView(this);
	        tvLine.setBackgroundColor(Color.BLACK);
	        // 1 * scale makes the line one density-independent pixel tall, for example 2 px at
	        // scale 2.0.
	        tvLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (1 * scale)));
	        llHelpImgAndText.addView(tvLine);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bCloseMe:
			this.finish();
			break;

		default:
			break;
		}
	}
}
