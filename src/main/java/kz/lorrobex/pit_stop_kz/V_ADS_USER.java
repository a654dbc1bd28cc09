/*
 * Runs the screen where a user creates a new ad or edits an existing one: four required text
 * fields, an optional Instagram field and three photo slots, each filled from the camera or the
 * gallery. When the intent carries an ADS_ID, the activity loads that ad, fills the form and its
 * server photos, and asks for confirmation before saving. A tap on a slot sets activePhot,
 * activeIv and activeCloseIv first; the picker result then draws into that view, and setActivePath
 * stores the file path in path1, path2 or path3. Those three paths go to addUserAds with the form
 * text. onSaveInstanceState keeps the slot and the camera file path so a recreated activity can
 * still finish the capture.
 */
package kz.lorrobex.pit_stop_kz;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kz.lorrobex.pit_stop_kz.Utils.PicassoTrustAll;
import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.data.DataController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick switch handles the submit and contact buttons plus all six photo and close views;
 * each is registered with this listener in onCreate.
 */
public class V_ADS_USER extends Z_TrackedActivity implements View.OnClickListener {

    Activity activity;
    Context context;
    Intent in;
    float scale;

    Button btnMakeAd,btnWriteUs;
    ImageView activeIv,img1,img2,img3;
    ImageView activeCloseIv,img1Close,img2Close,img3Close;
    EditText etName,etPhone,etTitle,etDescr,etInsta;
    TextView tvShowTill,tvStatus;


    /**
     * ads_id is -1 when the screen creates a new ad and otherwise holds the id of the ad being
     * edited; it decides the button text, the initial load, the confirm dialog, the success
     * message and the id sent with each save or photo delete.
     */
    int cntId=1,ads_id;
    /**
     * True only for slots whose photo came from the server in getAdById; deleteImage checks them
     * to decide whether a server delete is needed.
     */
    boolean hasUploadedImage1=false,hasUploadedImage2=false,hasUploadedImage3=false;
    /**
     * Server ids of the loaded photos, -1 until getAdById assigns them; deletePhotoById is called
     * with these.
     */
    int imgId1=-1,imgId2=-1,imgId3=-1;

    /**
     * Absolute path of the last file made by createImageFile; the camera writes into it and
     * onActivityResult reads it back, so it must be set before the capture intent starts.
     */
    String mCurrentPhotoPath="";
    /**
     * Local file paths for slots 1 to 3, empty while a slot has no new local image; photos loaded
     * from the server do not set them.
     */
    String path1="",path2="",path3="";
    /**
     * Slot number 1 to 3 chosen by the last selectImage call; setActivePath uses it to pick which
     * path field to fill.
     */
    int activePhot=1;
    String selectedPhotoType="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_ads_user);

        activity = this;
        // Toasts and image loads use the application context, while dialogs are built with
        // activity because they need an Activity window.
        context =  getApplicationContext();
        scale=getResources().getDisplayMetrics().density;
        in = getIntent();
        // A missing extra yields -1, which puts the screen in create mode.
        ads_id = in.getIntExtra("ADS_ID",-1);

        btnMakeAd = (Button) findViewById(R.id.btnMakeAd);
        btnWriteUs = (Button) findViewById(R.id.btnWriteUs);

        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img1Close= (ImageView) findViewById(R.id.img1Close);
        img2Close= (ImageView) findViewById(R.id.img2Close);
        img3Close= (ImageView) findViewById(R.id.img3Close);
        // Back from the camera or gallery in a recreated screen: the slot and the photo file it waits for
        if(savedInstanceState!=null){
            activePhot = savedInstanceState.getInt("activePhot");
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
            // Maps the restored slot number back to its views; any value other than 1 or 2 selects
            // slot 3. Without this, onActivityResult would find activeIv null when the activity
            // was recreated while the camera or gallery was open.
            activeIv = activePhot==1 ? img1 : activePhot==2 ? img2 : img3;
            activeCloseIv = activePhot==1 ? img1Close : activePhot==2 ? img2Close : img3Close;
        }


