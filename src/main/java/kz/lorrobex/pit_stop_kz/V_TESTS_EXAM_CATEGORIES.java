/*
 * Shows the exam menu, with two exam variants (full and mini), their rating boards, and a panel
 * that switches between sign-in buttons and the signed-in user's name and scores. onCreate binds
 * the views, routes their clicks to the single onClick dispatcher and calls checkAuth, which picks
 * the panel from the stored person id through updateUI. onResume sends the stored person to
 * C_ExamApiHelper.updateRatingPerson and, on success, shows the signed-in panel. A finished
 * sign-in returns through onActivityResult, and the exit button clears the stored person after a
 * confirmation dialog. The isAuthorized flag and personRating are shared by all these paths.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.Api;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;

public class V_TESTS_EXAM_CATEGORIES extends Z_TrackedActivity implements View.OnClickListener {
	private LinearLayout llExamFull, llExamMini;
	private LinearLayout llExamFullRating, llExamMiniRating;
    private LinearLayout llRatingInfo, llAuthorization;
	private Button btnPhotoVk, btnPhotoFb, btnPhotoGp, bExit;
	private TextView tvUsername, tvRatingFull, tvRatingMini;

    /**
     * Holds the user's id, name, photo and scores; a null id is read as "nobody signed in" by
     * checkAuth and onResume.
     */
    V_RatingPerson personRating;
	private SharedPreferences mPrefs;
    Api api;
	private Context context;
    private Boolean isAuthorized = false;

	/**
	 * Request codes given to startActivityForResult; onActivityResult switches on them to tell
	 * which sign-in flow returned.
	 */
	private static final int AUTH_SUCCESS_GP = 101;
	private static final int AUTH_SUCCESS_VK = 102;
	
	private String fbProfileInfoUrl = "https://graph.facebook.com/me?access_token=";
	/**
	 * The numeric user id is appended directly, so id 42 gives a URL ending in "uid=42".
	 */
	private String vkProfileInfoUrl = "https://api.vkontakte.ru/method/getProfiles?fields=photo_400_orig&uid=";
    private AlertDialog.Builder alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v_exam_select_category);

        // Starts signed out until checkAuth has looked at the stored id.
        isAuthorized = false;
		activity = this;
		context = getApplicationContext();
		mPrefs = getPreferences(MODE_PRIVATE);
        personRating = new V_RatingPerson(context);

		llExamFull = (LinearLayout) findViewById(R.id.llExamFull);
		llExamMini = (LinearLayout) findViewById(R.id.llExamMini);
        llExamFullRating = (LinearLayout) findViewById(R.id.llExamFullRating);
        llExamMiniRating = (LinearLayout) findViewById(R.id.llExamMiniRating);
        llRatingInfo = (LinearLayout) findViewById(R.id.llRatingInfo);
        llAuthorization = (LinearLayout) findViewById(R.id.llAuthorization);
        tvUsername = (TextView) findViewById(R.id.tvUsername);
        tvRatingFull = (TextView) findViewById(R.id.tvRatingFull);
        tvRatingMini = (TextView) findViewById(R.id.tvRatingMini);

		btnPhotoGp = (Button) findViewById(R.id.btnPhotoGp);
		btnPhotoFb = (Button) findViewById(R.id.btnPhotoFb);
		btnPhotoVk = (Button) findViewById(R.id.btnPhotoVk);
        bExit = (Button) findViewById(R.id.bExit);

		llExamFull.setOnClickListener(this);
		llExamMini.setOnClickListener(this);
        llExamFullRating.setOnClickListener(this);
        llExamMiniRating.setOnClickListener(this);

		btnPhotoGp.setOnClickListener(this);
		btnPhotoFb.setOnClickListener(this);
		btnPhotoVk.setOnClickListener(this);
        bExit.setOnClickListener(this);

        // Must run after every view lookup above, because updateUI changes the layouts and text
        // views.
        checkAuth();
	}

    private void checkAuth() {
        // Only the presence of a stored id decides the state here; no server call is made.
        if (personRating.getId() == null) {
            isAuthorized = false;
        } else {
            Log.d("userId", personRating.getId());
            isAuthorized = true;
        }
        updateUI(isAuthorized);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llExamFull:
                // Both exam entries are gated by Z_Utils.checkHasFreeTests; when it returns false,
                // the invite dialog opens instead of the exam.
                if (Z_Utils.checkHasFreeTests(context)) {
                    Intent i = new Intent(context, V_TESTS_EXAM.class);
                    // The "type" extra tells V_TESTS_EXAM which variant to run, "FULL" here and
                    // "MINI" below.
                    i.putExtra("type", "FULL");
                    startActivity(i);
                } else {
                    Z_Utils.showInviteDialog(activity);
                }
				break;

            case R.id.llExamFullRating:
                Intent intentFull = new Intent(context, V_TESTS_RATING.class);
                // The "rating_type" extra selects which board V_TESTS_RATING shows.
                intentFull.putExtra("rating_type", "rating_full");
                startActivity(intentFull);
                break;

			case R.id.llExamMini:
				if (Z_Utils.checkHasFreeTests(context)) {
                    Intent i = new Intent(context, V_TESTS_EXAM.class);
					i.putExtra("type", "MINI");
					startActivity(i);
				} else {
					Z_Utils.showInviteDialog(activity);
				}
				break;

            case R.id.llExamMiniRating:
                Intent intentMini = new Intent(context, V_TESTS_RATING.class);
                intentMini.putExtra("rating_type", "rating_mini");
                startActivity(intentMini);
                break;

            case R.id.btnPhotoGp:
                // The sign-in result comes back to onActivityResult under AUTH_SUCCESS_GP.
                startActivityForResult(new Intent(context, SignInStandIn.class), AUTH_SUCCESS_GP);
                break;

            case R.id.bExit:
                // logoutDialog fills alertDialog with a new builder, so it has to run before
                // show(); otherwise the first click would meet a null field.
                logoutDialog();
                alertDialog.show();
                break;

		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
        // A fresh V_RatingPerson is built here instead of reusing personRating. When it has an id,
        // the person is sent to the server, and only a successful reply switches the panel to
        // signed in. A failure leaves the current panel as it is.
        V_RatingPerson currentPerson = new V_RatingPerson(this);
        if (currentPerson.getId() != null) {
            C_ExamApiHelper.updateRatingPerson(getBaseContext(), currentPerson.getId(), currentPerson.getName(), currentPerson.getPhotoUrl(), new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes) {
                    isAuthorized = true;
                    updateUI(isAuthorized);
                }

                @Override
                public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });
        }
	}

    public void updateUI(Boolean isAuthorized) {
        if (isAuthorized) {
            // restore is called before the name and scores are read, so values written after
            // onCreate, such as by save in onActivityResult, are shown.
            personRating.restore(context);
            llAuthorization.setVisibility(View.GONE);
            llRatingInfo.setVisibility(View.VISIBLE);

            tvUsername.setText(personRating.getName());
            // Each score is passed as the single argument of a string resource, so a full rating
            // of 85 is formatted from "85".
            tvRatingFull.setText(context.getString(R.string.your_score_full, String.valueOf(personRating.getRatingFull())));
            tvRatingMini.setText(context.getString(R.string.your_score_mini, String.valueOf(personRating.getRatingMini())));

        } else {
            llAuthorization.setVisibility(View.VISIBLE);
            llRatingInfo.setVisibility(View.GONE);
        }
    }

    private void logoutDialog() {
        // The builder takes the activity rather than the stored application context, because a
        // dialog needs an activity window.
        alertDialog = new AlertDialog.Builder(V_TESTS_EXAM_CATEGORIES.this);
        // Setting Dialog Title
        alertDialog.setTitle(context.getResources().getString(R.string.logout_title));

        // Setting Dialog Message
        alertDialog.setMessage(context.getResources().getString(R.string.logout_sure));

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton(context.getResources().getString(R.string.logout_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Clears the stored person and swaps back to the sign-in panel before the dialog
                // closes.
                logout();
                dialog.dismiss();
            }
        });

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton(context.getResources().getString(R.string.logout_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
    }

    private void logout() {
        // Clears the stored person first; the flag and panel then follow.
        personRating.logout(context);
        isAuthorized = false;
        updateUI(isAuthorized);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AUTH_SUCCESS_GP:
                // A null data intent or any other exception is logged here, and the result is then
                // ignored.
                try {
                    if (resultCode == RESULT_OK) {
                        // A sign-in counts only when the result is RESULT_OK and the "is_ok" extra
                        // is true; any other result leaves the state unchanged.
                        if (data.getBooleanExtra("is_ok", false)) {
                            isAuthorized = true;
                            // Stores the token, name, id and photo from the returned extras, then
                            // reports the person to the server. The panel is redrawn by onResume,
                            // which Android calls after onActivityResult when the activity comes
                            // back to the front.
                            personRating.save(context, data.getStringExtra("access_token"), data.getStringExtra("userName"), data.getStringExtra("userId"), data.getStringExtra("userPhoto"));
                            C_ExamApiHelper.updateRatingPerson(context, data.getStringExtra("userId"), data.getStringExtra("userName"), data.getStringExtra("userPhoto"), new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes) {

                                }

                                @Override
                                public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {

                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    Log.e("Error here", ex.toString());
                    ex.printStackTrace();
                }
                break;
            case AUTH_SUCCESS_VK:
                switch (resultCode) {
                    case RESULT_OK:
                        // A missing extra gives 0, and that 0 is still appended to the profile
                        // URL.
                        Long userId = data.getLongExtra("user_id", 0);
                        Z_HttpRequestHelper.get(vkProfileInfoUrl + userId, null, new AsyncHttpResponseHandler() {
                            @Override
                            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {

                            }

                            @Override
                            public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes) {

                            }
                        });
                        break;
                }
                break;
        }
    }
}
