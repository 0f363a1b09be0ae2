package com.telsavia.digital_content_manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telsavia.digital_content_manager.retrofitservice.APIClient;
import com.telsavia.digital_content_manager.retrofitservice.APIInterface;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * The start: starts the content server's replacement (stubs/server) with its data and points the app at it,
 * launches MainActivity under Robolectric, runs its main looper and clock in step with real time for
 * -Dstart.seconds (20 by default), doing the download service's part (each queued file is copied by its name
 * from stubs/server/files to the request's destination), then prints what the screen shows and saves it to
 * target/screen.png. With -Dstart.otp=OTP a new screen is first registered through its OTP dialog and started
 * again. With -Dstart.menu=TITLE the menu button is clicked and its item TITLE chosen 5 s before the end.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer server = Device.serve("stubs/server/data.json");
        System.out.println("Content server: " + server.url());
        MainActivity first = Device.launch().get();
        MainActivity activity = first;
        String otp = System.getProperty("start.otp");
        if (otp != null) {
            // The user's part on a new screen: the OTP typed into the dialog and OK clicked; then the next start.
            ((TextView) first.findViewById(R.id.otp_text)).setText(otp);
            first.findViewById(R.id.OkBtn).performClick();
            Device.waitFor(() -> first.getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment) == null);
            activity = Device.launch().get();
        }
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long seconds = Long.getLong("start.seconds", 20);
        long end = System.currentTimeMillis() + seconds * 1000;
        long nextDownload = 0;
        String menu = System.getProperty("start.menu");
        while (System.currentTimeMillis() < end) {
            if (menu != null && System.currentTimeMillis() > end - 5000) {
                Device.choose(activity, menu);
                menu = null;
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            while (shadowOf(downloads).getRequest(nextDownload) != null) {
                DownloadManager.Request request = shadowOf(downloads).getRequest(nextDownload++);
                Path file = Paths.get("stubs/server/files", shadowOf(request).getTitle().toString());
                if (Files.exists(file)) {
                    Files.copy(file, Paths.get(shadowOf(request).getDestination().getPath()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        String deviceId = PreferenceManager.getDefaultSharedPreferences(activity).getString("deviceId", "NA");
        System.out.println("Device log of " + deviceId + " from the content server: " + new Gson().toJson(
                APIClient.getClient().create(APIInterface.class).getDeviceLog(deviceId, "0").execute().body()));
        server.close();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen after " + seconds + " s:");
        print(screen, "  ");
        System.out.println("Video: " + activity.videofileName);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
