package com.mobile.bonrix.bitturechargenew.utils;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;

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
}
