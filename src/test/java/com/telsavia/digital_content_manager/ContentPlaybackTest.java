/*
 * Robolectric tests of how MainActivity plays the stored playlist. Each test seeds rows through
 * DBHandler and copies a stub image under each stored file name into Downloads/Grid. It then
 * launches the activity through Device, advances the main looper and checks which view each grid
 * layout holds. A stub content server, started before each test and closed after it, answers the
 * app's network calls. The record counter gives each stored row a rising record_no, so the
 * received order is kept.
 */
package com.telsavia.digital_content_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.telsavia.digital_content_manager.model.GridList;
import com.telsavia.digital_content_manager.pojo.DBHandler;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentPlaybackTest {

    private static final String STARTER = "https://content.example/downloadVideoFile/Starter.mp4";

    private ContentServer server;
    private DBHandler db;
    /**
     * The folder the activity reads played files from. It is created here so that store can copy
     * into it before launch.
     */
    private File grid;
    /**
     * JUnit makes a fresh instance for each test, so record_no restarts at 1 in every test.
     */
    private int record;

    @Before
    public void startServer() throws Exception {
        // Points the app's server setting at the stub. This must happen before any launch.
        server = Device.serve("stubs/server/data.json");
        db = new DBHandler(RuntimeEnvironment.getApplication());
        grid = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Grid");
        grid.mkdirs();
    }

    @After
    public void stopServer() {
        server.close();
    }

    private void store(String gridType, String position, String sequence, String type, String file) throws Exception {
        // Dates and times are null, so every item stored this way is unscheduled. The size of "1"
        // and the set_on_date are the same for all rows.
        db.insertPlayListsInfo("PL1", file, sequence, type, position, gridType, "1", ++record, null, null, null, null,
                "2026-01-01 00:00:00.0");
        // For url items the file name is the page address, so no file is copied.
        if (!type.equals("url")) {
            // Files.copy fails if Grid already holds a file of that name, so each name can be
            // stored once per test.
            Files.copy(Paths.get("stubs/server/files/centre.png"), new File(grid, file).toPath());
        }
    }

    private static void run(Duration time) {
        // idleFor moves the looper's clock forward and runs each task due within that span, with
        // no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * Depth-first search that collects ImageViews with a drawable. Any other ViewGroup is searched
     * in turn.
     */
    private static List<ImageView> shownImages(ViewGroup group, List<ImageView> found) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageView && ((ImageView) group.getChildAt(i)).getDrawable() != null) {
                found.add((ImageView) group.getChildAt(i));
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                shownImages((ViewGroup) group.getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void contentUpdateReplacesThePlaylistQueuesItsFilesAndReportsTheRefNo() throws Exception {
        Device.registered();
        // An older playlist is stored first, so the test can show the update replaces it.
        store("Single Grid", "G010", "1", "image", "old.png");
        MainActivity activity = Device.launch().get();
        // The body "7" is the reference number that must come back in the status report.
        Device.push("Content Update", "7");
        run(Duration.ofSeconds(5));
        // The lastUpdatedOn preference reaching the data file's value shows that the new playlist
        // has been fetched.
        Device.waitFor(() -> "2026-12-01 09:00:00.0".equals(PreferenceManager
                .getDefaultSharedPreferences(activity).getString("lastUpdatedOn", null)));

        assertEquals(3, db.getPlayListInfo().size());
        assertEquals("3 Grid", db.getPlayListGridType());
        assertEquals("2026-12-01 09:00:00.0", db.getLastUpdatedOn());
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Three download requests for three items. The first writes centre.png into Grid, from the
        // image URL with file size 1.
        assertEquals(3, shadowOf(downloads).getRequestCount());
        assertEquals(new File(grid, "centre.png").getPath(),
                shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getPath());
        assertEquals("https://content.example/downloadImageFile/centre.png/1",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        run(Duration.ofMinutes(10));
        // The report is only awaited after ten minutes of looper time have passed.
        Device.waitFor(() -> !server.received("contentUpdateStatus").isEmpty());
        assertEquals(7, server.received("contentUpdateStatus").get(0).get("contentRefNo").getAsInt());
        assertEquals(Device.ANDROID_ID, server.received("contentUpdateStatus").get(0).get("deviceId").getAsString());
    }

    @Test
    public void withNoPlaylistTheStarterVideoPlaysFullScreenAndRestarts() throws Exception {
        MainActivity activity = Device.launch().get();
        // With no rows stored, the activity picks the starter video.
        assertEquals(STARTER, activity.videofileName);
        assertSame(activity.gridLayout1, activity.videoView0.getParent());
        assertEquals(activity.width.intValue(), activity.videoView0.getLayoutParams().width);
        assertEquals(activity.height.intValue(), activity.videoView0.getLayoutParams().height);
        ShadowVideoView video = shadowOf(activity.videoView0);
        assertEquals(STARTER, video.getVideoURIString());
        run(Duration.ofSeconds(1));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        activity.videoView0.pause();
        // Completion restarts the video at once. An error restarts it after one more looper step.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        activity.videoView0.pause();
        video.getOnErrorListener().onError(null, 1, 0);
        run(Duration.ofSeconds(1));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // The watchdog, 30 s after the start, shows and restarts a video that stands still.
        activity.videoView0.pause();
        activity.videoView0.setVisibility(View.INVISIBLE);
        // Real sleep is used because the app's timers run in real time. 25 s here plus up to 30 s
        // in waitFor reaches the 30 s watchdog.
        Thread.sleep(25_000);
        Device.waitFor(() -> activity.videoView0.getVisibility() == View.VISIBLE);
        run(Duration.ofSeconds(1));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void singleGridPlaysItsItemsInSequenceOrder() throws Exception {
        // Sequence 10 is stored first but must play last. The test asserts the order 2, 3, 10, so
        // the sort is numeric.
        store("Single Grid", "G010", "10", "url", "https://news.example/");
        store("Single Grid", "G010", "2", "image", "first.png");
        store("Single Grid", "G010", "3", "video", "clip.mp4");
        MainActivity activity = Device.launch().get();
        run(Duration.ofSeconds(1));
        Device.waitFor(() -> activity.imageView0.getDrawable() != null);
        assertSame(activity.gridLayout1, activity.imageView0.getParent());

        // Twelve seconds of looper time move the cell from the image to the video.
        run(Duration.ofSeconds(12));
        assertSame(activity.gridLayout1, activity.videoView0.getParent());
        assertEquals(new File(grid, "clip.mp4").getPath(), activity.videofileName);
        shadowOf(activity.videoView0).getOnCompletionListener().onCompletion(null);
        run(Duration.ofSeconds(1));
        assertSame(activity.gridLayout1, activity.webView0.getParent());
        assertEquals("https://news.example/", shadowOf(activity.webView0).getLastLoadedUrl());
    }

    /**
     * Stores one image for each cell, then waits until exactly that many shown ImageViews are
     * found.
     */
    private void assertEveryCellShowsItsImage(String gridType, String... cells) throws Exception {
        for (String cell : cells) {
            store(gridType, cell, "1", "image", cell + ".png");
        }
        MainActivity activity = Device.launch().get();
        run(Duration.ofSeconds(1));
        Device.waitFor(() -> shownImages(activity.coordinatorLayout, new ArrayList<>()).size() == cells.length);
    }

    @Test
    public void threeGridShowsEachCell() throws Exception {
        assertEveryCellShowsItsImage("3 Grid", "G030", "G031", "G032");
    }

    @Test
    public void nineGridShowsEachCell() throws Exception {
        // Only these six positions are stored, and each one must show its image.
        assertEveryCellShowsItsImage("9 Grid", "G090", "G091", "G092", "G093", "G094", "G095");
    }

    @Test
    public void sixteenGridShowsEachCell() throws Exception {
        assertEveryCellShowsItsImage("16 Grid", "G160", "G161", "G162", "G163", "G164", "G165", "G166", "G167");
    }

    @Test
    public void gridCellsPlayTheirOwnVideosAndSkipWhatCannotPlay() throws Exception {
        store("3 Grid", "G030", "1", "video", "centre.mp4");
        store("3 Grid", "G031", "1", "video", "left.mp4");
        store("3 Grid", "G031", "2", "image", "left.png");
        // Stored without copying a file, so the bottom cell's first item has nothing to play.
        db.insertPlayListsInfo("PL1", "gone.png", "1", "image", "G032", "3 Grid", "1", ++record, null, null, null, null,
                "2026-01-01 00:00:00.0");
        store("3 Grid", "G032", "2", "video", "bottom.mp4");
        MainActivity activity = Device.launch().get();
        run(Duration.ofSeconds(1));
        // The test expects left at index 0 and centre at index 1 of gridLayout3, each with its own
        // VideoView.
        VideoView left = (VideoView) activity.gridLayout3.getChildAt(0);
        VideoView centre = (VideoView) activity.gridLayout3.getChildAt(1);
        assertNotSame(left, centre);
        assertEquals(Uri.fromFile(new File(grid, "left.mp4")).toString(), shadowOf(left).getVideoURIString());
        assertEquals(Uri.fromFile(new File(grid, "centre.mp4")).toString(), shadowOf(centre).getVideoURIString());

        // The bottom's first file is missing: the cell goes on to its second item, a video as large as the strip.
        run(Duration.ofSeconds(1));
        VideoView bottom = (VideoView) activity.gridLayout2.getChildAt(0);
        assertEquals(Uri.fromFile(new File(grid, "bottom.mp4")).toString(), shadowOf(bottom).getVideoURIString());
        assertEquals(activity.width.intValue(), bottom.getLayoutParams().width);
        // The bottom strip's video is full width and a quarter of the screen height.
        assertEquals(activity.height / 4, bottom.getLayoutParams().height);
        // A video that fails moves its cell on; the other cell's video stays.
        shadowOf(left).getOnErrorListener().onError(null, 1, 0);
        run(Duration.ofSeconds(1));
        Device.waitFor(() -> activity.imageView1.getDrawable() != null);
        // The left cell moves on to its image and takes index 0, while centre keeps its place and
        // stays visible.
        assertSame(activity.imageView1, activity.gridLayout3.getChildAt(0));
        assertSame(centre, activity.gridLayout3.getChildAt(1));
        assertEquals(View.VISIBLE, centre.getVisibility());
    }

    @Test
    public void tooFewItemsForTheGridPlayTheStarterVideo() throws Exception {
        // Two cells are not enough for a 16 Grid. The test expects the toast and the starter video
        // instead.
        store("16 Grid", "G160", "1", "image", "a.png");
        store("16 Grid", "G161", "1", "image", "b.png");
        MainActivity activity = Device.launch().get();
        assertEquals("Missing Some Data", ShadowToast.getTextOfLatestToast());
        assertEquals(STARTER, activity.videofileName);
    }

    @Test
    public void scheduledItemsPlayInsteadOfTheOthersWhileTheirWindowHolds() {
        MainActivity activity = Device.launch().get();
        String today = LocalDate.now().toString();
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm");
        // The string "null" in every window field marks an item as unscheduled.
        GridList always = new GridList("always.png", "image", "null", "null", "null", "null");
        GridList now = new GridList("now.png", "image", today, today, "00:00", "23:59");
        // This window starts tomorrow, so the item is outside it today.
        GridList later = new GridList("later.png", "image", LocalDate.now().plusDays(1).toString(),
                LocalDate.now().plusDays(2).toString(), LocalTime.MIN.format(hhmm), "23:59");

        activity.lastContentTypeG010 = "image";
        // An item scheduled for now is returned alone, the unscheduled one is dropped, and
        // lastContentTypeG010 is cleared.
        assertEquals(Arrays.asList(now), activity.setData(Arrays.asList(always, now, later)));
        assertEquals("", activity.lastContentTypeG010);

        activity.lastContentTypeG010 = "image";
        // With nothing scheduled for now, the unscheduled item is returned. This first such call
        // after the scheduled one clears lastContentTypeG010.
        assertEquals(Arrays.asList(always), activity.setData(Arrays.asList(always, later)));
        assertEquals("", activity.lastContentTypeG010);
        activity.lastContentTypeG010 = "image";
        // Repeating the same unscheduled-only call leaves lastContentTypeG010 as it was set.
        assertEquals(Arrays.asList(always), activity.setData(Arrays.asList(always, later)));
        assertEquals("image", activity.lastContentTypeG010);
    }
}
