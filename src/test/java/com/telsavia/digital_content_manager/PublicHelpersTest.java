/*
 * Checks public helpers one by one without launching MainActivity:
 * CommunicationManager.DownloadApp, the SharePrefManager store and read methods, and the generated
 * data-binding mapper. The download test stands in for the download service by marking
 * Robolectric's recorded request successful and then waits for the installer intent to start. The
 * mapper test inflates real layouts and checks that their view tags must match the layout asked
 * for.
 */
package com.telsavia.digital_content_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import com.telsavia.digital_content_manager.databinding.FileItemBindingImpl;
import com.telsavia.digital_content_manager.databinding.FragmentAppsBindingImpl;
import com.telsavia.digital_content_manager.pojo.CommonUtil;
import com.telsavia.digital_content_manager.pojo.SharePrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PublicHelpersTest {

    /**
     * Robolectric's application object, used as the context of every helper under test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void downloadAppReplacesTheOldApkAndOpensTheInstaller() throws Exception {
        // An older mbs.apk is put in the public Downloads folder so the test can see DownloadApp
        // delete it.
        File old = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "mbs.apk");
        old.getParentFile().mkdirs();
        assertTrue(old.createNewFile());

        CommunicationManager manager = new CommunicationManager(app);
        manager.DownloadApp("https://apps.example/mbs.apk");
        assertFalse(old.exists());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        // The new request must write to the same path the old file had.
        assertEquals(old.getPath(), shadowOf(request).getDestination().getPath());
        // The id of the first queued request, 0, is expected to be kept under lastFileId.
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(app).getString("lastFileId", null));

        // Marking the request successful plays the download service's part; the app should then
        // start a VIEW intent with the APK MIME type.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Device.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // A second download of the same manager is followed to its installer too.
        manager.DownloadApp("https://apps.example/mbs.apk");
        // The second request has id 1.
        shadowOf(shadowOf(downloads).getRequest(1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Device.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
    }

    @Test
    public void sharePrefManagerKeepsTokenCountsAndIds() {
        // storeToken must also set CommonUtil.FCM_TOKEN.
        SharePrefManager prefs = SharePrefManager.getInstance(app);
        prefs.storeToken("token-1");
        assertEquals("token-1", prefs.getToken());
        assertEquals("token-1", CommonUtil.FCM_TOKEN);

        // Clearing first gives a zero start, so the two stores below must add up to exactly 3 + 2
        // = 5.
        prefs.clearNotificationCountValue();
        prefs.storeNotificationCountValue(3);
        prefs.storeNotificationCountValue(2);
        assertEquals(5, prefs.getNotificationCountValue());
        prefs.clearNotificationCountValue();
        assertEquals(0, prefs.getNotificationCountValue());

        // Create-order counts overwrite rather than add: 4 then 6 reads back as 6.
        prefs.storeCreateOrderCountValue(4);
        prefs.storeCreateOrderCountValue(6);
        assertEquals(6, prefs.getCreateOrderCountValue());
        // Without any stored value the location code reads 0 and the device id an empty string.
        assertEquals(0, prefs.getCurrentLocationCode());
        assertEquals("", prefs.getDeviceId());
    }

    @Test
    public void dataBinderMapperMapsTaggedLayoutsAndRefusesWrongTags() {
        LayoutInflater inflater = LayoutInflater.from(app);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View fileItem = inflater.inflate(R.layout.file_item, null);
        assertTrue(mapper.getDataBinder(null, fileItem, R.layout.file_item) instanceof FileItemBindingImpl);
        View apps = inflater.inflate(R.layout.fragment_apps, null);
        assertTrue(mapper.getDataBinder(null, apps, R.layout.fragment_apps) instanceof FragmentAppsBindingImpl);
        // The tag layout/file_item_0 must map back to the file_item layout id.
        assertEquals(R.layout.file_item, mapper.getLayoutId("layout/file_item_0"));

        View wrong = inflater.inflate(R.layout.file_item, null);
        wrong.setTag("layout/other_0");
        try {
            mapper.getDataBinder(null, wrong, R.layout.file_item);
            // Thrown only when no exception came; an AssertionError is not caught by the catch
            // below.
            throw new AssertionError("a wrong tag was accepted");
        } catch (IllegalArgumentException refused) {
            assertEquals("The tag for file_item is invalid. Received: layout/other_0", refused.getMessage());
        }
    }
}
