/*
 * Walks a new, unregistered screen through its OTP dialog against the stub content server. Tests
 * type into otp_text and click OkBtn through type, then check that the dialog is still or no
 * longer showing in main_browse_fragment, what the server received under
 * updateScreenCreationDataOnOTP, and what ended up in the default shared preferences and in
 * DBHandler. They cover the six-character rule for the OK button, acceptance, a reply arriving
 * after the dialog is gone, rejection, a closed server and a missing network.
 */
package com.telsavia.digital_content_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telsavia.digital_content_manager.pojo.DBHandler;
import com.telsavia.digital_content_manager.pojo.OtpConfirmationFragment;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtpRegistrationTest {

    private ContentServer server;
    private MainActivity activity;
    /**
     * Default shared preferences of the app, where a successful registration is expected to land.
     */
    private SharedPreferences preferences;

    @Before
    public void startServerAndApp() throws Exception {
        server = Device.serve("stubs/server/data.json");
        activity = Device.launch().get();
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Sets the OTP text first, so the returned button already reflects the new length.
     */
    private Button type(String otp) {
        ((EditText) activity.findViewById(R.id.otp_text)).setText(otp);
        return activity.findViewById(R.id.OkBtn);
    }

    private boolean dialogShown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment)
                instanceof OtpConfirmationFragment;
    }

    @Test
    public void okShowsOnlyAtSixCharacters() {
        // Five and seven characters hide OK; only exactly six shows it.
        assertEquals(View.INVISIBLE, type("48291").getVisibility());
        assertEquals(View.VISIBLE, type("482913").getVisibility());
        assertEquals(View.INVISIBLE, type("4829134").getVisibility());
    }

    @Test
    public void acceptedOtpRegistersTheScreen() throws Exception {
        type("482913").performClick();
        Device.waitFor(() -> !dialogShown());

        // The first recorded request must carry both the typed OTP and the device id.
        assertEquals("482913", server.received("updateScreenCreationDataOnOTP").get(0).get("otp").getAsString());
        assertEquals(Device.ANDROID_ID, server.received("updateScreenCreationDataOnOTP").get(0).get("deviceId").getAsString());
        assertEquals("482913", preferences.getString("otp", null));
        assertEquals(Device.ANDROID_ID, preferences.getString("deviceId", null));
        assertEquals("Main Lobby", preferences.getString("locationName", null));
        assertEquals("Lobby TV", preferences.getString("screenName", null));
        assertEquals("robolectric", preferences.getString("model", null));
        // Location code 12 comes from the stub server's answer and must reach the database as well
        // as the preferences.
        assertEquals(Integer.valueOf(12), new DBHandler(activity).getDeviceInfo().getLocationCode());

        // On the next launch a registered screen shows imageButton and opens no dialog.
        MainActivity next = Device.launch().get();
        assertEquals(View.VISIBLE, next.findViewById(R.id.imageButton).getVisibility());
        assertNull(next.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment));
    }

    @Test
    public void aReplyAfterTheDialogHasGoneStillRegistersTheScreen() throws Exception {
        type("482913").performClick();
        // The dialog is removed before the reply comes back; saving must still happen without it.
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment)).commitNow();
        Device.waitFor(() -> "482913".equals(preferences.getString("otp", null)));
        assertEquals("Lobby TV", preferences.getString("screenName", null));
    }

    @Test
    public void rejectedOtpKeepsTheDialogAndSavesNothing() throws Exception {
        // 000000 is expected to be refused with an Invalid OTP toast, the dialog kept and no otp
        // or location code stored.
        type("000000").performClick();
        Device.waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialogShown());
        assertNull(preferences.getString("otp", null));
        assertNull(new DBHandler(activity).getDeviceInfo().getLocationCode());
    }

    @Test
    public void serverFailureIsToldAndNothingIsSentOffline() throws Exception {
        // With the server closed the request fails, and the toast must say so while the dialog
        // stays.
        server.close();
        type("482913").performClick();
        Device.waitFor(() -> "Server Response Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialogShown());

        // Replaces the closed server so stopServer has a live one to close; with no active network
        // the click must send nothing at all.
        server = Device.serve("stubs/server/data.json");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type("482913").performClick();
        // Waits and idles long enough for any request to go out, so the empty check is meaningful.
        Thread.sleep(500);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(server.received("updateScreenCreationDataOnOTP").isEmpty());
        assertTrue(dialogShown());
    }
}
