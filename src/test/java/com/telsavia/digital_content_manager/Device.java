package com.telsavia.digital_content_manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.PopupMenu;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;
import com.telsavia.digital_content_manager.firebaseservice.MyFirebaseMessagingService;
import com.telsavia.digital_content_manager.retrofitservice.APIClient;

import contentserver.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a start, as a device does it: its VM names itself Dalvik (so that libraries such as Retrofit
 * answer on the main thread, as on a device), it has an ANDROID_ID and external storage, and the merged
 * manifest's Firebase provider runs before the launcher activity.
 */
public final class Device {

    public static final String ANDROID_ID = "d1g1b0a2d5c7e9f0";

    private Device() {
    }

    public static ActivityController<MainActivity> launch() {
        System.setProperty("java.vm.name", "Dalvik");
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        ShadowEnvironment.addExternalDir("external");
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Starts the content server's replacement with a data file and points the app's server setting at it.
     */
    public static ContentServer serve(String dataFile) throws IOException {
        ContentServer server = new ContentServer(Paths.get(dataFile));
        System.setProperty(APIClient.SERVER_SETTING, server.url());
        return server;
    }

    /**
     * The preferences that the registration of this device with OTP 482913 of stubs/server/data.json leaves.
     */
    public static void registered() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("otp", "482913").putString("deviceId", ANDROID_ID)
                .putString("locationName", "Main Lobby").putString("screenName", "Lobby TV")
                .putString("model", Build.MODEL).commit();
    }

    /**
     * Clicks the menu button and chooses the popup menu's item with this title.
     */
    public static void choose(MainActivity activity, String title) {
        activity.findViewById(R.id.imageButton).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
    }

    /**
     * Hands a Firebase notification message to the app's registered messaging service.
     */
    public static void push(String title, String body) {
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", title);
        message.putString("gcm.n.body", body);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
    }

    /**
     * Runs the main looper until the condition holds (answers from a server come back on it; the app's own
     * timers run in real time), 30 s at most.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
