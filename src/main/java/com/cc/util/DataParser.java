package com.cc.util;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class DataParser {

    /**
     * @param responseString
     * @param context
     * @param userId 
     * @return always null; the response is only checked to be valid JSON.
     */
    public static Object parseData(String responseString, Context context, Long userId) {
        Object object = null;
        try {
            // Parsed only to check that the text is JSON. The result is discarded.
            new JSONObject(responseString);

        } catch (Exception e) { // Generic catch for all Exceptions
            // Every exception is logged and swallowed, so callers always get null.
            Log.e("SkeletonApp", "Error parsing data or user has logged out");
            
          
        }
        return object;
    }
}
