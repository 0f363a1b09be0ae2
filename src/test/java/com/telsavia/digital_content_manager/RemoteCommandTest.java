/*
 * Checks that remote commands reach a registered screen and run, whether they come as pushed
 * messages or as server-sent events relayed by the page's JavaScript interface. PageWebView
 * shadows every WebView and keeps the one, built on the application context, that registers an
 * interface; the last test uses it to find the page and its app interface. setUp seeds one
 * playlist row so Content Delete has something to remove, and apkDownloads counts queued requests
 * titled Digi Board.apk so App Update can be checked.
 */
package com.telsavia.digital_content_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.telsavia.digital_content_manager.pojo.DBHandler;
import com.telsavia.digital_content_manager.retrofitservice.APIClient;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemoteCommandTest.PageWebView.class)
public class RemoteCommandTest {

    /**
     * Keeps the last WebView of this test's app that registered a JavaScript interface: the page that listens
     * to the server.
     */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        /**
         * Static, so it is cleared in setUp; volatile, so a value set on one thread is seen by
         * another that polls it.
         */
        static volatile PageWebView page;
        @RealObject
        WebView view;

        @Override
        @Implementation
        protected void addJavascriptInterface(Object object, String name) {
            super.addJavascriptInterface(object, name);
            // Only WebViews built on the application context are kept; those built on another
            // context, such as an activity, are skipped.
            if (view.getContext() == RuntimeEnvironment.getApplication()) {
                page = this;
            }
        }
    }

    private ContentServer server;
    private DBHandler db;
    private MainActivity activity;

    @Before
    public void startRegisteredScreen() throws Exception {
        server = Device.serve("stubs/server/data.json");
        Device.registered();
        PageWebView.page = null;
        db = new DBHandler(RuntimeEnvironment.getApplication());
        // One playlist row, so getPlayListInfo is non-null until a Content Delete clears it.
        db.insertPlayListsInfo("PL1", "a.png", "1", "image", "G010", "Single Grid", "1", 1, null, null, null, null,
                "2026-01-01 00:00:00.0");
        activity = Device.launch().get();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private static void pollerRuns() {
        // Advances the main looper's clock by five seconds, running every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private int apkDownloads() {
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        int apks = 0;
        // Request ids are walked from 0 until getRequest returns null, so only an unbroken run of
        // ids is counted.
        for (long id = 0; shadowOf(downloads).getRequest(id) != null; id++) {
            apks += "Digi Board.apk".equals(shadowOf(shadowOf(downloads).getRequest(id)).getTitle().toString()) ? 1 : 0;
        }
        return apks;
    }

    @Test
    public void contentDeleteAndAppUpdateMessagesRunTheirCommands() {
        Device.push("Content Delete", "11");
        pollerRuns();
        assertNull(db.getPlayListInfo());
        // The message body 11 is expected to be kept as the ref number.
        assertEquals(Integer.valueOf(11), APIClient.getRefNo());

        Device.push("App Update", "12");
        pollerRuns();
        assertEquals(1, apkDownloads());
    }

    @Test
    public void aBodyThatIsNoNumberStillRaisesTheFlag() {
        // A body that is not a number must still delete the playlist and leave exactly one EXPLOG
        // log entry.
        Device.push("Content Delete", "soon");
        pollerRuns();
        assertNull(db.getPlayListInfo());
        assertEquals(1, ShadowLog.getLogsForTag("EXPLOG").size());
    }

    @Test
    public void serverSentEventsForThisDeviceRunTheirCommands() throws Exception {
        Device.waitFor(() -> PageWebView.page != null);
        // The loaded page must contain the event URL built with this device's id.
        assertTrue(PageWebView.page.getLastLoadData().data.contains(
                "/enableSSEForTheDigitalDevice/" + Device.ANDROID_ID + "')"));
        MainActivity.WebViewJavaScriptInterface app =
                (MainActivity.WebViewJavaScriptInterface) PageWebView.page.getJavascriptInterface("app");

        // A message for another device and a bare string that is not JSON must leave the playlist
        // in place.
        app.getSSEResponse("{\"deviceId\":\"another\",\"message\":\"Content Delete\",\"refNo\":\"1\"}");
        app.getSSEResponse("Content Delete");
        assertNotNull(db.getPlayListInfo());

        app.getSSEResponse("{\"deviceId\":\"" + Device.ANDROID_ID + "\",\"message\":\"Content Delete\",\"refNo\":\"1\"}");
        assertNull(db.getPlayListInfo());
        app.getSSEResponse("{\"deviceId\":\"" + Device.ANDROID_ID + "\",\"message\":\"App Update\",\"refNo\":\"2\"}");
        assertEquals(1, apkDownloads());
        // Content Update is expected to fetch the playlist again; the stub server answers with the
        // 3 Grid layout.
        app.getSSEResponse("{\"deviceId\":\"" + Device.ANDROID_ID + "\",\"message\":\"Content Update\",\"refNo\":\"3\"}");
        Device.waitFor(() -> db.getPlayListInfo() != null);
        assertEquals("3 Grid", db.getPlayListGridType());
    }
}
