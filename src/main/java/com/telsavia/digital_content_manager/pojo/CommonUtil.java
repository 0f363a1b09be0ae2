/*
 * Static helpers, with no instances. isInternetOn asks the system connectivity service for the
 * active network, and showInternetFail reports a missing connection in a long snackbar.
 */
package com.telsavia.digital_content_manager.pojo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Connection checks and the shared FCM token.
 */
public class CommonUtil {

    /**
     * The latest FCM token, set by SharePrefManager.storeToken.
     */
    public static String FCM_TOKEN;

    /**
     * Private, so callers use only the static members.
     */
    private CommonUtil() {
    }

    public static boolean isInternetOn(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the service gives null, which counts as offline here.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showInternetFail(View view) {
        // The view is the anchor from which the snackbar finds a parent to show in.
        Snackbar.make(view, "No Internet Connection", Snackbar.LENGTH_LONG).show();
    }
}
