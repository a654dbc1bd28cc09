/*
 * Wraps the app's HTTP API and keeps a few user values in the default SharedPreferences. The
 * endpoint methods at the bottom each build a parameter map and pass it to queryAPI. queryAPI adds
 * the device and payment fields from getBaseParams, attaches file parameters, picks a client
 * through getClient and sends the request. Replies go to processSuccessResponce or
 * processFailureResponce, which choose which of the caller's two ObjectCallbacks receives a
 * String. getInstance keeps one instance holding the first Context passed in, and both HTTP
 * clients are static and shared by every caller.
 */
package kz.lorrobex.pit_stop_kz.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import kz.lorrobex.pit_stop_kz.Prefs;
import kz.lorrobex.pit_stop_kz.R;
import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.Z_VARS;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the Context used for resources, preferences, dialogs and the device id. Apart from the
 * static preference and JSON helpers, callers reach it through getInstance or the constructor.
 */
public class DataController {
    /**
     * Built once at class load: the host comes from the system property pitstop.server when it is
     * set, otherwise from the default, and the API path is appended. Every endpoint method joins
     * this with a script name.
     */
    public static final String BASE_URL = System.getProperty("pitstop.server", "https://exam-service.example") + "/pitstopkz/production/api/";

    /**
     * queryAPI dispatches only on METHOD_GET and METHOD_POST; with any other value it sends
     * nothing and neither callback is called.
     */
    static final int METHOD_POST = 11111;
    static final int METHOD_GET = 11112;
    static final int METHOD_PUT = 11113;
    static final int METHOD_DELETE = 11114;

    private Context context;
    /**
     * Both are replaced with localized strings from resources in the constructor, so the empty
     * initial values are only seen before construction finishes.
     */
    public String serverException = "";
    public String connectionError = "";
    public static DataController instance;
    /**
     * The synchronous client runs the request on the calling thread and fires its handler before
     * get or post returns; getClient hands it out only to threads without a Looper.
     */
    public static  AsyncHttpClient clientSync = new SyncHttpClient();
    public static AsyncHttpClient clientAsync = new AsyncHttpClient();


    private SharedPreferences preferences;

    /**
     * The Context is kept for the object's whole lifetime, and the constructor needs it to resolve
     * the two message strings and the default preferences.
     */
    public DataController(Context c) {
        context = c;
        connectionError  = c.getString(R.string.network_connection_error);
        serverException  = c.getString(R.string.network_server_error);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Lazy singleton: the first call fixes the Context, and later calls return the same object
     * whatever Context they pass.
     */
    public static DataController getInstance(Context c){
        if(instance == null){
                instance = new DataController(c);
        }
        return instance;
    }

    //-------------------SharedPreferences--------------------------
    public void saveAppToken(String s) {
        // Each setter fetches the default preferences again before editing, and commit() writes
        // them synchronously before returning.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("AppToken", s);
        editor.commit();
    }
    public String getAppToken() {
        // Returns null when no token has been saved, unlike the name getters below, which default
        // to an empty string.
        return preferences.getString("AppToken", null);
    }

    public void saveUserFio(String s) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userFio", s);
        editor.commit();
    }
    public String getUserFio() {
        return preferences.getString("userFio", "");
    }

