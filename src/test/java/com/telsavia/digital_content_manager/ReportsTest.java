/*
 * Checks what a registered screen reports to the stub content server on its own: the heartbeat
 * with a fresh token, the power log, the check for a newer app version, and the error log that
 * follows a failing report. setUp marks the device as registered and writes location code 12 into
 * the device table; each test starts the server itself, and stopServer closes the one held last in
 * the server field. Most checks wait on requests recorded by the server, then read their JSON
 * fields.
 */
package com.telsavia.digital_content_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.telsavia.digital_content_manager.firebaseservice.MyFirebaseMessagingService;
import com.telsavia.digital_content_manager.pojo.DBHandler;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * Assigned by each test rather than in setUp, because one test swaps servers with different
     * data.
     */
    private ContentServer server;

    @Before
    public void registeredScreen() {
        Device.registered();
        // The second argument, 12, is the location code the power log must carry.
        new DBHandler(RuntimeEnvironment.getApplication()).updateOtpDeviceInfotable("482913", "12", "Main Lobby",
                "Lobby TV", "TEL01", Device.ANDROID_ID);
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void heartbeatPostsTheDeviceWithTheNewTokenAndStoresIt() throws Exception {
        server = Device.serve("stubs/server/data.json");
        // The token arrives before launch, so the first heartbeat already carries it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-from-firebase");
        MainActivity activity = Device.launch().get();
        DBHandler db = new DBHandler(activity);
        Device.waitFor(() -> "token-from-firebase".equals(db.getDeviceInfo().getDeviceFcmToken()));
        JsonObject posted = server.received("saveDigitalContentDeviceInfo").get(0);
        assertEquals(Device.ANDROID_ID, posted.get("deviceId").getAsString());
        assertEquals("token-from-firebase", posted.get("deviceFcmToken").getAsString());
        // The app version reported is 1.0.
        assertEquals("1.0", posted.get("appVersion").getAsString());
    }

    @Test
    public void powerLogIsPostedEveryQuarterHourAndNoHeartbeatWithoutToken() throws Exception {
        server = Device.serve("stubs/server/data.json");
        Device.launch();
        Device.waitFor(() -> !server.received("saveDigitalContentLogInfo").isEmpty());
        JsonObject log = server.received("saveDigitalContentLogInfo").get(0);
        assertEquals(Device.ANDROID_ID, log.get("deviceId").getAsString());
        assertEquals(12, log.get("location_code").getAsInt());
        String date = LocalDate.now().toString();
        // substring(11) skips the date and the space of the yyyy-MM-dd HH:mm:ss form, leaving the
        // time.
        LocalTime on = LocalTime.parse(log.get("powerOnDateTime").getAsString().substring(11));
        assertTrue(log.get("powerOnDateTime").getAsString().startsWith(date + " "));
        // The off time is the on time plus 15 minutes: 10:00 is expected to give 10:15.
        assertEquals(date + " " + on.plusMinutes(15), log.get("powerOffDateTime").getAsString());

        // Seven seconds with no token must bring no heartbeat at all.
        Thread.sleep(7_000);
        assertTrue(server.received("saveDigitalContentDeviceInfo").isEmpty());
    }

    private ContentServer serverAnswering(String version) throws Exception {
        Path file = Files.createTempFile("data", ".json");
        // Replaces the stub's "1.0-1" answer, quotes included, so the version passed in must carry
        // its own quotes.
        Files.writeString(file, Files.readString(Paths.get("stubs/server/data.json")).replace("\"1.0-1\"", version));
        server = Device.serve(file.toString());
        return server;
    }

    @Test
    public void anotherAppVersionIsDownloadedAndTheSameIsNot() throws Exception {
        // 1.0-7 carries the app's own 1.0 and is expected to start no download, while 1.1-8 below
        // must start one.
        ContentServer same = serverAnswering("\"1.0-7\"");
        MainActivity activity = Device.launch().get();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // What the 3-minute timer calls.
        Method check = MainActivity.class.getDeclaredMethod("getLatestAppVersionIfAny");
        // setAccessible lets the test call the method even where it is not public.
        check.setAccessible(true);
        check.invoke(activity);
        Device.waitFor(() -> !same.received("getAndroidLatestVersionByAppName").isEmpty());
        // Gives the answer time to arrive and its main-thread work time to run before zero
        // requests is asserted.
        Thread.sleep(1000);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, shadowOf(downloads).getRequestCount());
        // Closed before the next server starts; the field then holds the new one for stopServer.
        same.close();

        serverAnswering("\"1.1-8\"");
        check.invoke(activity);
        Device.waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Digi Board.apk").getPath(), shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getPath());
    }

    @Test
    public void aFailingReportPostsAnErrorLogEntry() throws Exception {
        server = Device.serve("stubs/server/data.json");
        // A foreground process whose processName is left null; the power log report is then
        // expected to fail with a NullPointerException.
        ActivityManager.RunningAppProcessInfo unnamed = new ActivityManager.RunningAppProcessInfo();
        unnamed.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(unnamed));
        Device.launch();
        Device.waitFor(() -> !server.received("insert-error-log").isEmpty());
        JsonObject entry = server.received("insert-error-log").get(0);
        assertEquals("Activity Log", entry.get("moduleName").getAsString());
        // The error entry must name the failing method, the module and the fixed user TV USERS,
        // with a date ending in today.
        assertEquals("sendDigitalContentLogInfo", entry.get("erroeMethod").getAsString());
        assertEquals("TV USERS", entry.get("userId").getAsString());
        assertTrue(entry.get("dateAndTime").getAsString().endsWith(LocalDate.now().toString()));
        assertTrue(entry.get("errorDetails").getAsString().contains("NullPointerException"));
    }
}
