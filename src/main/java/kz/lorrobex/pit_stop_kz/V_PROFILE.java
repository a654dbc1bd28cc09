/*
 * Shows a profile form and saves it. initProfile fills the text fields and checkboxes from Prefs.
 * The city, sex and birthday fields open pickers instead of taking typed input, and the Save
 * button calls saveProfile. The pickers set selCityCode, selSexCode and birthDate. saveProfile
 * reads those fields together with the form, writes them all back to Prefs, sends tags to
 * OneSignal and builds a JSON object that it passes to saveUserProfile along with a success
 * callback and an error callback. Cities and sexes are each held as a pair of parallel arrays,
 * codes and titles, matched by index.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.onesignal.OneSignal;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.data.DataController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the Save button only; the city, sex and birthday fields get their
 * own anonymous listeners in onCreate.
 */
public class V_PROFILE extends A_BASE implements View.OnClickListener {
    Button bSave;

    /**
     * activity is used to build dialogs, while context holds the application context and is used
     * for Prefs and toasts.
     */
    Activity activity;
    Context context;

    EditText etNickname;
    EditText etCity;
    EditText etSex;
    EditText etBirthday;
    EditText etEmail;
    EditText etPhone;

    CheckBox chkHasAutomobile;
    CheckBox chkDoNotNews;
    CheckBox chkWantBonus;
    CheckBox chkWantInsurance;
    CheckBox chkWantFree;

    String pLang;

    /**
     * citiesId and citiesTitle are parallel: entry i of one belongs to entry i of the other. The
     * dialog lists titles in this order and maps the tapped position back through citiesId, so
     * both arrays must keep the same length and order. For example, tapping the first entry,
     * "Алматы", gives code 8.
     */
    int[] citiesId = {8, 11, 36, 81, 2, 27, 77, 1, 3, 4, 5, 6, 7, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 78, 20, 21, 22, 23, 24, 25, 26, 28, 29, 30, 33, 32, 34, 35, 37, 38, 39, 40, 41, 42, 101, 43, 44, 45, 46, 47, 48, 49, 50, 102, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76};
    String[] citiesTitle = {"Алматы", "Астана", "Караганда", "Шымкент", "Акколь", "Жем", "Хромтау", "Абай", "Аксай", "Аксу", "Актау", "Актюбинск", "Алга", "Аральск", "Аркалык", "Асу-Булак", "Атбасар", "Атырау", "Аягоз", "Байконур", "Балхаш", "Булаево", "Державинск", "Достык", "Ерейментау", "Есик", "Есиль", "Жанаозен", "Жанатас", "Жаркент", "Жезказган", "Жетысай", "Житикара", "Зайсан", "Зыряновск", "Казалинск", "Кандыагаш", "Капчагай", "Каражал", "Каратау", "Каркаралинск", "Каскелен", "Кентау", "Кокшетау", "Кордай", "Костанай", "Кульсары", "Курчатов", "Кызылорда", "Ленгер", "Лисаковск", "Макинск", "Мамлютка", "Отеген Батыра", "Павлодар", "Петропавловск", "Приозерск", "Риддер", "Рудный", "Сарканд", "Сары-Агаш", "Сатпаев", "Семипалатинск", "Сергеевка", "Серебрянск", "Степногорск", "Степняк", "Тайынша", "Талгар", "Талдыкорган", "Тараз", "Текели", "Темир", "Темиртау", "Туркестан", "Уральск", "Усть-Каменогорск", "Ушарал", "Уштобе", "Форт-Шевченко"};

