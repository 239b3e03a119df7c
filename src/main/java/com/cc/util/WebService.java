/*
 * Sends form-encoded POST requests built from device details and stored preference values.
 * makeRequest checks connectivity, sets ten-second connect and read timeouts and reduces each
 * outcome to "Success" or null. sendFeedback turns that result into a boolean, while loginUser
 * posts to a path under the base URL. readResponse drains the body to text, and getDeviceId
 * supplies the device's ANDROID_ID. Each call blocks the calling thread until the response or a
 * timeout arrives.
 */
package com.cc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * This class is used to execute commands using a web service
 */

public class WebService {

	/**
	 * Returns "Success" once the response body is read and the HTTP status is 2xx. Returns null for
	 * any other status, if there is no active network or if any exception is thrown.
	 */
	private static Object makeRequest(String url,
			Map<String, String> parameters, Context context, Long startTime) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// With no active network, no request is made and null is returned.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {

			HttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			// The default value is zero, that means the timeout is not used.
			int timeoutConnection = 10000;
			// Both limits are 10000 ms, so a server that stalls can hold the thread for about ten
			// seconds during connect and again while waiting for data.
			int timeoutSocket = 10000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			HttpClient client = new DefaultHttpClient(httpParameters);	
			HttpPost post = new HttpPost(url);
			try {
				List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				// Each map entry becomes one form field. The order follows the map's iteration
				// order.
				for (Map.Entry<String, String> entry : parameters.entrySet()) {
					nvps.add(new BasicNameValuePair(entry.getKey(), entry
							.getValue()));
				}
				// Values are URL-encoded as UTF-8, so non-ASCII feedback text survives.
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps,
						HTTP.UTF_8);
				post.setEntity(entity);
				Log.d("Feedback", " About to request...");
				HttpResponse response = client.execute(post);
				// The body is read and logged before the status check, so error pages also show up
				// in the log.
				String responseBody = readResponse(response);
				Log.d("Feedback", "Got response: " + responseBody);
				// Integer division keeps only the status class: 204/100 is 2 and passes, while
				// 302/100 is 3 and 500/100 is 5 and both return null.
				if (response.getStatusLine().getStatusCode() / 100 != 2) {
					return null;
				}

				return "Success";
			} catch (Exception e) {
				Log.e("WebService", "Request exception: " + e.getMessage());
			} finally {
				// Aborting in finally releases the connection on every path, including success and
				// exceptions.
				post.abort();
			}
		}
		return null;
	}

	public static boolean sendFeedback(String email, String feedback,
			Context context, SharedPreferences pref) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("devicemodel", Build.MODEL + ":" + Build.PRODUCT + ":"
				+ Build.DISPLAY + ":" + Build.VERSION.RELEASE);
		params.put("devicetype", "android");
		params.put("deviceid", getDeviceId(context));
		params.put("email", email);
		params.put("feedback", feedback);
		// Social-profile values come from prefs; a missing key is sent as the literal text "null".
		params.put("fbid",pref.getString(SocialMediaStatusUtil.PREF_FBUserId, "null"));
		params.put("fbname",pref.getString(SocialMediaStatusUtil.PREF_FBname, "null"));
		params.put("fbgender",pref.getString(SocialMediaStatusUtil.PREF_FBgender,"null"));
		params.put("fblocale",pref.getString(SocialMediaStatusUtil.PREF_FBlocale, "null"));
		params.put("fblink",pref.getString(SocialMediaStatusUtil.PREF_FBlink, "null"));

		// Goes through makeRequest on the calling thread, so it blocks until a response or a
		// timeout.
		Object response = makeRequest(CCProperties.getFeedbackUrl(context),params, context, null);
		
		// True means the server answered with a 2xx status.
		return response != null;

	}

	private static String readResponse(HttpResponse response) {
		// Stays "Error" if the entity cannot be read, because the catch below leaves result
		// unchanged.
		String result = "Error";
		try {
			InputStream in = response.getEntity().getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					in));
			StringBuilder str = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// readLine drops line terminators, so each line gets a newline back; even the last
				// line ends with one.
				str.append(line + "\n");
			}
			in.close();
			result = str.toString();
		} catch (Exception ex) {
		}

		return result;
	}

	public static Object loginUser(final String username,
			final String password, final Context context) {
		Map<String, String> params = new HashMap<String, String>();
		boolean demo = false;
		if (demo) {
			params.put("demo", "true");
		} else {
			params.put("username", username);
			params.put("password", password);
		}
		params.put("deviceid", "1");
		params.put("deviceName", Build.DEVICE);
		params.put("deviceModel", Build.MODEL);
		params.put("deviceLocalModel", Build.PRODUCT);
		params.put("deviceSysName", Build.DISPLAY);
		params.put("deviceSysVersion", Build.VERSION.RELEASE);
		// Same ANDROID_ID-based value as the feedback request's deviceid.
		params.put("deviceUniq", getDeviceId(context));
		params.put("platform", "android");
		params.put("protocol", "1.0.0");
		params.put("clientappversion", "1.0.0");

		makeRequest(CCProperties.getBaseUrl(context)
				+ "/push-0.1-dev/" + "mLogin.xevent", params, context, null);

		return null;

	}

	private static String getDeviceId(Context context) {
		String ret = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// When Settings returns null, the fixed text "emulator" is sent instead.
		if (ret != null) {
			return ret;
		} else {
			return "emulator";
		}
	}
}
