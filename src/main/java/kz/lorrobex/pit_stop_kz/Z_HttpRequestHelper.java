/*
 * Static wrapper over one shared AsyncHttpClient for GET and POST requests. getAbsoluteUrl returns
 * its argument unchanged, so each method sends the request to the URL exactly as it is given.
 */
package kz.lorrobex.pit_stop_kz;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class Z_HttpRequestHelper {
    private static final String BASE_URL = "http://www.service.example/post/search?";
    
    
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void postAbsolute(String url, RequestParams params,AsyncHttpResponseHandler responseHandler) {
    	// The timeout is set on the shared client, so it applies to every later request through
    	// that client, GETs included. 30000 ms is 30 seconds.
    	client.setTimeout(30000);
        client.post(getAbsoluteUrl(url), params,responseHandler);
    }
    public static void post(String url, RequestParams params,AsyncHttpResponseHandler responseHandler) {
    	Log.i("url", "url:" + url);
    	client.setTimeout(30000);
        client.post(url, params,responseHandler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
    return	relativeUrl;
    }
}
