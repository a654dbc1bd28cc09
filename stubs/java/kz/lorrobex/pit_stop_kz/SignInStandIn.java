package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the sign-in service of the ratings, which can't be had here: the user types a name
 * and it answers request 101 of V_TESTS_EXAM_CATEGORIES the way onActivityResult reads it
 * (is_ok, userId, userName, userPhoto, access_token). The id is made from the name, so the same
 * name signs in as the same person again; there is no photo.
 */
public class SignInStandIn extends Activity implements View.OnClickListener {
    public EditText etName;
    public Button btnSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Вход в рейтинг");
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(32, 32, 32, 32);
        etName = new EditText(this);
        etName.setHint("Ваше имя");
        btnSignIn = new Button(this);
        btnSignIn.setText("Войти");
        btnSignIn.setOnClickListener(this);
        ll.addView(etName);
        ll.addView(btnSignIn);
        setContentView(ll);
    }

    @Override
    public void onClick(View v) {
        String name = etName.getText().toString().trim();
        if (name.length() == 0) {
            etName.setError("Введите имя");
            return;
        }
        Intent data = new Intent();
        data.putExtra("is_ok", true);
        data.putExtra("userId", "u" + Integer.toHexString(name.toLowerCase().hashCode()));
        data.putExtra("userName", name);
        data.putExtra("userPhoto", "");
        data.putExtra("access_token", Long.toHexString(System.nanoTime()));
        setResult(RESULT_OK, data);
        finish();
    }
}