        etName = (EditText) findViewById(R.id.etName);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etTitle = (EditText) findViewById(R.id.etTitle);
        etDescr = (EditText) findViewById(R.id.etDescr);
        etInsta = (EditText) findViewById(R.id.etInsta);

        tvShowTill = (TextView) findViewById(R.id.tvShowTill);
        tvStatus = (TextView) findViewById(R.id.tvStatus);


        if(ads_id!=-1){
            btnMakeAd.setText("Изменить объявление");
        }

        btnMakeAd.setOnClickListener(this);
        btnWriteUs.setOnClickListener(this);

        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);

        img1Close.setOnClickListener(this);
        img2Close.setOnClickListener(this);
        img3Close.setOnClickListener(this);

        // Runs after all views are bound, since the response callback writes straight into the
        // text fields and image views.
        if(ads_id!=-1) {
            getAdById(ads_id);
        }



        // The four permissions are requested each time the screen opens;
        // onRequestPermissionsResult only logs the outcome.
        ActivityCompat.requestPermissions(activity, new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    /**
     * Fetches one ad and fills the form; the progress dialog opened here is closed in both the
     * success and error callbacks.
     */
    public void getAdById(final int ads_id){
        dc.createProgressDialog(progress);

        dc.getAdById(ads_id, new DataController.ObjectCallback() {
            @Override
            public void process(Object result) {

                dc.closeProgressDialog(progress);
                try {
                    // The response is parsed as an object with a "status" string and a "data"
                    // array; any status other than "success" or unparsable text shows "Data
                    // error".
                    JSONObject mainObj = new JSONObject(result.toString());
                    final String status = Z_Utils.getJsonString(mainObj, "status");
                    if (status.equals("success")) {
                        JSONArray arr = Z_Utils.getJsonArray(mainObj,"data");
                        int arrSize = arr.length();

                        // Each element overwrites the same fields, so if several ads come back the
                        // last one is what the form shows.
                        for(int i=0;i<arrSize;i++){
                            JSONObject obj = Z_Utils.getJsonObject(arr,i);

                            int id = Z_Utils.getJsonInt(obj,"s_id");
                            String title = Z_Utils.getJsonString(obj,"s_title");
                            String description = Z_Utils.getJsonString(obj,"s_description");
                            String name = Z_Utils.getJsonString(obj,"s_name");
                            String phone = Z_Utils.getJsonString(obj,"s_phone");
                            String insta = Z_Utils.getJsonString(obj,"s_instagram");
                            String dateUpdate = Z_Utils.getJsonString(obj,"s_date_update");
                            int intStatus = Z_Utils.getJsonInt(obj,"s_status");
                            String showTill = Z_Utils.getJsonString(obj,"s_show_till");

                            etName.setText(name);
                            etPhone.setText(phone);
                            etTitle.setText(title);
                            etDescr.setText(description);
                            etInsta.setText(insta);

                            tvStatus.setVisibility(View.VISIBLE);
                            tvShowTill.setVisibility(View.VISIBLE);

                            String finalStatus ="";
                            Log.d(Z_VARS.TAG,"s_status:"+intStatus);
                            // s_status 1 and 0 map to the two status words; any other value leaves
                            // the label as "Статус: " with nothing after it.
                            if(intStatus == 1){
                                finalStatus="Активно";
                            }else if(intStatus == 0){
                                finalStatus="Неактивно";
                            }

                            tvStatus.setText("Статус: "+finalStatus);
                            tvShowTill.setText("Показывать до: "+showTill);

                            JSONArray photoArr = Z_Utils.getJsonArray(obj,"s_photos");

                            ArrayList<String> photoPath=new ArrayList<>();
                            int arrPhotoSize=photoArr.length();

                            // Each photo is placed by s_ad_file_order: order 1 goes to img1, 2 to
                            // img2, 3 to img3, and any other order is skipped. The flag and id set
                            // here let deleteImage remove the photo on the server later.
                            for(int p=0;p<arrPhotoSize;p++){
                                JSONObject photoObj = Z_Utils.getJsonObject(photoArr,p);
                                int photo_id = Z_Utils.getJsonInt(photoObj,"s_id");
                                int fileOrder=Z_Utils.getJsonInt(photoObj,"s_ad_file_order");
                                String path = Z_Utils.getJsonString(photoObj,"s_path");

                                // For example s_path "./uploads/a.jpg" becomes the API base
                                // followed by "uploads/a.jpg".
                                String finPath = getFinPath(path);

                                if(fileOrder == 1) {
                                    hasUploadedImage1 = true;
                                    imgId1 = photo_id;
                                    // If the image cannot be loaded the info drawable is shown
                                    // instead; the close icon is still made visible so the slot
                                    // can be cleared.
                                    PicassoTrustAll.getInstance(context).load(finPath).error(R.drawable.info).into(img1);
                                    img1Close.setVisibility(View.VISIBLE);
                                } else if(fileOrder == 2){
                                    hasUploadedImage2 = true;
                                    imgId2 = photo_id;
                                    PicassoTrustAll.getInstance(context).load(finPath).error(R.drawable.info).into(img2);
                                    img2Close.setVisibility(View.VISIBLE);
                                } else if(fileOrder == 3){
                                    hasUploadedImage3 = true;
                                    imgId3 = photo_id;
                                    PicassoTrustAll.getInstance(context).load(finPath).error(R.drawable.info).into(img3);
                                    img3Close.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    } else {
                        Toast.makeText(context, "Data error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.d(Z_VARS.TAG,"Json:"+result.toString());
                    e.printStackTrace();
                    Toast.makeText(context, "Data error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new DataController.ObjectCallback() {
            @Override
            public void process(Object result) {
                dc.closeProgressDialog(progress);
                Z_Utils.showErrorToast(context,result);
            }
        });


    }

    /**
     * Asks the server to remove photo s_id of the current ad; deleteImage has already reset the
     * slot before the answer arrives, so the result only produces a toast.
     */
    public void deletePhotoById(final int s_id){
        dc.createProgressDialog(progress);

        dc.deletePhotoById(ads_id,s_id, new DataController.ObjectCallback() {
            @Override
            public void process(Object result) {

                dc.closeProgressDialog(progress);
                try {
                    JSONObject mainObj = new JSONObject(result.toString());
                    final String status = Z_Utils.getJsonString(mainObj, "status");
                    if (status.equals("success")) {
                        Toast.makeText(context, "Фото успешно удалено", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Data error", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.d(Z_VARS.TAG,"Json:"+result.toString());
                    e.printStackTrace();
                    Toast.makeText(context, "Data error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new DataController.ObjectCallback() {
            @Override
            public void process(Object result) {
                dc.closeProgressDialog(progress);
                Z_Utils.showErrorToast(context,result);
            }
        });


    }

    /**
     * Builds a full photo URL from a server-relative path. The base comes from the
     * "pitstop.server" system property, falling back to a built-in host, with the fixed API folder
     * appended; replaceFirst drops the leading "./" of paths such as "./uploads/a.jpg".
     */
    public String getFinPath(String path){
        String mainPath = System.getProperty("pitstop.server", "https://backend.example") + "/pitstopkz/production/api/";
        return mainPath+path.replaceFirst("./","");
    }

    /**
     * Request codes: 34 for permissions, 1 for the camera; the gallery uses the literal 2 in
     * selectImage and onActivityResult, so these values must stay distinct.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Reports whether only the CAMERA permission is granted; the other requested permissions are
     * not checked here.
     */
    private boolean checkPermissions() {
        int permissionState = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * When Android says a rationale should be shown, this only logs; otherwise it requests
     * location, camera and write storage, without the read permission that onCreate also asks for.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CAMERA);
        if (shouldProvideRationale) {
            Log.i("PIT_LOG", "Displaying permission rationale to provide additional context.");

        } else {
            Log.i("PIT_LOG", "Requesting permission");
            ActivityCompat.requestPermissions(activity, new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Validates the form and sends it. Fields are checked in the order name, phone, title,
     * description; the first empty one gets a toast and focus and stops the method, so with name
     * "A" and an empty phone only the phone message appears. Instagram may be empty.
     */
    public void addEditAds(){
        String name =   etName.getText().toString();
        String phone =  etPhone.getText().toString();
        String title =  etTitle.getText().toString();
        String descr =  etDescr.getText().toString();
        String insta =  etInsta.getText().toString();

        // length() < 1 only catches an empty field; a field holding only spaces passes.
        if(name.length() < 1){
            Toast.makeText(context,"Вы не заполнили Имя",Toast.LENGTH_LONG).show();
            etName.requestFocus();
            return;
        }
        if(phone.length() < 1){
            Toast.makeText(context,"Вы не заполнили Телефон",Toast.LENGTH_LONG).show();
            etPhone.requestFocus();
            return;
        }
        if(title.length() < 1){
            Toast.makeText(context,"Вы не заполнили Заголовок",Toast.LENGTH_LONG).show();
            etTitle.requestFocus();
            return;
        }
        if(descr.length() < 1){
            Toast.makeText(context,"Вы не заполнили Описание",Toast.LENGTH_LONG).show();
            etDescr.requestFocus();
            return;
        }


        dc.createProgressDialog(progress);

        // The same call serves both modes: ads_id is passed as is, -1 for a new ad, along with the
        // three local photo paths, which may be empty.
        dc.addUserAds(ads_id,title,descr,name,phone,insta,path1,path2,path3, new DataController.ObjectCallback() {
            @Override
            public void process(Object result) {

                dc.closeProgressDialog(progress);
                try {
                    JSONObject mainObj = new JSONObject(result.toString());
                    final String status = Z_Utils.getJsonString(mainObj, "status");
                    Log.d(Z_VARS.TAG, "status1" + status);
                    // On success the message depends on the mode, then the user list screen opens
                    // and finish() removes this form from the back stack.
                    if (status.equals("success")) {
                        String notify;
                        if(ads_id!=-1){
                            notify="Объявление изменено, будет размещено после дополнительной модерации.";
                        }else{
                            notify="Объявление создано, для размещения необходимо оплатить.";
                        }
                        Toast.makeText(activity.getApplicationContext(), notify, Toast.LENGTH_LONG).show();
                        Intent startUserAdsAct = new Intent(activity, V_ADS_USER_LIST.class);
                        startActivity(startUserAdsAct);
                        finish();
                    }

                } catch (JSONException e) {
                    Log.d(Z_VARS.TAG,"Json:"+result.toString());
                    e.printStackTrace();
                    Toast.makeText(context, "Data error", Toast.LENGTH_SHORT).show();
                }


            }
        }, new DataController.ObjectCallback() {
            @Override
            public void process(Object result) {
                dc.closeProgressDialog(progress);
                Z_Utils.showErrorToast(activity.getApplicationContext(),result);
            }
        });
    }

    /**
     * Logs the three slot paths and hands them to sendFileToServer with the fixed name "name".
     */
    public void  sendAddPhot(){
        Log.d("PIT_LOG","p1:"+path1);
        Log.d("PIT_LOG","p1:"+path2);
        Log.d("PIT_LOG","p1:"+path3);
        sendFileToServer("name",path1,path2,path3);
    }

    /**
     * content URI from FileProvider under the "kz.lorrobex.pit_stop_kz.files" authority; the
     * camera app writes the photo through it, since passing a plain file path to another app is
     * rejected on newer Android versions.
     */
    Uri tempUri;
    /**
     * Same camera flow as the "Take Photo" branch of selectImage: create the target file, wrap it
     * in a FileProvider URI and start the capture with request code 1.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                tempUri = FileProvider.getUriForFile(this,
                        "kz.lorrobex.pit_stop_kz.files",
                        photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,tempUri);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }
    /**
     * Creates an empty JPEG in the app's own pictures folder. The name prefix is "I_", the user
     * id, "_" and a yyyyMMdd_HHmmss timestamp, so user 42 gets a prefix starting "I_42_";
     * createTempFile adds random digits before ".jpg", so two captures in the same second do not
     * collide.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "I_" + Prefs.getUserId(context) +"_"+timeStamp;
        // The app-specific external folder needs no storage permission on current Android
        // versions.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        // Remember the path so the result can be read back in onActivityResult
        mCurrentPhotoPath = image.getAbsolutePath();
        Log.d("PIT_LOG","mCurrentPhotoPath:"+mCurrentPhotoPath);

        return image;
    }

    /**
     * Confirms and clears one slot. On "Удалить" a server photo is deleted by its id and its flag
     * cleared; in every case the slot shows the add icon again, its close icon hides and its local
     * path empties, so the next save sends no file for it.
     */
    private void deleteImage(final int photoNum){
        final CharSequence[] options = { "Удалить","Отменить" };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Вы действительно хотите удалить фото?");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Удалить"))
                {
                    if(photoNum == 1) {
                        if(hasUploadedImage1) {
                            deletePhotoById(imgId1);
                            hasUploadedImage1 = false;
                        }
                        img1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_add));
                        img1Close.setVisibility(View.GONE);
                        path1="";
                    }else if(photoNum == 2) {
                        if(hasUploadedImage2) {
                            deletePhotoById(imgId2);
                            hasUploadedImage2 = false;
                        }
                        img2.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_add));
                        img2Close.setVisibility(View.GONE);
                        path2="";
                    }else if(photoNum == 3) {
                        if(hasUploadedImage3) {
                            deletePhotoById(imgId3);
                            hasUploadedImage3 = false;
                        }
                        img3.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_add));
                        img3Close.setVisibility(View.GONE);
                        path3="";
                    }
                }
                else if (options[item].equals("Отменить"))
                {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    /**
     * Used only in edit mode from onClick; the dialog warns that a change needs an extra check
     * within 24 hours and calls addEditAds only on confirm.
     */
    private void confirmChangeAds(){
        final CharSequence[] options = { "Изменить","Отменить" };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Внимание! Потребуется доп проверка в течении 24 часов.");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Изменить"))
                {
                    addEditAds();
                }
                else if (options[item].equals("Отменить"))
                {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }



    /**
     * Stores the slot before any picker starts, because onActivityResult relies on activePhot to
     * route the result. Options are matched by their text, so a label and its equals check must
     * change together.
     */
    private void selectImage(final int photoNum) {
        activePhot = photoNum;

        final CharSequence[] options = { "Take Photo", "Choose from Gallery","Cancel" };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo"))
                {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Ensure that there's a camera activity to handle the intent
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            photoFile = createImageFile();
                        } catch (IOException ex) {
                            // Error occurred while creating the File
                            ex.printStackTrace();
                        }
                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            tempUri = FileProvider.getUriForFile(activity,
                                    "kz.lorrobex.pit_stop_kz.files",
                                    photoFile);

                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,tempUri);
                            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                        }
                    }
                }

                else if (options[item].equals("Choose from Gallery"))
                {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 2 marks a gallery pick in onActivityResult.
                    startActivityForResult(pickPhoto , 2);
                }
                else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    public void makePhoto(){
    }

    /**
     * Only the first grant result is checked, which is ACCESS_FINE_LOCATION in both request lists;
     * nothing beyond logging happens either way.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        Log.i("PIT_LOG", "onRequestPermissionResult:" + requestCode);
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                Log.i("PIT_LOG", "User interaction was cancelled.");
            } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Log.d("PIT_LOG","PermissDen");
            }
        }
    }

    /**
     * Uploads up to three files; the reply is only logged, and failures close the progress dialog
     * and show a toast.
     */
    public void sendFileToServer(final String name, final String file1, final String file2, final String file3){
        dc.createProgressDialog(progress);

        dc.sendFileToServer(name,file1,file2,file3, new DataController.ObjectCallback() {
            @Override
            public void process(Object result) {

                dc.closeProgressDialog(progress);
                try {
                    JSONObject mainObj = new JSONObject(result.toString());
                    Log.d("PIT_LOG","-"+mainObj.toString()+"+");
                } catch (JSONException e) {
                    Log.d("PIT_LOG","Json:"+result.toString());
                    e.printStackTrace();
                }


            }
        }, new DataController.ObjectCallback() {
            @Override
            public void process(Object result) {
                dc.closeProgressDialog(progress);
                Z_Utils.showErrorToast(context,result);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker leaves the slot exactly as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                // mCurrentPhotoPath was set by createImageFile before the capture or restored in
                // onCreate after recreation.
                File cameraPhotoFile = new  File(mCurrentPhotoPath);
                Bitmap takenImage=null;
                try{
                    BitmapFactory.Options options=new BitmapFactory.Options();
                    // Decodes at full size with default options; the bitmap is both shown and
                    // re-encoded below.
                    takenImage = BitmapFactory.decodeFile(cameraPhotoFile.getAbsolutePath(), options);
                    activeIv.setImageBitmap(takenImage);
                    activeCloseIv.setVisibility(View.VISIBLE);

                    String folder = Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default";
                    FileOutputStream out = null;

                    // Re-save the captured photo as a JPEG at the same path
                    cameraPhotoFile.delete();
                    File file = new File(mCurrentPhotoPath);
                    try {
                        out = new FileOutputStream(file);
                        // Quality 85 of 100; this re-encoded file is the one whose path gets
                        // stored.
                        takenImage.compress(Bitmap.CompressFormat.JPEG, 85, out);
                        out.flush();
                        out.close();

                        // The path is stored only after the write succeeds, so a failed write
                        // leaves the previous path in the slot.
                        setActivePath(file.getAbsolutePath());


                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.Z_Utils2, Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.Z_Utils2, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.Z_Utils2, Toast.LENGTH_SHORT).show();
                    } finally {
                        // a failed compress or flush leaves the stream open
                        if (out != null) try { out.close(); } catch (IOException e) { e.printStackTrace(); }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            } else if (requestCode == 2) {
                // Turns the picked content URI into a file path by reading the MediaStore DATA
                // column of the first row; that path is decoded for display and stored as the
                // slot's upload file.
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                // Decodes the full-size image with no down-sampling.
                Bitmap thumbnail = BitmapFactory.decodeFile(picturePath);

                activeIv.setImageBitmap(thumbnail);
                activeCloseIv.setVisibility(View.VISIBLE);
                setActivePath(picturePath);

            }
        }
    }

    /**
     * Saves what onCreate restores; the keys "activePhot" and "mCurrentPhotoPath" must match in
     * both places.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("activePhot", activePhot);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    /**
     * Writes the path into the field of the current slot; an activePhot outside 1 to 3 changes
     * nothing.
     */
    public void setActivePath(String path){
        Log.d("PIT_LOG","path: "+path);
        if(activePhot==1) {
            path1 = path;
        }else if(activePhot==2) {
            path2 = path;
        }else if(activePhot==3) {
            path3 = path;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // In edit mode saving goes through the confirmation dialog; a new ad is validated and
            // sent at once.
            case R.id.btnMakeAd:
                if(ads_id!=-1){
                    confirmChangeAds();
                } else {
                    addEditAds();
                }
                break;
            case R.id.btnWriteUs:
                Z_Utils.writeAboutAds(activity);
                break;

            case R.id.img1Close:
                deleteImage(1);
                break;
            case R.id.img2Close:
                deleteImage(2);
                break;
            case R.id.img3Close:
                deleteImage(3);
                break;

            // The active views are set before selectImage opens the picker, so the result is drawn
            // into the tapped slot.
            case R.id.img1:
                activeIv = img1;
                activeCloseIv = img1Close;
                selectImage(1);
                break;
            case R.id.img2:
                activeIv = img2;
                activeCloseIv = img2Close;
                selectImage(2);
                break;
            case R.id.img3:
                activeIv = img3;
                activeCloseIv = img3Close;
                selectImage(3);
                break;
        }
    }
}
