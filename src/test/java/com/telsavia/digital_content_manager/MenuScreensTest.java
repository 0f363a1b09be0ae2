/*
 * Drives the main menu of a registered screen under Robolectric against a stub content server
 * loaded from stubs/server/data.json. Each test launches MainActivity afresh and picks menu items
 * by title through choose, which also drains the main looper so the chosen screen or download is
 * in place before the asserts. The tests check which fragment fills main_browse_fragment, the
 * download that App Update queues, the device log chart and labels fed by a log posted straight to
 * the server, and a brightness value that outlives the activity.
 */
package com.telsavia.digital_content_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.telsavia.digital_content_manager.model.DigitalContentLog;
import com.telsavia.digital_content_manager.pojo.FirstFragment;
import com.telsavia.digital_content_manager.pojo.SettingsFragment;
import com.telsavia.digital_content_manager.retrofitservice.APIClient;
import com.telsavia.digital_content_manager.retrofitservice.APIInterface;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /**
     * Started before and closed after every test, so no test sees requests recorded by another.
     */
    private ContentServer server;
    private MainActivity activity;

    @Before
    public void startRegisteredScreen() throws Exception {
        server = Device.serve("stubs/server/data.json");
        Device.registered();
        activity = Device.launch().get();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Idling the main looper after the choice runs whatever it posted to the main thread, so
     * callers can assert at once instead of seeing the screen as it was.
     */
    private void choose(String title) {
        Device.choose(activity, title);
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void menuOpensTheDeviceLogTheSettingsAndTheAppUpdate() {
        choose("Device Log");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof FirstFragment);
        choose("Settings");
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.main_browse_fragment) instanceof SettingsFragment);
        choose("App Update");
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first queued request (id 0) is expected to carry the APK title and its URL with the
        // space percent-encoded as %20.
        assertEquals("Digi Board.apk", shadowOf(shadowOf(downloads).getRequest(0)).getTitle().toString());
        assertEquals("https://apps.example/Digi%20Board.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void deviceLogShowsTheDetailsAndHoursPerDay() throws Exception {
        // A log from 01:00 to 03:30 today is posted straight to the stub server before the menu
        // opens, so today's bar should read 2.5 hours.
        DigitalContentLog log = new DigitalContentLog();
        log.setDeviceId(Device.ANDROID_ID);
        log.setPowerOnDateTime(LocalDate.now() + " 01:00:00");
        log.setPowerOffDateTime(LocalDate.now() + " 03:30:00");
        APIClient.getClient().create(APIInterface.class).sendDigitalContentLogInfo(log).execute();

        choose("Device Log");
        BarChart chart = activity.findViewById(R.id.barChart);
        Device.waitFor(() -> chart.getData() != null);
        BarDataSet bars = chart.getData().getDataSetByIndex(0);
        // Calendar counts Sunday as 1, so on a Wednesday (4) daysBack is 30 - 3 = 27: the chart
        // must hold 28 bars, bar 27 is today and bar 0 the oldest day.
        int daysBack = 30 - (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
        assertEquals(daysBack + 1, bars.getEntryCount());
        assertEquals(2.5f, bars.getEntryForIndex(daysBack).getY(), 0.001f);
        // The oldest day has no log, so its bar must be zero.
        assertEquals(0f, bars.getEntryForIndex(0).getY(), 0.001f);

        assertEquals("Lobby TV", ((TextView) activity.findViewById(R.id.app_screen_text)).getText().toString());
        assertEquals("Main Lobby", ((TextView) activity.findViewById(R.id.app_location_text)).getText().toString());
        assertEquals("robolectric", ((TextView) activity.findViewById(R.id.app_device_text)).getText().toString());
        Switch storage = activity.findViewById(R.id.storage_btn);
        // A single click must leave the storage switch on.
        storage.performClick();
        assertTrue(storage.isChecked());

        activity.findViewById(R.id.back_btn).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // Back must leave main_browse_fragment empty.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment));

        // Closed again before the server's answer: the answer finds the screen gone.
        Device.choose(activity, "Device Log");
        // choose is bypassed here so the looper is not idled, and the fragment is removed at once
        // while its request is still out.
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment)).commitNow();
        // Two requests in all: the first opening and this one; the sleep and idle then hand the
        // late answer to the removed fragment, and the test passes only if that throws nothing.
        Device.waitFor(() -> server.received("getDeviceLogByDeviceId").size() == 2);
        Thread.sleep(500);
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void brightnessSliderSetsTheWindowAndTheNextStart() {
        choose("Settings");
        ((SeekBar) activity.findViewById(R.id.brightness)).setProgress(128);
        // 128 / 255 is about 0.502 as a window brightness.
        assertEquals(128 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertEquals(128, PreferenceManager.getDefaultSharedPreferences(activity).getInt("brightness", 0));

        activity.findViewById(R.id.back_btn).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentById(R.id.main_browse_fragment));

        // A fresh launch must read the stored 128 back into its window.
        MainActivity next = Device.launch().get();
        assertEquals(128 / 255f, next.getWindow().getAttributes().screenBrightness, 0.0001f);
    }
}