    public void saveUserLogin(String s) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userLogin", s);
        editor.commit();
    }
    public String getUserLogin() {
        return preferences.getString("userLogin", "");
    }

    public void saveUserId(int id) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("userId", id);
        editor.commit();
    }
    public int getUserId() {
        // -1 means no user id has been stored.
        return preferences.getInt("userId", -1);
    }

    /**
     * Static so it can be called without an instance; it reads and writes the same default
     * preferences file as the instance methods.
     */
    public static void setLastDirTime(Context c, String s) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("lastDirTime", s);
        editor.commit();
    }
    public static String getLastDirDateWithText(Context c){
        // Prefixes a fixed Russian label to the stored time, so an unset time yields just the
        // label.
        return "Дата последнего обновления: "+getLastDirTime(c);
    }
    public static String getLastDirTime(Context c){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        return preferences.getString("lastDirTime", "");
    }



    //---------------------------------------------------------
    public void createProgressDialog(ProgressDialog progressDialog){
        // A dialog passed in is configured as an indeterminate spinner with the loading text and
        // shown, so the caller keeps the handle for closeProgressDialog.
        if(progressDialog!=null){
            progressDialog.setMessage(context.getResources().getString(R.string.network_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }
        else{
            // With null, a new dialog is built on the stored Context and shown, but no reference
            // to it is returned.
            ProgressDialog progressDialog1 = new ProgressDialog(context);
            progressDialog1.setMessage(context.getResources().getString(R.string.network_loading));
            progressDialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog1.setIndeterminate(true);
            progressDialog1.show();

        }
    }

    /**
     * Dismisses only a non-null dialog that is still showing, so calling it twice or with null
     * does nothing.
     */
    public void closeProgressDialog(ProgressDialog progressDialog){
        if(progressDialog!=null){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }


        /**
         * Builds the fields that queryAPI sends with every request: device id, current database
         * version, device brand and model, app version, a fixed OS marker and the OneSignal
         * subscription user id.
         */
        public RequestParams getBaseParams(Context c) {
        final OSPermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
        RequestParams params = new RequestParams();

        params.put("device_id", GetDeviceID());
        params.put("db_vers", Z_VARS.currDb);

        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("app_vers", Z_Utils.getAppVersion(c));
        params.put("oss", "andr");
        params.put("onesign_id", status.getSubscriptionStatus().getUserId());

        // The purchase flags are checked in a fixed order: monthly gives type 2, permanent gives 1
        // and three-month gives 3, otherwise paid becomes 0 and the type stays 0. For example,
        // with both the monthly and permanent flags set to 1, the request sends paid 1 and type 2.
        int paidType = 0;
        int paid = 1;
        if(Prefs.getMonthPaid(c)==1)  {
             paidType = 2;
        }
        else if(Prefs.getAlwaysPaid(c)==1)  {
            paidType = 1;
        }
        else if(Prefs.getThreeMonthPaid(c)==1)  {
            paidType = 3;
        }
        else{
            paid = 0;
        }
        params.put("paid_google", paid);
        params.put("paid_google_type", paidType);

        Log.d("TAG:", "device_id:"+GetDeviceID());
        return params;
    }

    /**
     * Combines the base fields with the caller's map, sends the request through getClient and
     * routes the reply to processSuccessResponce or processFailureResponce. params may be null, in
     * which case only the base fields are sent.
     */
    public void queryAPI(String baseUrl, String url, Map<String, Object> params, int method,
                         final ObjectCallback success, final ObjectCallback failure) {
        Log.d(Z_VARS.TAG, "baseUrl:"+baseUrl+url);
        if (params != null) {
            Log.d(Z_VARS.TAG, "params:"+params.toString());
        }
        final String request_url = baseUrl + url;
        RequestParams rparams = getBaseParams(context);

        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Only these five keys are treated as uploads. Their values are cast to File and
                // sent as application/octet-stream, and a value of any other type under these keys
                // throws ClassCastException.
                if (entry.getKey().contentEquals("image") ||
                        entry.getKey().contentEquals("file") ||
                        entry.getKey().contentEquals("file1") ||
                        entry.getKey().contentEquals("file2") ||
                        entry.getKey().contentEquals("file3")
                        ) {
                    try {
                        Log.i("file", "file");
                        // If the file does not exist, the FileNotFoundException is only logged and
                        // that key is left out of the request, so the upload goes ahead without
                        // it.
                        rparams.put(entry.getKey(), (File) entry.getValue(), "application/octet-stream");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    rparams.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // GET sends rparams as query parameters. The handler methods only log, apart from handing
        // the result to the shared response processors.
        if(method ==  DataController.METHOD_GET) {
            getClient().get(request_url, rparams, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    Log.d(Z_VARS.TAG, "start");
                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.d(Z_VARS.TAG, "success");
                    processSuccessResponce(success, failure, statusCode, headers, responseBody);
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                    Log.d(Z_VARS.TAG, "fail");
                    processFailureResponce(failure, statusCode, headers, errorResponse, error);
                }
                @Override
                public void onRetry(int retryNo) {
                    Log.d(Z_VARS.TAG, "retry");
                }
            });
        }
        else if(method ==  DataController.METHOD_POST) {
            // POST sends the same rparams as a form body, which becomes a multipart upload when
            // File values are present. All endpoint methods in this class use this branch.
            getClient().post(request_url, rparams, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    Log.d(Z_VARS.TAG, "start:start");
                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.d(Z_VARS.TAG, "success:success");
                    processSuccessResponce(success, failure, statusCode, headers, responseBody);
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                    Log.d(Z_VARS.TAG, "fail:fail");
                    processFailureResponce(failure, statusCode, headers, errorResponse, error);
                }
                @Override
                public void onRetry(int retryNo) {
                    Log.d(Z_VARS.TAG, "retry:retry");
                }
            });
        }
    }

    /**
     * Decodes the body as UTF-8 and uses its JSON status field to decide which callback receives
     * the raw text, so callers always get the full response string and never a parsed object.
     */
    public void processSuccessResponce(final ObjectCallback success, final ObjectCallback failure, int statusCode, Header[] headers, byte[] responseBody) {
        String respStr = "";
        try {
            if (responseBody != null) {
                respStr = new String(responseBody, "UTF-8");
            } else {
                // A successful HTTP reply with no body is reported to failure with an empty
                // string.
                failure.process("");
                return;
            }
            Log.d(Z_VARS.TAG, "Resp:" + respStr);

            JSONObject mainObj = new JSONObject(respStr);
            String s = Z_Utils.getJsonString(mainObj, "status");
            // success and ok go to success, and error and fail go to failure. Any other non-empty
            // status reaches neither callback.
            if (s.length() > 0) {
                if(s.contentEquals("success")||s.contentEquals("ok")) {
                    Log.d(Z_VARS.TAG, "success1");
                    success.process(respStr);
                }else if(s.contentEquals("error")||s.contentEquals("fail")){
                    Log.d(Z_VARS.TAG, "successfail");
                    failure.process(respStr);
                }
            } else {
                Log.d(Z_VARS.TAG, "success_no_status");
                // A JSON reply whose status reads as empty counts as success.
                success.process(respStr);
                return;
            }

        } catch (JSONException e) {
            // A non-JSON but non-empty body is still treated as success
            if(respStr.length()>0){
                success.process(respStr);
            }else{
                // An empty body that failed to parse goes to failure with an empty string.
                failure.process(respStr);
            }
            e.printStackTrace();
            return;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on the JVM, so this branch is only a fallback that reports
            // an empty failure.
            failure.process("");
            e.printStackTrace();
            return;
        }
    }

    /**
     * Turns a failure payload into display text: the message alone, or "(code) message" when
     * errorCode is not empty. For example, errorCode "7" and message "Timeout" give "(7) Timeout".
     * Text that is not JSON gives an empty string.
     */
    public static String getErrorMessage(Object a){
        String errMess ="";
        try {
            Log.d(Z_VARS.TAG, "ttt:"+a.toString());
            JSONObject jobj = new JSONObject(a.toString());
            Z_Utils.getJsonString(jobj, "status");
            String message = Z_Utils.getJsonString(jobj, "message");
            String errorCode = Z_Utils.getJsonString(jobj, "errorCode");
            errMess = message;
            if(errorCode.length()>0){
                errMess = "("+errorCode+") "+message;
            }
        } catch (JSONException e) {
            Log.d(Z_VARS.TAG, "Json:"+a.toString());
            e.printStackTrace();
        }
        return errMess;
    }

    /**
     * Builds the JSON that processFailureResponce passes to failure, in the shape getErrorMessage
     * reads. The code is written as a bare number. Double quotes are removed from msg, so 500 and
     * Bad "gateway" give {"status":"fail","errorCode":500,"message":"Bad gateway"}.
     */
    public static String makeErrorJson(int code, String msg){
        // This literal is returned when building the string throws, for example when msg is null
        // and replace raises NullPointerException.
        String s = "{\"status\":\"fail\",\"errorCode\":\"1\",\"message\":\"text\"}";
        try {
            s = "{\"status\":\"fail\",\"errorCode\":"+code+",\"message\":\""+msg.replace("\"", "")+"\"}";
        }catch (Exception e){

        }
        return s;
    }

    public void processFailureResponce(final ObjectCallback failure, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String respStr = "";
        try {
            Log.d(Z_VARS.TAG, "failfail1:" +statusCode+":"+error.getMessage());
            if (responseBody != null) {
                respStr = new String(responseBody, "UTF-8");
                Log.d(Z_VARS.TAG, "failfail333:" + respStr);
            }
            // The failure callback gets the HTTP status and the exception message, not the
            // server's body; the decoded body is only logged.
            failure.process( makeErrorJson ( statusCode, error.getMessage()));

        } catch (UnsupportedEncodingException e) {
            Log.d(Z_VARS.TAG, "failfail444:" + respStr);
            // respStr is still empty at this point because the decoding itself failed, so the
            // callback receives code 999 with an empty message.
            failure.process( makeErrorJson ( 999, respStr));
            e.printStackTrace();
            return;
        }
    }

    /**
     * Callback type used for both outcomes. Every call in this class passes a String: the raw
     * response text, or the error JSON from makeErrorJson.
     */
    public interface ObjectCallback {
        public void process(Object o);
    }

    // Threads without a Looper cannot receive async callbacks, so they get the synchronous client
    private static AsyncHttpClient getClient() {
        Log.e("async", "async");

        // clientSync is returned on threads with no Looper and clientAsync on all others. Both are
        // static and shared by every caller.
        if(Looper.myLooper() == null) {
            Log.e("sync", "sync");
            // Timeout is 70000 ms. The socket factory below is rebuilt and set again on every
            // call, and the static client is shared, so each request reconfigures it for all
            // callers.
            clientSync.setTimeout(70000);
            try {
                // load(null, null) creates an empty keystore, which exists only to satisfy the
                // superclass constructor; MySSLSocketFactory takes its trust from the system store
                // instead.
                KeyStore mytrust = KeyStore.getInstance(KeyStore.getDefaultType());
                mytrust.load(null, null);
                MySSLSocketFactory myfactory = new MySSLSocketFactory(mytrust);
                // Hostnames are checked with the browser-compatible rule from the HttpClient
                // library, which allows a wildcard certificate to match subdomains.
                myfactory.setHostnameVerifier(MySSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                clientSync.setSSLSocketFactory(myfactory);

            } catch (Exception e) {
                // If the setup throws, the client keeps whatever socket factory it already had,
                // and the request still goes out.
                e.printStackTrace();
            }

            return clientSync;
        }
        else{
            // The asynchronous client delivers its handler callbacks through the calling thread's
            // Looper, so those callbacks arrive after get or post returns.
            clientAsync.setTimeout(70000);
            try {
                KeyStore mytrust = KeyStore.getInstance(KeyStore.getDefaultType());
                mytrust.load(null, null);
                MySSLSocketFactory myfactory = new MySSLSocketFactory(mytrust);
                myfactory.setHostnameVerifier(MySSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                clientAsync.setSSLSocketFactory(myfactory);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return clientAsync;
        }
    }

    /**
     * Adapts a JSSE SSLContext to the HttpClient socket factory API: both socket-creating methods
     * delegate to the context's factory, so the keystore passed to the constructor plays no part
     * in making sockets.
     */
    public static class MySSLSocketFactory extends SSLSocketFactory {
        /**
         * Created when the object is built; getInstance throws NoSuchAlgorithmException when TLS
         * is unavailable, and the constructor declares it.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            // The superclass requires a truststore, but the init below configures the context
            // actually used for connections.
            super(truststore);
            // Server certificates are checked against the system trust store
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            sslContext.init(null, tmf.getTrustManagers(), null);
        }
        /**
         * Layered form: wraps an already connected socket, for example one opened through a proxy,
         * in TLS for the given host and port.
         */
        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }
        /**
         * Unconnected form: returns a TLS socket that the HTTP client connects itself.
         */
        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }


    /**
     * Reads ANDROID_ID, sent as device_id in every request's base parameters.
     */
    public String GetDeviceID() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    //-------------------------------------------------
    public void sendQuestionRemark(
            String s_question_id, String s_quest_txt,
            String s_err_type, String s_corr_answer, String s_comment,
            final ObjectCallback success,
            final ObjectCallback failure) {

        // Reports an error in a question. question_id, err_type and corr_answer are passed through
        // unchanged.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("question_id", s_question_id);
        params.put("err_type", s_err_type);
        params.put("corr_answer", s_corr_answer);

        // An empty comment is replaced by "-", so the field is always sent with some text; a null
        // comment throws here.
        String s = s_comment;
        if(s.length()<1)
            s = "-";
        params.put("comment", s);

        // Text longer than 200 characters is cut to its first 198. For example, 250 characters
        // become 198, while exactly 200 are kept.
        s = s_quest_txt;
        if(s.length()>200)
            s = s.substring(0,198);
        params.put("quest_txt", s);
        // Like every endpoint method below, this POSTs through queryAPI and wraps success and
        // failure in callbacks that only forward the String they receive.
        queryAPI(BASE_URL, "send_question_remark.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }

    /**
     * Sends a user advert with its text fields and up to three photos as file1 to file3.
     */
    public void addUserAds( int id,
                            String title, String description, String name,
                            String phone, String instagram,
                            String photo1, String photo2, String photo3, final ObjectCallback success,
                            final ObjectCallback failure

    ) {
        Map<String, Object> params = new HashMap<String, Object>();
        // An id of -1 leaves s_id out of the request; any other value is sent as s_id.
        if(id!=-1)
            params.put("s_id", id);
        params.put("s_title", title);
        params.put("s_description", description);
        params.put("s_name", name);
        params.put("s_phone", phone);
        params.put("s_instagram", instagram);

        // Each path becomes a File, so a null path throws NullPointerException here. A path to a
        // missing file is skipped later by queryAPI, and the rest of the request is still sent.
        File file1 = new File(photo1);
        File file2 = new File(photo2);
        File file3 = new File(photo3);

        params.put("file1", file1);
        params.put("file2", file2);
        params.put("file3", file3);

        queryAPI(BASE_URL, "get_ads_user_add.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }


    /**
     * Sends only the advert id as s_id to the delete script.
     */
    public void deleteUserAd(int id, final ObjectCallback success,
                            final ObjectCallback failure

    ) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("s_id", id);

        queryAPI(BASE_URL, "get_ads_user_delete.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }

    /**
     * Passes the JSONObject as the value of s_answers_json through RequestParams' generic put,
     * with no conversion in this class.
     */
    public void sendAnswersLog( JSONObject jsonObject, final ObjectCallback success,
                                final ObjectCallback failure

    ) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("s_answers_json", jsonObject);

        queryAPI(BASE_URL, "send_answers_log.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }

    /**
     * No endpoint-specific fields are sent, so the request carries only the base parameters.
     */
    public void getInviteText(final ObjectCallback success,
                                final ObjectCallback failure

    ) {
        Map<String, Object> params = new HashMap<String, Object>();

        queryAPI(BASE_URL, "get_invitation_str.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }

    /**
     * Sends the user's code as invite_string; what the server returns reaches success or failure
     * according to its status field.
     */
    public void activatePromo(String s, final ObjectCallback success,
                              final ObjectCallback failure

    ) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("invite_string", s);

        queryAPI(BASE_URL, "activate_invitation_str.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }
    /**
     * Requests the main data with only the base parameters; like every endpoint here, the status
     * field decides the callback.
     */
    public void getBaseInfo( final ObjectCallback success,
                              final ObjectCallback failure

    ) {
        Map<String, Object> params = new HashMap<String, Object>();

        queryAPI(BASE_URL, "get_main_data.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }
    /**
     * Requests the disputable-questions list with only the base parameters.
     */
    public void getDisputableQuestions( final ObjectCallback success,
                             final ObjectCallback failure

    ) {
        Map<String, Object> params = new HashMap<String, Object>();

        queryAPI(BASE_URL, "get_questions_disputable_list.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }
    /**
     * The caller's string is sent unchanged as type, and this class does not check its value.
     */
    public void getHardEasyQuestions(String s, final ObjectCallback success,
                                        final ObjectCallback failure

    ) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", s);

        queryAPI(BASE_URL, "get_questions_hard_easy_list.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }
    /**
     * Requests the article list with only the base parameters.
     */
    public void getArticlesList( final ObjectCallback success,
                                 final ObjectCallback failure

    ) {
        Map<String, Object> params = new HashMap<String, Object>();

        queryAPI(BASE_URL, "get_articles_list.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }
    /**
     * Requests the advert list with only the base parameters.
     */
    public void getAdsList( final ObjectCallback success,
                            final ObjectCallback failure

    ) {
        Map<String, Object> params = new HashMap<String, Object>();

        queryAPI(BASE_URL, "get_ads_list.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }
    /**
     * Requests the user's adverts. No user field is added here; the request carries only the base
     * parameters, including device_id.
     */
    public void getAdsUserList( final ObjectCallback success,
                            final ObjectCallback failure

    ) {
        Map<String, Object> params = new HashMap<String, Object>();

        queryAPI(BASE_URL, "get_ads_user_list.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }
    /**
     * Sends the advert id as s_id.
     */
    public void getAdById(int id, final ObjectCallback success,
                                final ObjectCallback failure

    ) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("s_id", id);

        queryAPI(BASE_URL, "get_ads_by_id.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }
    /**
     * Sends both ids: the advert as s_id and the photo as s_phot_id.
     */
    public void deletePhotoById(int ads_id, int phot_id, final ObjectCallback success,
                                final ObjectCallback failure

    ) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("s_id", ads_id);
        params.put("s_phot_id", phot_id);

        queryAPI(BASE_URL, "get_ads_user_delete_photo.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }

    /**
     * Requests a count or list of the user's adverts using only the base parameters.
     */
    public void getAdsUserNumList(
                            final ObjectCallback success,
                            final ObjectCallback failure

    ) {
        Map<String, Object> params = new HashMap<String, Object>();

        queryAPI(BASE_URL, "get_ads_user_num.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }
    /**
     * Sends the article id as s_id.
     */
    public void getArticleDetails(int i, final ObjectCallback success,
                               final ObjectCallback failure

    ) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("s_id", i);
        queryAPI(BASE_URL, "get_article_details.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }

    /**
     * Sends only the base parameters, which already include paid_google and paid_google_type from
     * the locally stored purchase flags.
     */
    public void getPaymentStatus(final ObjectCallback success,
                                  final ObjectCallback failure

    ) {
        Map<String, Object> params = new HashMap<String, Object>();

        queryAPI(BASE_URL, "check_payment_status.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }

    /**
     * Passes the profile JSONObject as s_profile_json through the generic put, in the same way as
     * sendAnswersLog.
     */
    public void saveUserProfile( JSONObject jsonObject, final ObjectCallback success,
                                final ObjectCallback failure

    ) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("s_profile_json", jsonObject);

        queryAPI(BASE_URL, "send_profile_info.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }

    /**
     * Uploads up to three files with a name field. As with addUserAds, a null path throws when its
     * File is built, and a missing file is left out by queryAPI while the other fields are still
     * sent.
     */
    public void sendFileToServer(String name, String p1, String p2, String p3, final ObjectCallback success,
                                 final ObjectCallback failure) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("s_name", name);

        File file1 = new File(p1);
        File file2 = new File(p2);
        File file3 = new File(p3);
        params.put("file1", file1);
        params.put("file2", file2);
        params.put("file3", file3);

        queryAPI(BASE_URL, "api_save_phot.php", params, METHOD_POST, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        success.process(o);
                    }
                }, new ObjectCallback() {
                    @Override
                    public void process(Object o) {
                        failure.process(o);
                    }
                }
        );
    }

}
