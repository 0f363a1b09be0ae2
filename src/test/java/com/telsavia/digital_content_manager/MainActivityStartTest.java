/*
 * Robolectric tests of the activity's first start, both without any stored preferences and with a
 * stored otp preference. Each test launches through Device.launch.
 */
package com.telsavia.digital_content_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebSettings;

import androidx.fragment.app.Fragment;

import com.telsavia.digital_content_manager.pojo.OtpConfirmationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    private MainActivity start() {
        return Device.launch().get();
    }

    @Test
    public void newScreenAsksForOtpAndPlaysStarterVideo() {
        // With no preferences stored, the screen counts as unregistered.
        MainActivity activity = start();
        Fragment otp = activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment);
        assertNotNull(otp);
        assertEquals(OtpConfirmationFragment.class, otp.getClass());
        assertNotNull(activity.findViewById(R.id.otp_text));
        // The starter video plays while the screen waits for its OTP.
        assertEquals("https://content.example/downloadVideoFile/Starter.mp4", activity.videofileName);
        // The menu button stays hidden until the screen is registered.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageButton).getVisibility());
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Grid").isDirectory());
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("com.telsavia.digital_conent_urgent"));
        // Window brightness is set to 50 out of 255.
        assertEquals(50 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);

        WebSettings web = activity.webView0.getSettings();
        assertTrue(web.getJavaScriptEnabled());
        // JavaScript runs in the web view, but file URLs cannot read other files or other origins.
        assertFalse(web.getAllowFileAccessFromFileURLs());
        assertFalse(web.getAllowUniversalAccessFromFileURLs());
        StringBuilder answer = new StringBuilder();
        // A page that asks for the camera must be denied. answer records which of grant and deny
        // was called.
        shadowOf(activity.webView0).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() {
                return Uri.parse("https://news.example/");
            }

            public String[] getResources() {
                return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
            }

            public void grant(String[] resources) {
                answer.append("granted");
            }

            public void deny() {
                answer.append("denied");
            }
        });
        assertEquals("denied", answer.toString());
    }

    @Test
    public void registeredScreenShowsMenuButtonAndNoDialog() {
        // A stored otp preference alone is enough for these checks to count the screen as
        // registered.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("otp", "123456").commit();
        MainActivity activity = start();
        // No OTP fragment is shown, and the menu button becomes visible.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageButton).getVisibility());
    }
}
