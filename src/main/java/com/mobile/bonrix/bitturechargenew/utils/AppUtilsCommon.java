package com.mobile.bonrix.bitturechargenew.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;

import com.google.android.material.snackbar.Snackbar;

/**
 * Helpers shared by the screens beside AppUtils.
 */
public class AppUtilsCommon {

    public static Dialog showDialogProgressBarNew(Context mContext) {
        return AppUtils.showDialogProgressBarNew(mContext);
    }

    /** The device's id, sent where the server asks for an IMEI; never null. */
    public static String getiIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Shows the message (after the title, when there is one) in a snackbar at the foot of the activity. */
    public static void showSnackbar(Activity activity, String title, String message) {
        String text = title == null || title.isEmpty() ? message : title + ": " + message;
        Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
    }
}
