/*
 * Receives Firebase Cloud Messaging callbacks and turns them into app state. Each new registration
 * token is saved to the default shared preferences. Each message with a notification payload is
 * read as a command: its title picks which APIClient flag is switched on, and its body is parsed
 * as an integer reference number that is also handed to APIClient. Flags are only ever set to true
 * here, never cleared.
 */
package com.telsavia.digital_content_manager.firebaseservice;

import static android.content.ContentValues.TAG;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telsavia.digital_content_manager.retrofitservice.APIClient;

import java.util.Objects;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.i("I AM ", "NEW TOKEN");
        storeToken(token);
    }

    /**
     * Readers of the token must use the default preferences and the "fcmToken" key, as MainActivity
     * does. apply() writes to disk asynchronously.
     */
    public void storeToken(String token) {
        Log.i("YYGFY", "YFTY On Token");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        myEdit.putString("fcmToken", token);
        myEdit.apply();
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            // Data-only messages have no notification part and are ignored.
            if (remoteMessage.getNotification() != null) {
                String title = remoteMessage.getNotification().getTitle();
                String refNo = remoteMessage.getNotification().getBody();

                Log.d(TAG, "Message Ref No " + refNo);
                Log.d(TAG, "Notification Title " + title);

                // Titles are matched ignoring case, so "content update" also sets the download
                // flag; a title matching none of the three sets no flag.
                if (title.equalsIgnoreCase("Content Update")) {
                    APIClient.setAllowContentDownload(true);
                }
                if (title.equalsIgnoreCase("Content Delete")) {
                    APIClient.setAllowDeleteContent(true);
                }
                if (title.equalsIgnoreCase("App Update")) {
                    APIClient.setAllowAppUpdate(true);
                }

                // Runs whatever the title was, so an unrecognised title still replaces the
                // reference number. A body of "42" stores 42, while a non-numeric or null body
                // throws and is caught below, after any flag above has already been set.
                APIClient.setRefNo(Integer.valueOf(refNo));
            }
        } catch (Exception e) {
            Log.e("EXPLOG", Objects.requireNonNull(e.getMessage()));
        }
    }
}
