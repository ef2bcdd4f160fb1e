package com.mobile.bonrix.bitturechargenew.webservices;

import com.mobile.bonrix.bitturechargenew.utils.CustomHttpClient;

/**
 * Fetches a URL as text for the pages that run their requests in a background task.
 */
public class Download {

    /** The response body, or null when the request fails. */
    public static String getText(String url) {
        try {
            return CustomHttpClient.executeHttpGet(url);
        } catch (Exception e) {
            android.util.Log.e("Download", "getText : " + e);
            return null;
        }
    }
}
