package com.mobile.bonrix.bitturechargenew.webservices;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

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

    /**
     * A page's request: its progress dialog shows while the URL is fetched, and the reply (null when
     * the request fails) reaches {@link #done} only while the page is still shown.
     */
    public abstract static class Task extends AsyncTask<String, Void, String> {
        private final Fragment page;
        private final ProgressDialog progressDialog;

        protected Task(Fragment page, ProgressDialog progressDialog) {
            this.page = page;
            this.progressDialog = progressDialog;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... url) {
            return getText(url[0]);
        }

        @Override
        protected void onPostExecute(String reply) {
            progressDialog.dismiss();
            if (page.isAdded()) {
                done(reply);
            }
        }

        protected abstract void done(String reply);
    }
}
