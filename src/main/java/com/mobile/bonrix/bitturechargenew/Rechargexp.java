package com.mobile.bonrix.bitturechargenew;

import android.app.Application;

/**
 * The application class; the utility bill pages cast getApplication() to it.
 */
public class Rechargexp extends Application {
}