    /**
     * Start date for the picker when no birthday is stored, 1 January 1990. selectedMonth is
     * 1-based here, unlike the picker's month.
     */
    private int selectedDay = 1;
    private int selectedMonth = 1;
    private int selectedYear = 1990;
    /**
     * Birthday text in year-month-day form with zero-padded parts; an empty string means none is
     * set, and showDatePickerDialog checks for that.
     */
    String birthDate = "";
    /**
     * Parallel to sexTitle by index, so code 1 maps to "Мужской" and code 2 to "Женский".
     */
    int[] sexId = {1, 2};
    String[] sexTitle = {"Мужской", "Женский"};
    /**
     * The picker reports a 0-based month, so one is added before formatting. For example, year
     * 1990, month 4, day 7 becomes "1990-05-07", which is written both to the field and to
     * birthDate.
     */
    private DatePickerDialog.OnDateSetListener myCallBack = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int month, int day) {
            selectedDay = day;
            selectedMonth = month+1;
            selectedYear = year;
            String result = selectedYear+"-"+dateFormat(selectedMonth)+"-"+dateFormat(selectedDay);
            etBirthday.setText(result);
            birthDate = result;
        }
    };
    /**
     * Opens the matching picker whenever one of the three fields gains focus, mirroring their
     * click listeners. Losing focus does nothing.
     */
    public View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        public void onFocusChange(View view, boolean gotFocus) {
            if (gotFocus) {
                switch (view.getId()) {
                    case R.id.etBirthday:
                        showDatePickerDialog();
                        break;
                    case R.id.etSex:
                        showSexSelect();
                        break;
                    case R.id.etCity:
                        showCitySelect();
                        break;

                }
            }
        }
    };


    /**
     * Views are looked up only after setContentView, and initProfile runs last because it writes
     * into those views and reads Prefs through context.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_profile);
        this.activity = this;
        this.context = getApplicationContext();



        bSave = findViewById(R.id.btnSave);

        etNickname = findViewById(R.id.etNickname);
        etCity = findViewById(R.id.etCity);
        etBirthday = findViewById(R.id.etBirthday);
        etSex = findViewById(R.id.etSex);
        etEmail = findViewById(R.id.etEmail);
        etPhone = findViewById(R.id.etPhone);

        chkHasAutomobile = findViewById(R.id.chkHasAutomobile);
        chkDoNotNews = findViewById(R.id.chkDoNotNews);
        chkWantBonus = findViewById(R.id.chkWantBonus);
        chkWantInsurance = findViewById(R.id.chkWantInsurance);
        chkWantFree = findViewById(R.id.chkWantFree);


        bSave.setOnClickListener(this);

        etCity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showCitySelect();
            }
        });
        etCity.setOnFocusChangeListener(onFocusChangeListener);

        etSex.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showSexSelect();
            }
        });
        etSex.setOnFocusChangeListener(onFocusChangeListener);

        etBirthday.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });
        etBirthday.setOnFocusChangeListener(onFocusChangeListener);



        initProfile();
    }

    /**
     * A stored birthday is split on "-" and its month is turned back to 0-based. For example,
     * "1990-05-07" opens on day 7, month index 4, year 1990. With no birthday, the selected fields
     * are used instead.
     */
    private void showDatePickerDialog() {
        DatePickerDialog dlg;


        if (birthDate.length() > 0){
            String[] fulldate = birthDate.split("-");

            int Year = Integer.valueOf(fulldate[0]);
            int Month = Integer.valueOf(fulldate[1]);
            int Day = Integer.valueOf(fulldate[2]);

            dlg = createDatePickerDialog(Day, Month-1, Year);
        }
        else{
            dlg = createDatePickerDialog(selectedDay, selectedMonth-1, selectedYear);
        }
        dlg.show();
    }

    /**
     * Arguments arrive as day, month, year but are passed on to DatePickerDialog as year, month,
     * day; m must already be 0-based.
     */
    private DatePickerDialog createDatePickerDialog(int d, int m, int y) {
        DatePickerDialog dpd = new DatePickerDialog(activity, myCallBack, y, m, d);
        dpd.setTitle("Выберите Дату Рождения");
        return dpd;
    }

    /**
     * Pads to two characters by prepending "0" when the decimal text is shorter than two: 5
     * becomes "05" and 12 stays "12".
     */
    public static String dateFormat(int n) {
        if (String.valueOf(n).length()<2){
            return "0"+n;
        }else{
            return String.valueOf(n);
        }
    }

    /**
     * Loading selCityCode and selSexCode from Prefs means that saving without reopening a picker
     * writes the stored codes back unchanged. A code missing from the arrays shows as an empty
     * field.
     */
    public void initProfile() {
        selCityCode = Prefs.getCityId(context);
        selSexCode = Prefs.getSexId(context);

        etNickname.setText(Prefs.getNickname(context));
        etCity.setText(getCityTitleByCode(Prefs.getCityId(context)));
        etSex.setText(getSexTitleByCode(Prefs.getSexId(context)));
        etBirthday.setText(Prefs.getBirthday(context));
        birthDate = Prefs.getBirthday(context);
        etPhone.setText(Prefs.getPhone(context));
        etEmail.setText(Prefs.getEmail(context));

        chkHasAutomobile.setChecked(Prefs.getChkHasAutomobile(context));
        chkDoNotNews.setChecked(Prefs.getChkDoNotNews(context));
        chkWantBonus.setChecked(Prefs.getChkWantBonus(context));
        chkWantInsurance.setChecked(Prefs.getChkWantInsurance(context));
        chkWantFree.setChecked(Prefs.getChkWantFree(context));



    }
    /**
     * Choosing an item writes the sex code to Prefs at once, before Save is pressed, and updates
     * the field. Cancel only dismisses the dialog and changes nothing.
     */
    public void showSexSelect(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("Ваш пол");
        builder.setNegativeButton("Отменить", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_singlechoice);
        for (String item : sexTitle){
            arrayAdapter.add(item);
        }

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped position in sexTitle order, so it indexes sexId directly.
                int code = sexId[which];
                Prefs.setSexId(context,code );
                setSexBtnVal(code);
            }
        });
        builder.show();
    }

    /**
     * Stays -1 until initProfile or the picker sets it; saveProfile sends this value as is.
     */
    int selSexCode = -1;

    public void setSexBtnVal(int selSexCode) {
        this.selSexCode = selSexCode;
        etSex.setText(getSexTitleByCode(selSexCode));
    }

    /**
     * Linear search over sexId; returns an empty string when no code matches.
     */
    public String getSexTitleByCode(int selSexCode){
        for (int i=0; i<sexId.length;i++){
            if (sexId[i]==selSexCode){
                return sexTitle[i];
            }
        }
        return "";
    }
    /**
     * Works like showSexSelect: the tapped position goes through citiesId, the code is written to
     * Prefs immediately, and the field shows the title.
     */
    public void showCitySelect(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("Выберите город");
        builder.setNegativeButton("Отменить", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
            }
        });
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_singlechoice);
        for (String item : citiesTitle){
            arrayAdapter.add(item);
        }

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The position follows the order of citiesTitle, which is why both city arrays
                // must stay aligned.
                int code = citiesId[which];
                Prefs.setCityId(context,code );
                    setCityBtnVal(code);
            }
        });
        builder.show();
    }
    int selCityCode = -1;

    public void setCityBtnVal(int selCityCode) {
        this.selCityCode = selCityCode;
        etCity.setText(getCityTitleByCode(selCityCode));
    }

    /**
     * Linear search returning the first matching title, or an empty string for an unknown code
     * such as -1.
     */
    public String getCityTitleByCode(int cityCode){
        for (int i=0; i<citiesId.length;i++){
            if (citiesId[i]==cityCode){
                return citiesTitle[i];
            }
        }
        return "";
    }

    /**
     * Writes every value to Prefs first, then builds the request. The birthday is read from the
     * text field, not from birthDate. Text values enter the JSON only when non-empty, while the
     * sex code, city code and every checkbox flag are always included.
     */
    public void saveProfile() {

        String nickName = etNickname.getText().toString();
        String birthday = etBirthday.getText().toString();
        String email = etEmail.getText().toString();
        String phone = etPhone.getText().toString();



        Prefs.setChkHasAutomobile(context, chkHasAutomobile.isChecked());
        Prefs.setChkDoNotNews(context, chkDoNotNews.isChecked());
        Prefs.setChkWantBonus(context, chkWantBonus.isChecked());
        Prefs.setChkWantInsurance(context, chkWantInsurance.isChecked());
        Prefs.setChkWantFree(context, chkWantFree.isChecked());

        Prefs.setNickname(context, nickName);
        Prefs.setCityId(context, selCityCode);
        Prefs.setSexId(context, selSexCode);
        Prefs.setBirthday(context, birthday);
        Prefs.setEmail(context, email);
        Prefs.setPhone(context, phone);


        JSONObject data = new JSONObject();
        try {


            Log.d(Z_VARS.TAG, "nickName:" + nickName);
            Log.d(Z_VARS.TAG, "selCityCode:" + selCityCode);
            Log.d(Z_VARS.TAG, "selSexCode:" + selSexCode);
            Log.d(Z_VARS.TAG, "birthday:" + birthday);

            Log.d(Z_VARS.TAG, "chkHasAutomobile.isChecked():" + chkHasAutomobile.isChecked());
            Log.d(Z_VARS.TAG, "chkDoNotNews.isChecked():" + chkDoNotNews.isChecked());
            Log.d(Z_VARS.TAG, "chkWantBonus.isChecked():" + chkWantBonus.isChecked());
            Log.d(Z_VARS.TAG, "chkWantInsurance.isChecked():" + chkWantInsurance.isChecked());
            Log.d(Z_VARS.TAG, "chkWantFree.isChecked():" + chkWantFree.isChecked());

            // The birth year tag is the first part before "-": "1990-05-07" sends "1990".
            if (birthday.length() > 0) {
                String[] fulldate = birthday.split("-");
                int Year = Integer.valueOf(fulldate[0]);

                OneSignal.sendTag("birthyear", String.valueOf(Year));
                data.put("s_birthdate", birthday);
            }

            if (nickName.length() > 0) {
                data.put("s_nickname", nickName);
            }

            if (phone.length() > 0) {
                data.put("s_phone", phone);
            }

            if (email.length() > 0) {
                data.put("s_email", email);
            }

            // These tags and JSON fields are sent even when a code is still -1.
            OneSignal.sendTag("city_id", String.valueOf(selCityCode));
            OneSignal.sendTag("sex_code", String.valueOf(selSexCode));
            data.put("s_sex_code", String.valueOf(selSexCode));
            data.put("s_city_id", String.valueOf(selCityCode));
            // Each checkbox becomes an explicit true or false, so the server gets every flag on
            // every save.
            if (chkWantFree.isChecked()) {
                data.put("s_want_free", true);
            } else {
                data.put("s_want_free", false);
            }

            if (chkWantInsurance.isChecked()) {
                data.put("s_want_insurance", true);
            } else {
                data.put("s_want_insurance", false);
            }

            if (chkWantBonus.isChecked()) {
                data.put("s_want_bonus", true);
            } else {
                data.put("s_want_bonus", false);
            }

            if (chkDoNotNews.isChecked()) {
                data.put("s_do_not_send_news", true);
            } else {
                data.put("s_do_not_send_news", false);
            }


            if (chkHasAutomobile.isChecked()) {
                data.put("s_has_auto", true);
            } else {
                data.put("s_has_auto", false);
            }

            // The progress dialog is opened before the request, and each callback closes it. The
            // outer catch closes it too when building the request throws.
            dc.createProgressDialog(progress);
            dc.saveUserProfile(data, new DataController.ObjectCallback() {
                        public void process(Object result) {
                            dc.closeProgressDialog(progress);
                            try {
                                // The success callback parses result's text as JSON. It shows a
                                // toast only when status equals "success", so any other status
                                // passes silently, and unparsable text is logged.
                                JSONObject o = new JSONObject(result
                                        .toString());
                                String status = Z_Utils.getJsonString(o,
                                        "status");
                                Log.d(Z_VARS.TAG, "status1" + status);
                                if (status.equals("success")) {
                                    Toast.makeText(context, "Данные успешно сохранены.", Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                Log.d(Z_VARS.TAG, "Json:" + result.toString());
                                e.printStackTrace();
                            }
                        }

                    },
                    new DataController.ObjectCallback() {
                        // The error callback closes the progress dialog and passes result to
                        // showErrorToast.
                        public void process(Object result) {
                            dc.closeProgressDialog(progress);
                            Z_Utils.showErrorToast(context, result);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            dc.closeProgressDialog(progress);
        }

    }


    protected void onResume() {


        super.onResume();




    }

    protected void onPause() {

        super.onPause();
    }


    /**
     * Reacts only to the btnSave id; other views have their own listeners.
     */
    @Override public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            saveProfile();
        }
    }
}
