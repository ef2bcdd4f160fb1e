package com.mobile.bonrix.bitturechargenew.utils;

import java.io.IOException;

/**
 * Fetches a URL as text for the list pages.
 */
public class ServiceHelper {

    /** The response body; a failed request throws IOException. */
    public String getInfoData(String url) throws IOException {
        try {
            return CustomHttpClient.executeHttpGet(url);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
