/*
 * Runs a full-screen content player. onCreate prepares the views, the local database, the
 * preferences and the download manager, then starts timers, executors and a handler poll that all
 * share the activity's fields. PlayContent reads the stored grid type and builds a starter-video,
 * single, 3, 9 or 16 cell screen. On that screen each cell polls once a second, refetches its rows
 * through setData, swaps its view by file type, and moves on when an image or page timer ends or a
 * video ends or fails. Playlists from the server are stored and their files downloaded into the
 * grid folder. Server-sent events, 15-minute reports and version checks drive updates, and
 * onDestroy stops the cell loops, timers and executors.
 */
package com.telsavia.digital_content_manager;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.telsavia.digital_content_manager.model.ContentUpdatedOnDate;
import com.telsavia.digital_content_manager.model.DigitalContentDeviceInfo;
import com.telsavia.digital_content_manager.model.DigitalContentLog;
import com.telsavia.digital_content_manager.model.GridList;
import com.telsavia.digital_content_manager.model.PlayList;
import com.telsavia.digital_content_manager.pojo.CommonUtil;
import com.telsavia.digital_content_manager.pojo.DBHandler;
import com.telsavia.digital_content_manager.pojo.ErrorLog;
import com.telsavia.digital_content_manager.pojo.FirstFragment;
import com.telsavia.digital_content_manager.pojo.OtpConfirmationFragment;
import com.telsavia.digital_content_manager.pojo.SettingsFragment;
import com.telsavia.digital_content_manager.retrofitservice.APIClient;
import com.telsavia.digital_content_manager.retrofitservice.APIInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends FragmentActivity {
    /**
     * Cross-fade factory passed to every Glide image load below. With cross-fade enabled, each new
     * image fades in over the one already in the same ImageView, so consecutive images in a cell
     * do not flash blank between items.
     */
    DrawableCrossFadeFactory factory0 = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

    /**
     * The VideoView of the starter video and of the single grid. A View can have only one parent,
     * so each cell of the 3, 9 and 16 grids declares a videoView0 of its own.
     */
    VideoView videoView0;


    /**
     * One shared WebView. It fills the single grid, serves as the placeholder in the centre of the
     * 3, 9 and 16 layouts, and loads url items there. It is created in InitialSetup and configured
     * by InitializeWebView in onCreate before any layout adds it.
     */
    WebView webView0;


    /**
     * Editor for the default preferences. Most writes call commit, which writes synchronously, so
     * a value is on disk before the next line reads it back.
     */
    SharedPreferences.Editor editor;
    PlayList playListInfoToSave;
    /**
     * gridLayout1 is the root, gridLayout2 the top row, gridLayout3 the small cells beside the big
     * one, and gridLayout4 the bottom row.
     */
    GridLayout gridLayout1, gridLayout2, gridLayout3, gridLayout4;
    /**
     * Retrofit service built in InitialSetup from APIClient's client. Every server call in this
     * activity goes through it, so it must exist before any timer, executor or callback fires.
     */
    APIInterface apiInterface;
    /**
     * The last playlist returned by the server. It is replaced on each successful fetch and read
     * only inside that fetch's callback.
     */
    List<PlayList> playLists;
    /**
     * scheduleData is set by setData's first pass and is true when at least one row passed in is
     * scheduled for the current date and time. lastDatascheduleData keeps the result of the
     * previous setData call, whichever cell made it, so a flip between scheduled and unscheduled
     * content can be spotted.
     */
    Boolean scheduleData = false, lastDatascheduleData = false;
    WebViewJavaScriptInterface webViewJavaScriptInterface;
    /**
     * Local store of playlist rows and device info. It is created first in InitialSetup, because
     * PlayContent, setData's callers and the reports all read from it.
     */
    private DBHandler dbHandler;
    PopupMenu dropDownMenu;
    /**
     * Taken from the activity layout. Every layout rebuild clears coordinatorLayout and adds it
     * back after the grid, so it is drawn on top.
     */
    ProgressBar progressBar;

    /**
     * deviceIdStore comes from the deviceId preference and is replaced by NA when the preference
     * is empty. It goes into every report, the server-sent events address and the screenshot file
     * name, and SSE messages must name it before they act.
     */
    String deviceIdStore, deviceMacIdStore;
    /**
     * Root container taken from the activity layout. Fragments replace into it by its id, and each
     * layout rebuild empties it and adds the grid, the progress bar and the menu button in that
     * order.
     */
    CoordinatorLayout coordinatorLayout;

    /**
     * runnable is the flag poll started in onResume. The others are the cell loops, named after
     * the cell positions. Each is kept in a field so that its run method can post the same
     * instance again a second later.
     */
    Runnable runnable, runnable5, runnable010, runnable030, runnable031, runnable032, runnable090, runnable091, runnable092,
            runnable093, runnable094, runnable095, runnable161, runnable160, runnable162, runnable163,
            runnable164, runnable165, runnable166, runnable167;

    //  Storage Directory
    String downloadLocAll;
    /**
     * System download service. It queues content files and the app package and is queried by the
     * completion receiver using downloadRefId.
     */
    DownloadManager downloadManager;
    /**
     * Path prefix joined directly to each file name with no separator added, so it must end with
     * one.
     */
    String grid;

    //    Variables For Scheduler
    String currentDate;

    /**
     * calendar is refreshed by the 15-minute status task.
     */
    Calendar calendar;
    /**
     * df parses the yyyy-MM-dd date strings in setData. tm is built with the HH:mm:ss pattern.
     */
    SimpleDateFormat df, tm;
    Boolean allowSchedulerToPlay = true;

    //    Calling Web Services
    Call<String> digitalContentDeviceInfo;
    /**
     * Holds the most recent error-log call. Each insertErrorlog replaces it, and all of them share
     * errorLogCallback.
     */
    Call<ErrorLog> errorLogResp;

    /**
     * Default shared preferences. The keys read or written here are deviceId, otp, brightness,
     * fcmToken, locationName, lastUpdatedOn and lastFileId.
     */
    SharedPreferences preferences;
    /**
     * videofileName holds the full path of the video most recently set.
     */
    String videofileName = null;
    /**
     * noOfRecordsInPlayList is the size of the last non-empty playlist fetched.
     * NoOfRecordsDownloaded is set to 1 when that playlist arrives. Inside the insert loop the two
     * are equal only for a one-row list, and then PlayContent runs as soon as that row's download
     * is queued.
     */
    Integer noOfRecordsInPlayList = 0, NoOfRecordsDownloaded = 0;

    /**
     * versionNo is replaced by the installed package's version name in InitialSetup and compared
     * with the server's latest version. latitude and longitude must be non-empty for the 15-minute
     * device report to run. lastUpdatedOn is set in InitialSetup to today's date followed by
     * endtime.
     */
    String versionNo = "1.0", latitude = "0.00", longitude = "0.00", lastUpdatedOn = "";

    /**
     * OTPChecked is true when a stored otp exists that is neither NA nor no Otp, and it gates the
     * initial content and app checks. The two runningAtFirst flags let each of those checks run
     * once. fcmTokenGenerated keeps a later token callback from overwriting a stored token.
     */
    Boolean OTPChecked = false, runningAtFirstApp = true, runningAtFirstContent = true, fcmTokenGenerated = false,
            showFCM = false, permission = false;

    View lastView0 = null, lastView1 = null, lastView2 = null, lastView3 = null, lastView4 = null, lastView5 = null,
            lastView6 = null, lastView7 = null;
    /**
     * HH:mm:ss strings for a 15-minute window that the status task refreshes. Example: at 23:50:00
     * endtime is 00:05:00, past midnight, which sendDigitalContentLogInfo handles by adding a day.
     * fcm_token is read from preferences on each device-report run.
     */
    String endtime = LocalTime.now().plusMinutes(15L).format(DateTimeFormatter.ofPattern("HH:mm:ss")),
            starttime = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")), fcm_token = "";
    /**
     * Each cell's current position in its playlist, brought back below the list size before it is
     * used.
     */
    int G010 = 0, G030 = 0, G031 = 0, G032 = 0, G090 = 0, G091 = 0, G092 = 0, G093 = 0, G094 = 0,
            G095 = 0, G160 = 0, G161 = 0, G162 = 0, G163 = 0, G164 = 0, G165 = 0, G166 = 0, G167 = 0;
    /**
     * Created while the activity is being built, so it is bound to the main looper. It runs the
     * onResume flag poll and receives the delayed message posted in onCreate.
     */
    Handler handler = new Handler();
    /**
     * Wait before the first onResume poll. Each poll reposts itself with this value and then sets
     * it to 5000, so polls come every 5 s.
     */
    int delay = 5 * 1000; // 5 seconds
    // The handlers of the cells' loops, the timers and executors and the server-sent events page: stopped when a
    // new layout takes the screen, or when the activity goes.
    List<Handler> cellHandlers = new ArrayList<>();
    List<Timer> timers = new ArrayList<>();
    List<ScheduledExecutorService> executors = new ArrayList<>();
    /**
     * The current server-sent events page. Every two minutes it is destroyed and replaced, so one
     * page listens at a time, and onDestroy destroys the last one.
     */
    WebView sseWebView;
    /**
     * Display size in pixels, read once in InitialSetup. Every layout derives its cell sizes from
     * these two boxed values, so they must be set before any PlayContent method runs.
     */
    Integer width, height;

    /**
     * Playlist of each cell. A cell fetches its list again each time it moves to its next item,
     * so changes in the database show up without a restart.
     */
    List<GridList> dataG010, dataG030, dataG031, dataG032, dataG090, dataG091, dataG092,
            dataG093, dataG094, dataG095, dataG160, dataG161, dataG162, dataG163,
            dataG164, dataG165, dataG166, dataG167;
    /**
     * Opens the popup menu. It stays invisible until InitialSetup finds a stored otp, and each
     * layout re-adds it last so it is drawn above everything else.
     */
    ImageButton imageButton;
    /**
     * imageView0 is the single-grid and centre image. imageView1 to imageView7 are the small cells
     * in the order they are added to their rows. They are created once and moved between layouts,
     * so a layout must remove them from the old parent before adding them.
     */
    ImageView imageView0, imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7;

    /**
     * File type of the item each cell showed last. A cell swaps its view only when this differs
     * from the new item's type.
     */
    String lastContentTypeG010 = "", lastContentTypeG030 = "", lastContentTypeG031 = "", lastContentTypeG032 = "",
            lastContentTypeG091 = "", lastContentTypeG092 = "", lastContentTypeG093 = "", lastContentTypeG094 = "",
            lastContentTypeG095 = "", lastContentTypeG090 = "", lastContentTypeG160 = "", lastContentTypeG161 = "",
            lastContentTypeG162 = "", lastContentTypeG163 = "", lastContentTypeG164 = "", lastContentTypeG165 = "",
            lastContentTypeG166 = "", lastContentTypeG167 = "";
    /**
     * A cell fetches and shows a new item only while its flag is true. The flag is cleared as soon
     * as a fetch starts, and set again when the current item's timer finishes, its video ends or
     * fails, or it starts nothing.
     */
    Boolean nextFetchG010 = false, nextFetchG030 = false, nextFetchG031 = false, nextFetchG032 = false,
            nextFetchG090 = false, nextFetchG091 = false, nextFetchG092 = false, nextFetchG093 = false, nextFetchG094 = false,
            nextFetchG095 = false, nextFetchG160 = false, nextFetchG161 = false, nextFetchG162 = false, nextFetchG163 = false,
            nextFetchG164 = false, nextFetchG165 = false, nextFetchG166 = false, nextFetchG167 = false;
    /**
     * Id of the most recently queued download, either a content file or the app package. The
     * completion receiver looks up only this id, so each new enqueue replaces the download it
     * checks.
     */
    long downloadRefId;

    /**
     * Built by createNotificationChannel and registered with the notification manager.
     */
    NotificationChannel channel;

    NotificationManager notificationManager;

    ObjectAnimator translateAnimation;

    /**
     * Name of the last file passed to DownloadFilesToPlay. Each call overwrites it.
     */
    String fileName = "";
    /**
     * Device model and manufacturer from Build, sent with each device report and saved locally
     * after it succeeds.
     */
    String model = Build.MODEL;
    String manufacturer = Build.MANUFACTURER;
    /**
     * Grid type of the last PlayContent run. A layout is rebuilt only when the stored type differs
     * from this, so setting it to an empty string forces the next PlayContent to rebuild.
     */
    String lastGridType = "";

    //  Fade-in animation
    ViewPropertyTransition.Animator animationObject = view -> {
        // The alpha is set to 1 and then animated from 0 to 1 over 1000 ms, so each image Glide
        // places fades in over one second.
        view.setAlpha(1.0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        animator.setDuration(1000);
        animator.start();
    };

    //  Slide along the X axis and back
    ViewPropertyTransition.Animator animationObject1 = view -> {
        (translateAnimation = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.getWidth())).start();
        translateAnimation.setRepeatCount(1);
        translateAnimation.setRepeatMode(ObjectAnimator.REVERSE);
    };

    /**
     * Shared by every error-log call. A successful body is read but not used. Failures show either
     * the no-internet message, when the exception text is exactly Network is unreachable, or a
     * toast. Cancelled calls show nothing.
     */
    private Callback<ErrorLog> errorLogCallback = new Callback<ErrorLog>() {
        @Override
        public void onResponse(Call<ErrorLog> call, Response<ErrorLog> response) {
            if (response.isSuccessful() && response.body() != null) {
                ErrorLog log = response.body();
            }
        }

        @Override
        public void onFailure(Call<ErrorLog> call, Throwable t) {
            if (!call.isCanceled()) {
                // The failure is matched on the exception's message text, ignoring case. Any other
                // wording, or a null message, falls through to the generic toast.
                if ("Network is unreachable".equalsIgnoreCase(t.getMessage())) {
                    CommonUtil.showInternetFail(coordinatorLayout);
                } else {
                    Toast.makeText(getApplicationContext(), "Unable To Connect", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    //  Opens the installer once the downloaded update has finished
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        // Registered in InitialSetup for every download-completion broadcast. It checks only the
        // download whose id is in downloadRefId at the moment the broadcast arrives.
        @Override
        public void onReceive(Context context, Intent intent) {
            // If another download was queued after the one that just finished, this query returns
            // the newer download's row instead.
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadRefId));
            // At most one row can match a single id, so moveToNext reads it. An empty cursor skips
            // everything and is closed below.
            if (cursor != null && cursor.moveToNext()) {
                // The cursor is closed right after the status is read, because the calls further
                // down use the download manager and no longer need it.
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                cursor.close();
                // Failed or still-running downloads do nothing here.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    Log.i("Download Success", "Download Success Received123 : " + noOfRecordsInPlayList + " ==== "
                            + NoOfRecordsDownloaded);
                    try {
                        // Downloads whose reported MIME type is application/octet-stream are left
                        // alone. Any other type goes on to the installer.
                        if (!downloadManager.getMimeTypeForDownloadedFile(downloadRefId)
                                .equalsIgnoreCase("application/octet-stream")) {
                            Toast.makeText(MainActivity.this, "Please Install The App", Toast.LENGTH_LONG).show();
                            // Blocks the receiving thread for 2 s after the toast, before the
                            // installer is started.
                            Thread.sleep(2000);
                            Log.i("Download Completed", "Download Completed");
                            Uri uriForDownloadedFile = downloadManager.getUriForDownloadedFile(downloadRefId);
                            Intent installIntent = new Intent(Intent.ACTION_VIEW);
                            // Setting the package-archive MIME type on the downloaded file's URI
                            // makes the system package installer handle the intent.
                            installIntent.setDataAndType(uriForDownloadedFile, "application/vnd.android.package-archive");
                            // NEW_TASK lets the installer open in its own task. The read grant
                            // lets it open the download manager's content URI.
                            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(installIntent);
                            Log.i("Download Completed", "Installation Completed");
                            // After this first install launch no further completions reach the
                            // receiver, content downloads included. onDestroy allows for the
                            // receiver already being gone.
                            unregisterReceiver(this);
                        }
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            } else if (cursor != null) {
                // A cursor with no matching row is closed without further work.
                cursor.close();
            }
        }
    };

    /**
     * The order of calls matters. InitialSetup creates the database, views, preferences and API
     * service that the later calls use. InitializeWebView needs webView0, and PlayContent needs
     * dbHandler and coordinatorLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run first. Every call below reads a field it sets.
        InitialSetup();
        // Permission results arrive later in onRequestPermissionsResult, so the calls below do not
        // wait for them.
        getAllPermissions();
        InitializeWebView(webView0);
        createNotificationChannel();
        // Starts the device report, which runs 20 s in and every 15 minutes, and the status log,
        // which runs 15 s in and every 15 minutes.
        runInEvery15Minutes();
        // Builds the first screen from whatever playlist is already stored, or the starter video
        // if none is.
        PlayContent();
        // The first content check runs 60 s after start.
        callInitalTaskContent();
        // The first app version check runs 180 s after start.
        callInitalTaskApp();
        // Opens the server-sent events page 10 s after start and again every two minutes.
        callSSEServer();

//      Brightness from preferences
        getIntent();
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // The stored brightness is on a 0 to 255 scale and the window wants 0 to 1. The default 50
        // gives 50 / 255, about 0.196, and 255 gives full brightness.
        layout.screenBrightness = preferences.getInt("brightness", 50) / 255f;
        getWindow().setAttributes(layout);

        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 200);
        // Starts the 30-second video watchdog.
        checkVideoPlayingOrNotInEvery30Seconds();


    }

    /**
     * Every 30 s, starting 30 s in, this restarts the activity's own videoView0 when it is not
     * playing and some video has been set since start. That view plays the starter video and the
     * single-grid videos. The start is delayed 1 s, like the other starts.
     */
    private void checkVideoPlayingOrNotInEvery30Seconds() {
        // One task is scheduled on this pool of five threads.
        ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(5);
        // Kept in executors so that onDestroy can shut it down.
        executors.add(scheduledExecutorService);

        // The task runs on a pool thread, so it hops to the UI thread before it touches any view.
        scheduledExecutorService.scheduleAtFixedRate(() -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // videofileName stays null until some video is set, so before that the watchdog
                // does nothing.
                if (!videoView0.isPlaying() && videofileName != null) {
                    videoView0.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> videoView0.start(), 1000);
                }
            }
        }), 30, 30, TimeUnit.SECONDS);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from here are only logged.
        Log.i("SCR Resp", "Updated In Server12345" + data);
    }

    /**
     * Timer task for the first content check. It runs on the timer's thread and moves to the UI
     * thread before reading the flags or calling the fetch.
     */
    private class ScheduleInitialTaskContent extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // getLatestPlayListIfAny clears runningAtFirstContent itself, so later runs of
                    // this timer, and any run without a stored otp, only log.
                    if (runningAtFirstContent && OTPChecked) {
                        getLatestPlayListIfAny();
                        Log.i("Checking", "Checking For Content1 : " + OTPChecked + "  " + runningAtFirstContent);
                    }
                    Log.i("Checking", "Checking For Content2 : " + OTPChecked + "  " + runningAtFirstContent);
                }
            });
        }
    }

    /**
     * Timer task for the first app version check. It clears runningAtFirstApp itself, so the check
     * happens once, and only after an otp is stored.
     */
    private class ScheduleInitialTaskApp extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (runningAtFirstApp && OTPChecked) {
                        getLatestAppVersionIfAny();
                        runningAtFirstApp = false;
                        Log.i("Checking", "Checking For App1 : " + OTPChecked + "  " + runningAtFirstApp);
                    }
                    Log.i("Checking", "Checking For App2 : " + OTPChecked + "  " + runningAtFirstApp);
                }
            });
        }
    }

    /**
     * Schedules the first content check 60 s after start. The 600,000,000 ms period is about 6.9
     * days, and by then the flag is already cleared.
     */
    public void callInitalTaskContent() {
        Timer timerContent = new Timer();
        // Added to timers so that onDestroy cancels it.
        timers.add(timerContent);
        TimerTask timerTaskContent = new ScheduleInitialTaskContent();
        timerContent.scheduleAtFixedRate(timerTaskContent, 60000, 600000000L);
    }

    /**
     * Asks for storage, location, notification and install permissions. On Android 11 and later,
     * without all-files access, it first opens the system screen where the user can grant it.
     * Results only produce toasts in onRequestPermissionsResult.
     */
    public void getAllPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // All-files access cannot be requested through a dialog. The settings intent carries
            // this package's URI so that the screen opens for this app.
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));
            // Request code 123 is used again below for notifications, so both share one branch in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }
        // Requested together under code 200, which onRequestPermissionsResult has no branch for,
        // so no toast follows.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        permission = true;
        requestPermissions(permissions, 200);
        // On Android 8.1 and later, MANAGE_EXTERNAL_STORAGE is asked for again with read and write
        // under code 121 when it shows as denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (checkSelfPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{android.Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        121);
            }
        }
        // Code 122. A grant shows the installation-permission toast.
        if (checkSelfPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.RECEIVE_BOOT_COMPLETED},
                    122);
        }
        // Code 123, shared with the earlier storage request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}, 123);
        }
        // Code 124.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NOTIFICATION_POLICY)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NOTIFICATION_POLICY}, 124);
        }

        // Code 125.
        if (checkSelfPermission(Manifest.permission.INSTALL_PACKAGES)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INSTALL_PACKAGES}, 125);
        }

    }

    /**
     * Schedules the first app version check 180 s after start. It uses the same roughly 6.9-day
     * period as the content check and is added to timers for onDestroy.
     */
    public void callInitalTaskApp() {
        Timer timerApp = new Timer();
        timers.add(timerApp);
        TimerTask timerTaskApp = new ScheduleInitialTaskApp();
        timerApp.scheduleAtFixedRate(timerTaskApp, 180000, 600000000L);
    }

    /**
     * Keeps navigation inside the same WebView. Every requested URL is loaded back into the view
     * that asked for it, and returning true reports the request as handled.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Fetches the playlist from the server and replaces the local one. The request carries the
     * device id and the stored last-update stamp. A non-empty reply clears the table, stores each
     * row, queues the downloads, and rebuilds the screen after 5 and after 10 minutes, reporting
     * the update at 10 minutes.
     */
    private void getLatestPlayListIfAny(){
        // Cleared before the network check, so the first-content timer does not call this again
        // even when the device is offline.
        runningAtFirstContent=false;
        if (CommonUtil.isInternetOn(getApplicationContext())){
            Toast.makeText(getApplicationContext(), "Updating Content (If Any), Please Wait",Toast.LENGTH_LONG).show();
            // The stamp comes from the database, and each .0 in it is removed next. Example: a
            // stamp ending 10:15:30.0 is sent ending 10:15:30.
            String lastUpToSend =  dbHandler.getLastUpdatedOn();
            Log.i("DDDDDDD ", "LatestPlayListIfAny1D1="+lastUpToSend);
            lastUpToSend =lastUpToSend.replace(".0","");
            Log.i("DDDDDDD ", "LatestPlayListIfAny1D2="+lastUpToSend);
            // Asynchronous. Retrofit delivers the callback on the main thread, where the views and
            // the database calls below run.
            apiInterface.getLatestPlayListFromServer(deviceIdStore, lastUpToSend).enqueue(new Callback<List<PlayList>>() {
                @Override
                public void onResponse(Call<List<PlayList>> call, Response<List<PlayList>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        allowSchedulerToPlay=false;
                        playLists = response.body();
                        Log.i("DDDDDDDXXXXX", "LatestPlayListIfAny3Data22= "+ playLists.size());
                        // Kept so the check inside the loop can tell whether the list has a single
                        // row.
                        noOfRecordsInPlayList = playLists.size();

                        // An empty reply keeps the stored playlist and the current screen as they
                        // are.
                        if (noOfRecordsInPlayList>0) {
                            //Delete all existing
                            dbHandler.deleteplayListTable();
                            //Download files
                            NoOfRecordsDownloaded =1;
                            if(dbHandler.getPlayListInfo()!=null){
                                Log.i("DDDDDDDXXXXX", "LatestPlayListIfAny3Data23= "+playLists.get(0).getPlayListNo()+"==="+playLists.get(0).getSetOnDate()+ " Size="+dbHandler.getPlayListInfo().size());
                            }
                           // Record numbers start at 1 and count every row, url rows included, in
                           // the order the server sent them.
                           Integer recordno =1;
                            for (PlayList playList: playLists) {
                                // Each row is stored with its dates, times, grid type and position
                                // exactly as received, plus a fixed 02 code and its record number.
                                dbHandler.insertPlayListsInfo(playList.getPlayListNo(), playList.getFileName(), playList.getSequanceNo(), playList.getFileType(), playList.getPosition(), playList.getGridType(), "02", recordno, playList.getFromDate(), playList.getToDate(), playList.getFromTime(), playList.getToTime(), playList.getSetOnDate());
                                recordno = recordno + 1;

                                // Url rows are played straight from their address, so only image
                                // and video rows need a file.
                                if (!playList.getFileType().equalsIgnoreCase("url")) {
                                    // The server download address is built from the row's file
                                    // name. The same name is used for the local file.
                                    String fileid = "https://content.example/downloadImageFile/" + playList.getFileName() + "/1";
                                    DownloadFilesToPlay(fileid, playList.getFileName());
                                    // True only for a one-row playlist, since
                                    // NoOfRecordsDownloaded stays at 1 here.
                                    if(noOfRecordsInPlayList.equals(NoOfRecordsDownloaded)){
                                        PlayContent();
                                    }
                                }

                            }

                            // The first row's set-on date is stored in preferences. The next
                            // request reads its stamp from the database, not from this preference.
                            editor.putString("lastUpdatedOn",playLists.get(0).getSetOnDate()).commit();

                            //Replay content after 5 minutes
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing lastGridType forces a rebuild after 300,000 ms,
                                    // which is 5 minutes. By then queued downloads may have
                                    // finished, and the cells' file checks pass for any that have.
                                    lastGridType="";
                                    Log.i("Saving Data To111 :", "Starting 1233 : " + NoOfRecordsDownloaded + "====" + noOfRecordsInPlayList);
                                    PlayContent();
                                }
                            }, 300000);
                            //SAVE DATA THAT CONTENT HAS BEEN CHANGED
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Second rebuild after 600,000 ms, which is 10 minutes,
                                    // followed by reporting the content update to the server.
                                    lastGridType="";
                                    Log.i("Saving Data To111 :", "Starting 1234 : " + NoOfRecordsDownloaded + "====" + noOfRecordsInPlayList);
                                    PlayContent();
                                    saveWhenContentUpdated();
                                }
                            }, 600000);

                        }
                    }
                }

                @Override
                public void onFailure(Call<List<PlayList>> call, Throwable t) {
                    // A failed fetch is only logged. The stored playlist and the screen stay as
                    // they were.
                    Log.i("DDDDDDD ", "Check App Version5= " + t.getMessage());
                }
            });
        }
    }

    /**
     * Tells the server when content last changed. It sends the reference number from APIClient,
     * the device id, and a yyyy-MM-dd HH:mm:ss stamp, but only when the device is online. Errors
     * while building the call go to the error log.
     */
    public void saveWhenContentUpdated(){
        //SAVE DATA THAT CONTENT HAS BEEN CHANGED
        try
        {
            String curTime = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = df.format(new Date());
            // The date and time are joined with one space. Example: a time of 14:05:09 gives the
            // day's date followed by 14:05:09.
            currentDate = currentDate +" " + curTime;
            ContentUpdatedOnDate contentUpdatedOnDate = new ContentUpdatedOnDate();
            contentUpdatedOnDate.setContentRefNo(APIClient.getRefNo());
            contentUpdatedOnDate.setDeviceId(deviceIdStore);
            contentUpdatedOnDate.setOnDate(currentDate);
            Log.i("DDDDDDD ", "CONTENT UPDATE "+contentUpdatedOnDate);
            if (CommonUtil.isInternetOn(getApplicationContext())) {
                apiInterface.sendDigitalContentUpdateStatus(contentUpdatedOnDate).enqueue(new Callback<ContentUpdatedOnDate>() {
                    @Override
                    public void onResponse(Call<ContentUpdatedOnDate> call, Response<ContentUpdatedOnDate> response) {
                        // The reply body is read but nothing is done with it.
                        if (response.isSuccessful() && response.body() != null) {
                            ContentUpdatedOnDate resp = response.body();
                        }
                    }
                    @Override
                    public void onFailure(Call<ContentUpdatedOnDate> call, Throwable t) {
                        // Cancelled calls are silent. Otherwise the exact unreachable-network
                        // message picks the snackbar helper, and anything else picks a short
                        // toast.
                        if (!call.isCanceled()) {
                            if ("Network is unreachable".equalsIgnoreCase(t.getMessage())) {
                                CommonUtil.showInternetFail(coordinatorLayout);
                            } else {
                                Toast.makeText(getApplicationContext(), "Server Response Failed 3", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }catch (Exception ex) {
            ex.printStackTrace();
            // Reported under method onResumed and module InsertContentUpdate.
            insertErrorlog(ex.getLocalizedMessage(),"onResumed","InsertContentUpdate");
        }
    }

    /**
     * Queues one content file for download into the grid folder under its own name. Names that
     * resolve outside that folder are skipped. The new id replaces downloadRefId and is saved as
     * lastFileId.
     */
    public void DownloadFilesToPlay( String uri, String fileName1) {

        fileName = fileName1;

        // grid already ends with a slash, so the path has two separators. The canonical path used
        // in isInsideGrid folds them into one.
        File file = new File(grid +"/" + fileName);
        // Example: a file name of ../x.bin resolves to the Download folder itself, fails the
        // check, and nothing is queued.
        if (!isInsideGrid(file)) {
            Log.i("Download", "Skipping file outside grid folder: " + fileName);
            return;
        }

        DownloadManager.Request request = null;

        // The second visibility call replaces the first, so the notification shows during the
        // download and stays after completion. Metered and roaming networks are allowed.
        request = new DownloadManager.Request(Uri.parse(uri))
                .setTitle(fileName)
                .setDescription("Downloading")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(file))
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true);
        // enqueue returns at once. The file appears later, and the cell loops find it through
        // their existence checks.
        downloadRefId = downloadManager.enqueue(request);
        editor.putString("lastFileId", Long.toString(downloadRefId)).commit();
    }

    /**
     * True when the file's canonical path lies inside the canonical grid folder. Canonical paths
     * resolve dot segments, doubled separators and symbolic links. An IOException counts as
     * outside.
     */
    private boolean isInsideGrid(File file) {
        try {
            String basePath = new File(grid).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The separator is appended so that a sibling folder whose name starts with the same
            // text does not match. Example: Download/GridOld/a.jpg does not start with
            // Download/Grid/.
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds the state the rest of the activity depends on: database, screen size, views, date
     * formats, grid folder, preferences, download receiver, device id, API service and version. It
     * then shows the OTP fragment when no otp is stored.
     */
    public void InitialSetup (){
        // Created first. Later steps, and every method called after onCreate's first line, use it.
        dbHandler = new DBHandler(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The display metrics give the pixel size every layout divides into cells.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        Log.i("WIDTH & HEIGHT", "WIDTH+" + this.width);
        Log.i("WIDTH & HEIGHT", "HEIGHT+" + this.height);

        imageButton = findViewById(R.id.imageButton);

        // Hidden until the otp check below finds a stored otp.
        imageButton.setVisibility(View.INVISIBLE);
        progressBar = findViewById(R.id.progressBar);
        coordinatorLayout = findViewById(R.id.main_browse_fragment);
        // A permit-all thread policy switches off StrictMode detection on this thread. The file
        // checks and the blocking foreground check that run on it then pass without StrictMode
        // penalties.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        webView0 = new WebView(this);
        df = new SimpleDateFormat("yyyy-MM-dd");
        tm = new SimpleDateFormat("HH:mm:ss");
        webViewJavaScriptInterface = new WebViewJavaScriptInterface(getApplicationContext());
        // Today's date in yyyy-MM-dd.
        currentDate = df.format(new Date());
        // Example: at 10:00:00 endtime is 10:15:00, so this becomes the date followed by 10:15:00.
        lastUpdatedOn=currentDate + " " +endtime;
        //Create the download folder first
        if(Build.VERSION.SDK_INT>28) {
             downloadLocAll =  Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).toString();
        }else{
             downloadLocAll = this.getExternalFilesDir(null).toString();
        }
        // The trailing slash lets cells build paths as grid plus file name.
        grid = downloadLocAll + "/Grid/";
        File gridDir = new File(grid);
        boolean isDirectoryCreated = gridDir.exists();
        // mkdir creates only the last folder level, so the parent from above must already exist.
        if (isDirectoryCreated == false || gridDir.isDirectory() == false) {
            gridDir.mkdir();
        }
        // Checked again after the attempt. The toast shows only when the folder is still missing.
        isDirectoryCreated = gridDir.exists();
        if (isDirectoryCreated != true) {
            Toast.makeText(getApplicationContext(), "Grid Exist: "+gridDir.exists(), Toast.LENGTH_LONG).show();
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        //Check file download
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Receives every completed download. It is unregistered by itself after launching the
        // installer, or in onDestroy.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        deviceIdStore = preferences.getString("deviceId", "");
        // An empty deviceId preference becomes NA, the value sent in reports and matched against
        // SSE messages.
        if (deviceIdStore .equalsIgnoreCase ( "") ){
            deviceIdStore = "NA";
        }
        apiInterface = APIClient.getClient().create(APIInterface.class);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //Image and video views
        imageView0 = new ImageView(this);
        imageView1= new ImageView(this);
        imageView2= new ImageView(this);
        imageView3= new ImageView(this);
        imageView4= new ImageView(this);
        imageView5= new ImageView(this);
        imageView6= new ImageView(this);
        imageView7= new ImageView(this);
        videoView0 = new VideoView(this);
        //Grid

        gridLayout1 = new GridLayout(this);
        gridLayout2 = new GridLayout(this);
        gridLayout3 = new GridLayout(this);
        gridLayout4 = new GridLayout(this);

        PackageManager manager = getPackageManager();
        if (manager != null) {
            try {
                // On NameNotFoundException versionNo becomes null. String.valueOf then sends the
                // text null, and the version comparison counts null as different from any server
                // version.
                versionNo = manager.getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                versionNo = null;
            }
        }
        // No otp, stored as NA, or the text no Otp both count as unverified.
        if (preferences.getString("otp", "NA").equalsIgnoreCase("NA") || preferences.getString("otp", "NA").equalsIgnoreCase("no Otp") )  {
            Log.i("UUUUUUUU ", "PPPPPPPPP1::11122 ");
            OTPChecked=false;

        } else {
            Log.i("UUUUUUUU ", "PPPPPPPPP1::11111 ");
            // A stored otp also restarts the 15-minute window at the current time.
            starttime= LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
            endtime = LocalTime.now().plusMinutes(15).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
            imageButton.setVisibility(View.VISIBLE);
            OTPChecked =true;
        }

        // commitNow replaces the root content with the OTP fragment synchronously, so it is on
        // screen before onCreate goes on.
        if (!OTPChecked) {
            Fragment fragment = new OtpConfirmationFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.main_browse_fragment, fragment).commitNow();
        }

    }

    /**
     * Configures a WebView for showing pages: wide viewport, JavaScript, DOM storage, file and
     * content access, no scroll bars, a fixed user agent, and a chrome client that refuses every
     * permission request.
     */
    public void InitializeWebView(WebView wbView) {
        wbView.getSettings().setUseWideViewPort(true);
        wbView.getSettings().setLoadWithOverviewMode(true);
        // File and content URLs may load, but a page loaded from a file URL may not read other
        // files or other origins.
        wbView.getSettings().setAllowFileAccess(true);
        wbView.getSettings().setAllowContentAccess(true);
        wbView.getSettings().setAllowFileAccessFromFileURLs(false);
        wbView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Cache and history are cleared each time the view is configured.
        wbView.clearCache(true);
        wbView.clearHistory();
        wbView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wbView.getSettings().setLoadsImagesAutomatically(true);
        wbView.getSettings().setSupportMultipleWindows(true);
        wbView.setVerticalScrollBarEnabled(false);
        wbView.setHorizontalScrollBarEnabled(false);
        // The pages shown, and the server-sent events script, need JavaScript.
        wbView.getSettings().setJavaScriptEnabled(true);
        wbView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wbView.getSettings().setDomStorageEnabled(true);
        wbView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wbView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbView.requestFocusFromTouch();
        // The second setWebViewClient call replaces the first, so MyWebViewClient is the one in
        // effect.
        wbView.setWebViewClient(new WebViewClient());
        wbView.setWebViewClient(new MyWebViewClient());
        // Replaces the default user-agent string with a fixed mobile one, sent with every request
        // this view makes.
        wbView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19");
        wbView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // Every page request for camera, microphone or other protected resources is
                // refused.
                request.deny();
            }
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // JavaScript alerts keep the default handling.
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    /**
     * Fallback screen when no playlist can be shown. It stops the cell loops, clears every
     * container, puts the activity's videoView0 full screen, and streams the starter video from
     * the server, looping it on completion and retrying it on error.
     */
    public void PlayVideoWhenNoDataAvl(){
        // Stopping the loops first keeps an old cell from adding its view into the containers
        // after they are cleared.
        stopCells();
        gridLayout1.removeAllViews();
        gridLayout2.removeAllViews();
        gridLayout3.removeAllViews();
        gridLayout4.removeAllViews();
        coordinatorLayout.removeAllViews();
        gridLayout1.setColumnCount(1);
        gridLayout1.setRowCount(1);
        // Full-screen size in pixels, from the values read in InitialSetup.
        gridLayout1.addView(videoView0, this.width, this.height);
        // Grid first, then the progress bar and the button, so the last two are drawn over the
        // video.
        coordinatorLayout.addView(gridLayout1);
        coordinatorLayout.addView(progressBar);
        coordinatorLayout.addView(imageButton);
        // Re-attaches the popup listener to the button just added back.
        imagebtn();
        Log.i("UUHDU ", "DASHBOARD SCREEN9  "  );
        try {
            String url = "https://content.example/downloadVideoFile/Starter.mp4";
            // A network URI. Playback needs the device to be online.
            videoView0.setVideoURI(Uri.parse(url));
            Handler newHandler = new Handler(Looper.getMainLooper());
            newHandler.postDelayed(() -> videoView0.start(), 1000);
            // Setting this lets the 30-second watchdog restart this stream when it stops.
            videofileName  = url;
            videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Each error schedules a new start 1 s later, with no retry limit. Returning
                    // true suppresses VideoView's error dialog.
                    videoView0.postDelayed(() -> videoView0.start(), 1000);
                    Log.d("video", "setOnErrorListener ");
                    return true;
                }
            });
            videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Restarts on completion, so the starter video loops.
                    videoView0.start();
                }
            });

        } catch (Exception e) {
            Log.i("Some Error", "Some Error"+e.getLocalizedMessage());
            // Reported under method PlayVideo and module DashboardPlayVideo.
            insertErrorlog(e.getLocalizedMessage(),"PlayVideo","DashboardPlayVideo");
        }

    }

    /**
     * Chooses the screen from the stored playlist. No rows gives the starter video. Otherwise the
     * stored grid type picks a layout, and the multi-cell layouts need at least 3, 6 or 8 rows. A
     * layout is rebuilt only when the type differs from lastGridType.
     */
    public void PlayContent() {

        // A null list means the table has no rows.
        if (dbHandler.getPlayListInfo() == null) {
             Log.i("I AM PLAYING WHEN NO DATA", "I AM PLAYING WHEN NO DATA1");
             PlayVideoWhenNoDataAvl();
        } else {

            // A type matching none of the four branches leaves the screen unchanged, although it
            // is still recorded as lastGridType below.
            String currentGridType = dbHandler.getPlayListGridType();
            // The single grid has no minimum row count.
            if (currentGridType.equalsIgnoreCase("Single Grid") && !lastGridType.equalsIgnoreCase(currentGridType)) {
                PlayContentWhenSingleGrid("Single Grid");
            }

            if (currentGridType.equalsIgnoreCase("3 Grid")) {
                // Example: two rows stored with type 3 Grid give the toast and the starter video
                // instead of the three-cell layout.
                if (dbHandler.getPlayListInfo().size() < 3) {
                    Toast.makeText(getApplicationContext(), "Missing Some Data", Toast.LENGTH_LONG).show();
                    PlayVideoWhenNoDataAvl();
                } else {
                    if (!lastGridType.equalsIgnoreCase(currentGridType))
                        PlayContentWhen3Grids("3 Grid");
                }
            }

            if (currentGridType.equalsIgnoreCase("9 Grid")) {
                // At least six rows, the number of cells in this layout.
                if (dbHandler.getPlayListInfo().size() < 6) {
                    Toast.makeText(getApplicationContext(), "Missing Some Data", Toast.LENGTH_LONG).show();
                    PlayVideoWhenNoDataAvl();
                } else {
                    if (!lastGridType.equalsIgnoreCase(currentGridType))
                        PlayContentWhen9Grids("9 Grid");
                }
            }

            if (currentGridType.equalsIgnoreCase("16 Grid")) {
                // At least eight rows, matching the eight cells built by PlayContentWhen16Grids.
                if (dbHandler.getPlayListInfo().size() < 8) {
                    Toast.makeText(getApplicationContext(), "Missing Some Data", Toast.LENGTH_LONG).show();
                    PlayVideoWhenNoDataAvl();
                } else {
                    if (!lastGridType.equalsIgnoreCase(currentGridType))
                        PlayContentWhen16Grids("16 Grid");
                }
            }

            // Recorded after whichever branch ran, so the same type on the next call does not
            // rebuild the screen.
            lastGridType = currentGridType;
        }
    }

    /**
     * Registers the notification channel, then fetches the messaging token asynchronously and
     * stores it under fcmToken for the 15-minute device report to read.
     */
    public void createNotificationChannel() {

        // The channel uses default importance. Registering a channel with an id that already
        // exists does not create a second one.
        channel = new NotificationChannel("com.telsavia.digital_conent_urgent", "FCM", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("FCM Channel");
        notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);

        // The listener runs later. A failed fetch is logged and nothing is stored.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                return;
            }
            // Get new FCM registration token
            String token = task.getResult();
            Log.d("FCM TOKEN GEN", "Token received");

            // Only the token's arrival is logged. The token itself goes to preferences.
            editor.putString("fcmToken", token).commit();
        });
    }

    public void getFCMToken() {
        FirebaseApp.initializeApp(MainActivity.this);
        FirebaseInstallations.getInstance().getToken(false).addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
            @Override
            public void onComplete(Task<InstallationTokenResult> task) {
                if (!task.isSuccessful()) {
                    return;
                } else {
                    if (!fcmTokenGenerated) {
                        String firebaseInstallationsToken = task.getResult().getToken();
                        Log.d("Got FCM Token 1 ", "length " + firebaseInstallationsToken.length());
                        if (firebaseInstallationsToken.length() > 256) {
                            editor.putString("fcmToken", "NA");
                            fcmTokenGenerated = false;
                        } else {
                            editor.putString("fcmToken", firebaseInstallationsToken);
                            fcmTokenGenerated = true;
                            showFCM = true;
                        }
                        editor.commit();
                    }
                }
            }
        });

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                } else {
                    if (!fcmTokenGenerated){
                        String firebaseMessageToken = task.getResult();
                        Log.d("Got FCM Token 2 ", "length " + firebaseMessageToken.length());
                        if (firebaseMessageToken.length() > 256) {
                            editor.putString("fcmToken", "NA").commit();
                            fcmTokenGenerated = false;
                        } else {
                            editor.putString("fcmToken", firebaseMessageToken).commit();
                            fcmTokenGenerated = true;
                            showFCM = true;
                        }
                    }
                }
            }
        });

    }

    /**
     * Starts two repeating tasks on pool threads, both added to executors for onDestroy. The first
     * sends the device report when a token, coordinates and a location name are all present. The
     * second sends a 15-minute power log.
     */
    public void runInEvery15Minutes() {

        ScheduledExecutorService execService = Executors.newScheduledThreadPool(5);
        executors.add(execService);
        execService.scheduleAtFixedRate(new Runnable() {
            public void run() {
                Log.i("IIIII", "I11999999==="+fcm_token.length()+"==="+longitude.length());
                // Read again on every run, because the token arrives asynchronously after start.
                fcm_token = preferences.getString("fcmToken", "");
                Log.i("IIIII", "I1199020==="+fcm_token.length()+"==="+longitude.length()+"====="+latitude.length()+"========"+preferences.getString("locationName", "NA"));

                // Example: before any token is stored, fcm_token is empty, length 0, and the
                // report is skipped. It is also skipped while locationName is still NA.
                if (fcm_token.length() >= 5 && longitude.length() > 0 && latitude.length() > 0 && !preferences.getString("locationName", "NA").equalsIgnoreCase("NA")) {
                    Log.i("IIIII", "I1199020=11====="+fcm_token.length()+"==="+longitude.length()+"========"+preferences.getString("locationName", "NA"));
                    // Runs on the pool thread, where the foreground check blocks until it has an
                    // answer.
                    insetDeviceInformationInCloudDB();
                    Log.i("IIIII", "I1191="+fcm_token.length());
                }
            }
        }, 20, 15 * 60, TimeUnit.SECONDS);

        ScheduledExecutorService execService1 = Executors.newScheduledThreadPool(5);
        executors.add(execService1);
        execService1.scheduleAtFixedRate(new Runnable() {
            public void run() {
                calendar = Calendar.getInstance();
                String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                // Start is now and end is 15 minutes later. The same fields are read by the device
                // report and by InitialSetup's stamp.
                starttime = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
                endtime = LocalTime.now().plusMinutes(15).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
                // The device id is passed explicitly. The log uses the window just computed.
                sendDigitalContentLogInfo(currentDate, starttime, endtime,deviceIdStore);
                Log.i("I am Running","Save TV Status In Every 15 Minutes");
            }
        }, 15, 15 * 60, TimeUnit.SECONDS);
    }

    /**
     * Reports whether a process named exactly like this package is at foreground importance.
     * Callers block on get, so they wait for the answer on their own thread.
     */
    class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Context... params) {
            // The application context is used so that the task holds no reference to the activity.
            final Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }

        private boolean isAppOnForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The list can be null, and that counts as not foreground.
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only the process whose name equals the package name counts, so a process with a
                // suffix such as a colon and a name does not match.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Builds the device report from the fields, the installed version and the stored location
     * name. It sends it only when online and in the foreground, and on a non-null success reply
     * saves the same values locally. Any exception goes to the error log.
     */
    private void insetDeviceInformationInCloudDB() {
        Log.i("UHUHDU ", "I AM DEVICE INFO ");
        Log.i("MY DDD ", "DDDDDDDDDDDDD "+dbHandler.getDeviceInfo().toString());

            PackageManager manager = this.getPackageManager();
            if (manager != null) {
                try {
                    // The version is read again on each report, so an update installed since start
                    // is reported.
                    PackageInfo packageInfo = manager.getPackageInfo(getApplicationContext().getPackageName(), 0);
                    versionNo = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    versionNo = null;
                }
            }

            DigitalContentDeviceInfo digitalContentDeviceInfo1 = new DigitalContentDeviceInfo();
            digitalContentDeviceInfo1.setDeviceId(deviceIdStore);
            digitalContentDeviceInfo1.setDeviceFcmToken(fcm_token);
            // The location code is always sent as 0.
            digitalContentDeviceInfo1.setLocationCode(0);
            digitalContentDeviceInfo1.setManufacturer(manufacturer);
            digitalContentDeviceInfo1.setModel(model);
            digitalContentDeviceInfo1.setAppVersion(String.valueOf(versionNo));
            digitalContentDeviceInfo1.setLatitude(latitude);
            digitalContentDeviceInfo1.setLongitude(longitude);
            // The stamp set in InitialSetup, the start date plus the window end.
            digitalContentDeviceInfo1.setLastUpdatedOn(lastUpdatedOn);
            digitalContentDeviceInfo1.setLocationName(preferences.getString("locationName", "NA"));
            // The fixed platform label and screen name sent with each report.
            digitalContentDeviceInfo1.setOtherInfo("Android-Smart-Tv");
            digitalContentDeviceInfo1.setScreenName("NA");
            Log.i("UHUHD ", "UHUHDU " + digitalContentDeviceInfo1);
            try {
                if (CommonUtil.isInternetOn(getApplicationContext())) {

                    ForegroundCheckTask foregroundCheckTask = new ForegroundCheckTask();
                    // get blocks the calling pool thread until the background check returns.
                    boolean isForeground = foregroundCheckTask.execute(getApplicationContext()).get();
                    Log.i("App Position ", "App In ForeGround="+isForeground);
                    if (isForeground) {
                        // Kept in the field shared with the power log, which overwrites it with
                        // its own call.
                        digitalContentDeviceInfo = apiInterface.sendDigitalContentDeviceInfo(digitalContentDeviceInfo1);
                        digitalContentDeviceInfo.enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {
                                        String msg = response.body();
                                        // Saved only when the server answers with a body. The
                                        // fixed NA, 0 and empty values fill the columns this
                                        // report does not know.
                                        dbHandler.insertDeviceInfo(deviceIdStore, model, manufacturer, fcm_token, latitude, longitude, lastUpdatedOn, "NA", "0", preferences.getString("locationName", "NA"), "", "", String.valueOf(versionNo));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                // Only the exact unreachable-network message is shown. Other
                                // failures are silent.
                                if (!call.isCanceled())
                                    if ("Network is unreachable".equalsIgnoreCase(t.getMessage()))
                                        CommonUtil.showInternetFail(coordinatorLayout);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Reported under method insetDeviceInformationInCloudDB and module DEVICE INFO
                // INSERTED.
                insertErrorlog(e.getLocalizedMessage(), "insetDeviceInformationInCloudDB", "DEVICE INFO INSERTED");
            }
        }

    /**
     * Called after every layout rebuild that re-adds the button. Setting the listener again
     * replaces the earlier one.
     */
    private void imagebtn() {
        imageButton.setOnClickListener(v -> getPopup());
    }

    /**
     * Builds the popup from the menu resource each time it opens and acts on the title of the item
     * tapped, so the titles in the resource must match the strings below exactly.
     */
    private void getPopup() {
        PopupMenu popupMenu = new PopupMenu(this, imageButton);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().equals("Device Log")) {

                    // commitNow swaps the root content for the log fragment synchronously.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.main_browse_fragment, new FirstFragment())
                            .commitNow();
                }
                if (item.getTitle().equals("App Update")) {

                    try {
                        Toast.makeText(getApplicationContext(), "Downloading App", Toast.LENGTH_LONG).show();
                        // Queues the app package through the download manager. The receiver opens
                        // the installer when it completes.
                        DownloadApp("https://apps.example/Digi%20Board.apk");
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    } catch (FileNotFoundException e) {
                        throw new RuntimeException(e);
                    }
                }
                if (item.getTitle().equals("Settings")) {
                    // Uses the platform fragment manager, not the support one used above, and adds
                    // the settings fragment over the current content instead of replacing it.
                    getFragmentManager().beginTransaction()
                            .add(R.id.main_browse_fragment, new SettingsFragment())
                            .commit();
                }

                // Returning true marks every tap as handled, whether or not a title matched.
                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * Sends one error record with the module, the method, the message, a fixed user id, and the
     * time followed by the date. Offline, the no-internet message is shown and the record is
     * dropped.
     */
    private void insertErrorlog(String msg, String methodName, String ModuleName) {
        String endtime = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        ErrorLog errorLog = new ErrorLog();
        errorLog.setModuleName(ModuleName);
        errorLog.setUserId("TV USERS");
        // The time comes before the date. Example: 09:41:07 followed by a space and the yyyy-MM-dd
        // date.
        errorLog.setDateAndTime(endtime + " " + currentDate);
        errorLog.setErroeMethod(methodName);
        errorLog.setErrorDetails(msg);

        if (CommonUtil.isInternetOn(getApplicationContext())) {
            errorLogResp = apiInterface.sendErrorLog(errorLog);
            // All error calls share one callback.
            errorLogResp.enqueue(errorLogCallback);
        } else CommonUtil.showInternetFail(coordinatorLayout);
    }

    /**
     * Asks the server for the latest version string of the app and downloads the package when the
     * part before the first hyphen differs from the installed version and an otp is stored.
     */
    private void getLatestAppVersionIfAny() {

        if (CommonUtil.isInternetOn(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Checking app update (If Any), Please Wait", Toast.LENGTH_LONG).show();
            Log.i("DDDDDDD ", "Check App Version1");
            Call<String> latestAppVersion = apiInterface.getLatestAppVersion("Digi Board");
            Log.i("DDDDDDD ", "Check App Version2");
            latestAppVersion.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    Log.i("DDDDDDD ", "Check App Version3= " + response.body()+"====="+versionNo);
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Example: 2.3-release gives 2.3. With versionNo at 2.3 nothing
                            // happens, and with 2.2 the download starts. A reply with no hyphen is
                            // used whole.
                            String latestVersionName = response.body().split("-")[0];
                            // The otp condition is checked again, since the reply arrives
                            // asynchronously.
                            if (!(latestVersionName.equalsIgnoreCase(versionNo)) && OTPChecked) {
                                Log.i("DDDDDDD ", "Check App Version4= " + response.body()+"==="+OTPChecked+" === "+(!(latestVersionName.equalsIgnoreCase(versionNo))));
                                try {
                                    DownloadApp("https://apps.example/Digi%20Board.apk");
                                } catch (Exception e) {
                                    // Any exception from queuing the download ends in a toast.
                                    Toast.makeText(getApplicationContext(), "Failed To Get Latest App Version", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A failed check is only logged.
                    Log.i("DDDDDDD ", "Check App Version5= " + t.getMessage());
                }
            });
        }
    }

    /**
     * Queues the app package into the root of downloadLocAll, not the grid folder. The new id
     * replaces downloadRefId, so the completion receiver checks this download and opens the
     * installer when it finishes.
     */
    private void DownloadApp(String downloadUrl) throws InterruptedException, FileNotFoundException {
        Log.d("Environment", "Start App Download1");

        // The package file sits next to the grid folder, under downloadLocAll.
        File direct = new File(downloadLocAll + "/Digi Board.apk");

        // The second visibility call replaces the first, so the notification appears only when the
        // download completes. Metered and roaming networks are allowed.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl)).setTitle("Digi Board.apk").setDescription("Downloading").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                // Visibility of the download Notification
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
                // Set if download is allowed on Mobile network
                .setDestinationUri(Uri.fromFile(direct)).setAllowedOverMetered(true).setAllowedOverRoaming(true);
        downloadRefId = downloadManager.enqueue(request);
        // The id is also saved under lastFileId and committed, then logged next to the path.
        editor.putString("lastFileId", Long.toString(downloadRefId));
        editor.commit();
        Log.d("Environment", "Downloaded11111=" + direct.getPath()+"========="+preferences.getString("lastFileId", "NA"));

    }

    /**
     * Sends one power-on and power-off record for the window given. The off time moves to the next
     * day when the end time sorts before the start. It sends only when online and in the
     * foreground, and errors go to the error log.
     */
    private void sendDigitalContentLogInfo(String currentDate, String startTime, String endtime,String deviceIdStore) {

        DigitalContentLog digitalContentLog = new DigitalContentLog();
        // Example: a date and a start of 23:50:00 give that date followed by 23:50:00.
        digitalContentLog.setPowerOnDateTime(currentDate + " " + startTime);
        // HH:mm:ss strings have a fixed width and zero padding, so string order is time order.
        // Example: 00:05:00 sorts before 23:50:00, which adds one day to the date.
        digitalContentLog.setPowerOffDateTime(LocalDate.parse(currentDate).plusDays(endtime.compareTo(startTime) < 0 ? 1 : 0) + " " + endtime);
        // Reads the location code from the locally saved device info.
        digitalContentLog.setLocation_code(dbHandler.getDeviceInfo().getLocationCode());
        digitalContentLog.setDeviceId(deviceIdStore);
        Log.i("UUHDUDH ", "ACTIVITY LOG RECORD " + digitalContentLog.toString());

        try {
            if (CommonUtil.isInternetOn(getApplicationContext())) {
                ForegroundCheckTask foregroundCheckTask = new ForegroundCheckTask();
                // Blocks the calling pool thread, as in the device report.
                boolean isForeground = foregroundCheckTask.execute(getApplicationContext()).get();
                Log.i("App Position ", "App In ForeGround="+isForeground);
                if (isForeground) {
                    // Reuses the field shared with the device report.
                    digitalContentDeviceInfo = apiInterface.sendDigitalContentLogInfo(digitalContentLog);
                    digitalContentDeviceInfo.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    boolean msg = response.body().equalsIgnoreCase("Success");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Cancelled calls are silent. The unreachable-network message picks
                            // the snackbar helper, and any other failure picks a toast.
                            if (!call.isCanceled()) {
                                if ("Network is unreachable".equalsIgnoreCase(t.getMessage()))
                                    CommonUtil.showInternetFail(coordinatorLayout);
                                else {
                                    Toast.makeText(getApplicationContext(), "Failed To Save Activity Log", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Reported under method sendDigitalContentLogInfo and module Activity Log.
            insertErrorlog(e.getLocalizedMessage(), "sendDigitalContentLogInfo", "Activity Log");
        }

    }

    private void insertScreeenShotToCloud() {
        try {
            if (CommonUtil.isInternetOn(getApplicationContext())) {
                File fileImg = takeScreenshot();
                Log.i("SCR Resp", "Updated In Server11");
                MultipartBody.Part body = MultipartBody.Part.createFormData("imgFile", fileImg.getName(), RequestBody.create(MediaType.parse("image/*"), fileImg));
                Log.i("SCR Resp", "Updated In Server2 ");
                Call<String> call = apiInterface.insertScreeenShotToCloud(body);
                Log.i("SCR Resp", "Updated In Server3");
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Log.i("SCR Resp", "Updated In Server4");
                        if (response.isSuccessful() && response.body() != null) {
                            String result = response.body();
                            Log.i("SCR Resp", "Updated In Server5");
                            result.equalsIgnoreCase("Success");
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.i("SCR Resp", "Updated Failed In Server" + t.getLocalizedMessage());
                        if (!call.isCanceled()) {
                            if ("Network is unreachable".equalsIgnoreCase(t.getMessage())) {
                                CommonUtil.showInternetFail(coordinatorLayout);
                            } else {
                                Toast.makeText(getApplicationContext(), "Failed To Save Activity Log", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.i("TTTTTTT", "Error : " + e.getLocalizedMessage());
            insertErrorlog(e.getLocalizedMessage(), "insertScreeenShotToCloud", "Activity Log");
        }
    }

    /**
     * Tears down everything the activity started: the cell loops, the timers, the executors, the
     * server-sent events page and the download receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCells();
        // cancel drops every task still scheduled on each timer. A task already running finishes.
        timers.forEach(Timer::cancel);
        // shutdownNow also interrupts running tasks, such as a report blocked on the foreground
        // check.
        executors.forEach(ScheduledExecutorService::shutdownNow);
        if (sseWebView != null) {
            sseWebView.destroy();
        }
        try {
            // Unregistering a receiver that is no longer registered throws
            // IllegalArgumentException, which is caught here.
            unregisterReceiver(onDownloadComplete);
        } catch (IllegalArgumentException unregisteredAfterInstall) {
            // The receiver unregisters itself once it has opened the installer.
        }
    }

    /**
     * Stops the flag poll while the activity is paused. onResume posts a new one.
     */
    @Override
    protected void onPause() {
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    /**
     * Posts a poll that runs every 5 s while the activity is resumed. Each run acts on the three
     * request flags held in APIClient.
     */
    @Override
    protected void onResume() {
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                if (APIClient.isAllowContentDownload()) {
                    // Each flag is cleared before its action, so one request triggers one fetch,
                    // delete or download.
                    APIClient.setAllowContentDownload(false);
                    getLatestPlayListIfAny();
                }
                if (APIClient.isAllowDeleteContent()) {
                    APIClient.setAllowDeleteContent(false);
                    // Only the table is cleared. The cells see the empty table the next time they
                    // fetch.
                    dbHandler.deleteplayListTable();
                }
                if (APIClient.isAllowAppUpdate()) {
                    APIClient.setAllowAppUpdate(false);
                    try {
                        // Queues the app package. The receiver opens the installer when it
                        // completes.
                        DownloadApp("https://apps.content-vendor.example/Digi%20Board.apk");
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    } catch (FileNotFoundException e) {
                        throw new RuntimeException(e);
                    }
                }
                // The repost uses the current delay. It is then set to 5000, which only changes
                // the very first interval.
                handler.postDelayed(runnable, delay);
                delay = 5000;
            }
        }, delay);

        super.onResume();
    }

    /**
     * First run after 10 s, then every 120,000 ms, which is two minutes. The timer is added to
     * timers for onDestroy.
     */
    public void callSSEServer() {
        Timer timer = new Timer();
        timers.add(timer);
        timer.scheduleAtFixedRate(new ScheduleSSETask(), 10000, 120000);
    }

    // Opens a server-sent events listener in a headless WebView that forwards messages to the JavaScript bridge.
    private class ScheduleSSETask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("Emitter", "Emitter Working");
                    // The page opens an EventSource on the server for this device id and passes
                    // each message's data to the bridge registered as app.
                    String html = "<body><script>var source = new EventSource('https://sse.content-vendor.example/enableSSEForTheDigitalDevice/" + deviceIdStore + "');" + "source.addEventListener('message', function(e) {console.log(e.data);app.getSSEResponse(e.data);}, false);" + "</script></body>";
                    // The previous page is destroyed first, which ends its connection, so one
                    // listener runs at a time.
                    if (sseWebView != null) {
                        sseWebView.destroy();
                    }
                    // Built with the application context, since the page is never placed in a
                    // layout.
                    WebView webView = new WebView(getApplicationContext());
                    sseWebView = webView;
                    webView.getSettings().setJavaScriptEnabled(true);
                    // The name app must match the name the script calls. A new bridge object is
                    // registered with each page.
                    webView.addJavascriptInterface(new WebViewJavaScriptInterface(getApplicationContext()), "app");
                    // The page is loaded from the string above, with no base URL.
                    webView.loadData(html, "text/html; charset=utf-8", "UTF-8");
                }
            });
        }
    }

    /**
     * Filters one cell's rows by schedule. A row is scheduled when all four of its date and time
     * fields are set, that is, none is the string null. When any scheduled row is active now, only
     * the active scheduled rows are returned. Otherwise only the fully unscheduled rows are. Rows
     * with some fields null and others set are never returned.
     */
    public List<GridList> setData(List<GridList> dataRec) {
        List<GridList> scheduledData = new ArrayList<>();
        // Reset on each call, so the result reflects only the rows passed in this time.
        scheduleData = false;
        // First pass: find out whether any item is scheduled for the current date and time.
        dataRec.forEach(data -> {
            Log.i("Data Set", "Data Set==" + data.getFromTime() + " = " + data.getFileType() + " = " + data.getFileName());
            // Missing values are stored as the literal string null, so they are compared as text.
            if (!data.getFromDate().equalsIgnoreCase("null") && !data.getToDate().equalsIgnoreCase("null") && !data.getFromTime().equalsIgnoreCase("null") && !data.getToTime().equalsIgnoreCase("null")) {
                Log.i("Video Play End2", "Playing Video19: " + data.getFromDate() + " === " + data.getToDate() + " === " + data.getFromTime() + " === " + data.getToTime());
                try {
                    // Dates are parsed as yyyy-MM-dd with df. An unreadable date throws and is
                    // caught below.
                    Date fromDateF = df.parse(data.getFromDate());
                    Date toDateF = df.parse(data.getToDate());
                    // Today is formatted as an ISO date and parsed with the same formatter, so all
                    // three dates fall at midnight and equals compares whole days.
                    Date toDay = df.parse(LocalDate.now().toString());
                    LocalTime fromTimeF = LocalTime.parse(data.getFromTime());
                    LocalTime toTimeF = LocalTime.parse(data.getToTime());
                    // The current time is cut to minutes. Example: at 10:30:45 nowTime is 10:30,
                    // so a row ending at 10:30 still matches until 10:31.
                    LocalTime nowTime = LocalTime.parse(new SimpleDateFormat("HH:mm").format(new Date()));
                    // Date range and time range are both inclusive. Example: from 09:00 to 17:00
                    // on a day inside the range matches at 12:30 and at 17:00. A row whose from
                    // time is later than its to time matches no time.
                    if (((toDay.after(fromDateF) && toDay.before(toDateF)) || toDay.equals(fromDateF) || toDay.equals(toDateF)) && (nowTime.compareTo(fromTimeF) >= 0 && nowTime.compareTo(toTimeF) <= 0)) {
                        scheduleData = true;
                    }
                } catch (Exception e) {
                    // A row that cannot be parsed is logged and counts as inactive.
                    Log.w("Schedule", "Unreadable schedule of " + data.getFileName(), e);
                }
            }
        });
        if (scheduleData) {
            dataRec.forEach(data -> {
                try {
                    // Parsing comes before the null check in this pass, so rows containing null
                    // throw and the empty catch drops them.
                    Date fromDateF = df.parse(data.getFromDate());
                    Date toDateF = df.parse(data.getToDate());
                    Date toDay = df.parse(LocalDate.now().toString());
                    LocalTime fromTimeF = LocalTime.parse(data.getFromTime());
                    LocalTime toTimeF = LocalTime.parse(data.getToTime());
                    LocalTime nowTime = LocalTime.parse(new SimpleDateFormat("HH:mm").format(new Date()));
                    if (!data.getFromDate().equalsIgnoreCase("null") && !data.getToDate().equalsIgnoreCase("null") && !data.getFromTime().equalsIgnoreCase("null") && !data.getToTime().equalsIgnoreCase("null")) {
                        if (((toDay.after(fromDateF) && toDay.before(toDateF)) || toDay.equals(fromDateF) || toDay.equals(toDateF)) && (nowTime.compareTo(fromTimeF) >= 0 && nowTime.compareTo(toTimeF) <= 0)) {
                            scheduledData.add(data);
                        }
                    }
                } catch (Exception e) {
                }
            });
            Log.i("SCHEDULED DATA", "Scheduled Data Size : " + scheduledData.size());
        } else {
            // With nothing scheduled for now, only rows whose four fields are all null are played.
            dataRec.forEach(data -> {
                if (data.getFromDate().equalsIgnoreCase("null") && data.getToDate().equalsIgnoreCase("null") && data.getFromTime().equalsIgnoreCase("null") && data.getToTime().equalsIgnoreCase("null")) {
                    scheduledData.add(data);
                }
            });
            Log.i("SCHEDULED DATA", "Non Scheduled Data Size : " + scheduledData.size());
        }
        // When the mode flips, every cell's last type is cleared, so each cell's next item goes
        // through the view swap and installs its view again.
        if (lastDatascheduleData != scheduleData) {
            Log.i("Schedule Changed", "Changing Scheduled From ");
            lastContentTypeG010 = "";
            lastContentTypeG030 = "";
            lastContentTypeG031 = "";
            lastContentTypeG032 = "";
            lastContentTypeG090 = "";
            lastContentTypeG091 = "";
            lastContentTypeG092 = "";
            lastContentTypeG093 = "";
            lastContentTypeG094 = "";
            lastContentTypeG095 = "";
            lastContentTypeG160 = "";
            lastContentTypeG161 = "";
            lastContentTypeG162 = "";
            lastContentTypeG163 = "";
            lastContentTypeG164 = "";
            lastContentTypeG165 = "";
            lastContentTypeG166 = "";
            lastContentTypeG167 = "";
        }
        // Stored for the next call by any cell.
        lastDatascheduleData = scheduleData;
        return scheduledData;
    }

    /**
     * Builds the full-screen single cell G010 and starts its loop. The loop polls every second,
     * refetches the rows through setData, swaps in the image, video or web view by type, and shows
     * images for 10 s, pages for 20 minutes and videos until they end. Unlike the other layouts,
     * G010 and lastContentTypeG010 keep their values from earlier runs.
     */
    public void PlayContentWhenSingleGrid(String gridType) {
        // Stops old loops, empties the containers and sets gridLayout1 to one cell.
        removeGrids(1);
        final Handler handler010 = new Handler();
        // Registered so that stopCells and onDestroy can remove its callbacks.
        cellHandlers.add(handler010);
        gridLayout1.removeAllViews();
        // webView0 is the placeholder at index 0 until the first item swaps it.
        gridLayout1.addView(webView0, width, height);
        coordinatorLayout.addView(gridLayout1);
        coordinatorLayout.addView(progressBar);
        coordinatorLayout.addView(imageButton);
        imagebtn();
        // Opens the gate, so the first poll, 1 s from now, fetches.
        nextFetchG010 = true;
        // One full-screen size used for whichever view fills the cell.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        handler010.postDelayed(runnable010 = new Runnable() {
            @Override
            public void run() {
                if (nextFetchG010) {
                    nextFetchG010 = false;
                    // Fetched again on every advance. The position key selects this cell's rows.
                    dataG010 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G010"));
                    if (dataG010.size() > 0) {
                        // The list may have shrunk. Example: index 3 with a new two-row list
                        // restarts at 0.
                        if (G010 >= dataG010.size()) {
                            G010 = 0;
                        }
                        if (!lastContentTypeG010.equalsIgnoreCase(dataG010.get(G010).getFileType())) {
                            // The cell is the only child of gridLayout1, so index 0 is whatever
                            // view it holds now.
                            gridLayout1.removeViewAt(0);
                            imageView0.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            webView0.setVisibility(View.INVISIBLE);
                            if (dataG010.get(G010).getFileType().equalsIgnoreCase("image")) {
                                gridLayout1.addView(imageView0, 0, lp);
                                imageView0.setVisibility(View.VISIBLE);
                            }
                            if (dataG010.get(G010).getFileType().equalsIgnoreCase("video")) {
                                gridLayout1.addView(videoView0, 0, lp);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                            if (dataG010.get(G010).getFileType().equalsIgnoreCase("url")) {
                                gridLayout1.addView(webView0, 0, lp);
                                webView0.setVisibility(View.VISIBLE);
                            }
                        }
                        // Duration and interval are both 10,000 ms, so onTick loads the image once
                        // at start and onFinish advances after 10 s.
                        if (dataG010.get(G010).getFileType().equalsIgnoreCase("image")) {
                            File filegif = new File(grid + dataG010.get(G010).getFileName());
                            // A missing file starts nothing. The playable check below then skips
                            // the item.
                            if (filegif.exists()) {
                                CountDownTimer timer;
                                timer = new CountDownTimer(10000, 10000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        Glide.with(getApplicationContext())
                                                .asDrawable()
                                                .load(grid + dataG010.get(G010).getFileName())
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .transition(DrawableTransitionOptions.withCrossFade(factory0))
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop())
                                                .transition(GenericTransitionOptions.with(animationObject))
                                                .into(imageView0);
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Wraps after the last row. Example with 3 rows: 0, 1, 2,
                                        // 0.
                                        if (G010 >= dataG010.size() - 1) {
                                            G010 = 0;
                                        } else {
                                            G010 = G010 + 1;
                                        }
                                        nextFetchG010 = true;
                                    }
                                };
                                timer.start();
                            }
                        }
                        if (dataG010.get(G010).getFileType().equalsIgnoreCase("video")) {
                            File videoFile = new File(grid + dataG010.get(G010).getFileName());
                            if (videoFile.exists()) {
                                // Plays from the local file in the grid folder.
                                videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG010.get(G010).getFileName())));
                                // A new controller is attached for each video and anchored to the
                                // activity's video view.
                                MediaController vidControl = new MediaController(getApplicationContext());
                                vidControl.setAnchorView(videoView0);
                                videoView0.setMediaController(vidControl);
                                // Started 1 s later on the main looper, after this poll has set
                                // the listeners below.
                                new Handler(Looper.getMainLooper()).postDelayed(()-> {
                                    videoView0.start();
                                },1000);
                                // The watchdog and takeScreenshot read this path.
                                videofileName = grid + dataG010.get(G010).getFileName();
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int percent, int extra) {
                                        // Same wrap as at completion. Returning true suppresses
                                        // the error dialog and the completion call.
                                        G010 = G010 >= dataG010.size() - 1 ? 0 : G010 + 1;
                                        nextFetchG010 = true;
                                        Log.d("video", "setOnErrorListener ");
                                        return true;
                                    }
                                });
                                videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        if (G010 >= dataG010.size() - 1) {
                                            G010 = 0;
                                        } else {
                                            G010 = G010 + 1;
                                        }
                                        nextFetchG010 = true;
                                    }

                                });
                            }
                        }
                        if (dataG010.get(G010).getFileType().equalsIgnoreCase("url")) {
                            CountDownTimer timer;
                            // 1,200,000 ms is 20 minutes. onTick loads the address once at start
                            // and onFinish advances.
                            timer = new CountDownTimer(1200000, 1200000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // For url rows the file name holds the address itself.
                                    webView0.loadUrl(dataG010.get(G010).getFileName());
                                }
                                @Override
                                public void onFinish() {
                                    if (G010 >= dataG010.size() - 1) {
                                        G010 = 0;
                                    } else {
                                        G010 = G010 + 1;
                                    }
                                    nextFetchG010 = true;
                                }
                            };
                            timer.start();
                        }
                        // Kept so the next item swaps views only on a type change.
                        lastContentTypeG010 = dataG010.get(G010).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG010.get(G010), true)) {
                            // Example with 3 rows at index 2: the index goes to 0 and the gate
                            // reopens, so the next poll tries the following row.
                            G010 = G010 >= dataG010.size() - 1 ? 0 : G010 + 1;
                            nextFetchG010 = true;
                        }
                    }
                }
                // Reposts itself every second until stopCells removes it.
                handler010.postDelayed(runnable010, 1000);
            }
        }, 1000);
    }

    /*
     * Lays out three grids (left, center, bottom) and starts a polling loop per grid
     * that rotates the playlist content for its position.
     */
    public void PlayContentWhen3Grids(String gridType) {

        // Resetting indices and flags lets this method be called again to restart all three
        // positions from their first item.
        stopCells();
        G030 = 0;
        G031 = 0;
        G032 = 0;
        nextFetchG031 = true;
        nextFetchG032 = true;
        nextFetchG030 = true;
        // An empty last type differs from any non-empty file type, so the first item of each
        // position always installs its own view in the slot.
        lastContentTypeG031 = "";
        lastContentTypeG032 = "";
        lastContentTypeG030 = "";
        // Clearing the root also removes the progress bar and button, which are added back after
        // the grid below.
        coordinatorLayout.removeAllViews();
        gridLayout3.removeAllViews();
        gridLayout2.removeAllViews();
        gridLayout1.removeAllViews();

        // gridLayout1 is two rows: gridLayout3 (left + center side by side) above gridLayout2
        // (bottom strip).
        gridLayout1.setRowCount(2);
        // Two columns: the left slot, then the centre slot.
        gridLayout3.setColumnCount(2);
        // Sizes for width 1920 and height 1080: center 1440x810, left 480x810, bottom 1920x270.
        // Integer division truncates, so odd sizes can leave a pixel or two uncovered.
        LinearLayout.LayoutParams lpc = new LinearLayout.LayoutParams(
                (width * 3 / 4), (height * 3 / 4));
        LinearLayout.LayoutParams lpol = new LinearLayout.LayoutParams((width / 4),
                (height * 3 / 4));
        LinearLayout.LayoutParams lpob = new LinearLayout.LayoutParams(width,
                (height / 4));

        // Index 0 of gridLayout3 is the left slot (G031) and index 1 the center slot (G030). The
        // loops below remove and re-add by these indexes, so each slot must hold exactly one
        // child.
        gridLayout3.addView(imageView1, 0, lpol);
        // webView0 is the centre placeholder until the first G030 item replaces it.
        gridLayout3.addView(webView0, 1, lpc);
        // The bottom strip holds a single child, the G032 slot.
        gridLayout2.addView(imageView2, 0, lpob);

        gridLayout1.setRowCount(2);
        gridLayout1.setColumnCount(1);
        // The top row goes in at index 0 and the bottom strip after it.
        gridLayout1.addView(gridLayout3, 0);
        gridLayout1.addView(gridLayout2);
        // Grid first, then the progress bar and the button on top.
        coordinatorLayout.addView(gridLayout1);
        coordinatorLayout.addView(progressBar);
        coordinatorLayout.addView(imageButton);
        imagebtn();


        // Registered so that stopCells removes this loop when another layout takes over.
        Handler h031 = new Handler();
        cellHandlers.add(h031);
        // The field is assigned here and re-read when re-posting. Whichever runnable the field
        // holds at that moment is the one that runs next.
        h031.postDelayed(runnable031 = new Runnable() {
            // This cell's own video view, standing for the activity's: a view has only one parent.
            final VideoView videoView0 = new VideoView(MainActivity.this);
            @Override
            public void run() {


                if (nextFetchG031) {
                    nextFetchG031 = false;
                    // The playlist is fetched again for every item, so database changes take
                    // effect at the next item without restarting the loop.
                    dataG031 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G031"));
                    if (dataG031.size() > 0) {
                        // The list may have shrunk since the last fetch, leaving the saved index
                        // out of range.
                        if (G031 >= dataG031.size()) {
                            G031 = 0;
                        }


                        if (!lastContentTypeG031.equalsIgnoreCase(dataG031.get(G031).getFileType())) {
                            // Removes whatever the left slot holds, image or this cell's own video
                            // view.
                            gridLayout3.removeViewAt(0);
                            imageView1.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            if (dataG031.get(G031).getFileType().equalsIgnoreCase("image")) {
                                gridLayout3.addView(imageView1, 0, lpol);
                                imageView1.setVisibility(View.VISIBLE);
                            }
                            if (dataG031.get(G031).getFileType().equalsIgnoreCase("video")) {
                                // The cell's own video view, at the left slot's size.
                                gridLayout3.addView(videoView0, 0, lpol);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }

                        // Only an image whose file exists under the grid folder starts the timer.
                        // Otherwise playable skips the item below.
                        if ((dataG031.get(G031).getFileType().equalsIgnoreCase("image")) && new File(grid + dataG031.get(G031).getFileName()).exists()) {

                            // Interval equals duration, so onTick fires once at start, loading the
                            // image, and onFinish fires after 12 s to advance. The center uses 16
                            // s and the bottom 14 s.
                            CountDownTimer count = new CountDownTimer(12000, 12000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Centre-cropped into imageView1 with the cross-fade and the
                                    // fade-in animator.
                                    Glide.with(getApplicationContext()).asDrawable().load(grid + dataG031.get(G031).getFileName()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transition(DrawableTransitionOptions.withCrossFade(factory0)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop()).transition(GenericTransitionOptions.with(animationObject)).into(imageView1);
                                }

                                @Override
                                public void onFinish() {


                                    // Wraps to 0 after the last item. A one-item list stays at 0
                                    // and replays the same item.
                                    if (G031 >= (dataG031.size() - 1)) {
                                        G031 = 0;
                                    } else {
                                        G031++;
                                    }
                                    nextFetchG031 = true;
                                }
                            };
                            count.start();
                        }

                        if ((dataG031.get(G031).getFileType().equalsIgnoreCase("video")) && new File(grid + dataG031.get(G031).getFileName()).exists()) {

                            // Plays the local file for this row.
                            videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG031.get(G031).getFileName())));
                            // A new controller is created for every video and anchored to the
                            // cell's video view.
                            MediaController mediaController = new MediaController(getApplicationContext());
                            mediaController.setAnchorView(videoView0);
                            videoView0.setMediaController(mediaController);
                            // Playback starts 1 s after the URI is set rather than immediately.
                            Handler h = new Handler(Looper.getMainLooper());
                            h.postDelayed(() -> {
                                videoView0.start();
                            }, 1000);

                            // Overwritten by whichever cell started a video last.
                            videofileName = grid + dataG031.get(G031).getFileName();
                            // Returning true marks the error as handled, so MediaPlayer does not
                            // call the completion listener. The index advances here instead, and
                            // the next poll loads the following item.
                            videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    // Same wrap as completion. Example with 1 row: the index stays
                                    // 0 and the same video is tried again.
                                    G031 = G031 >= dataG031.size() - 1 ? 0 : G031 + 1;
                                    nextFetchG031 = true;
                                    Log.d("video", "setOnErrorListener ");
                                    return true;
                                }
                            });

                            // Completion only advances the index and reopens the gate. The next
                            // poll, within about 1 s, loads the following item.
                            videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    if (G031 >= (dataG031.size() - 1)) {
                                        G031 = 0;
                                    } else {
                                        G031++;
                                    }
                                    nextFetchG031 = true;
                                }
                            });
                        }

                        // Recorded whether or not the file existed, so the next item compares
                        // against this type.
                        lastContentTypeG031 = dataG031.get(G031).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG031.get(G031), false)) {
                            // The left slot plays no url, so a url row is skipped like a missing
                            // file.
                            G031 = G031 >= dataG031.size() - 1 ? 0 : G031 + 1;
                            nextFetchG031 = true;
                        }
                    }
                }
                // Re-posted on every run, so polling continues every second for as long as the
                // handler's looper runs.
                h031.postDelayed(runnable031, 1000);

            }
        }, 1000);

        Handler h032 = new Handler();
        cellHandlers.add(h032);
        // The bottom strip loop, the only child of gridLayout2.
        h032.postDelayed(runnable032 = new Runnable() {
            // This cell's own video view, standing for the activity's: a view has only one parent.
            final VideoView videoView0 = new VideoView(MainActivity.this);
            @Override
            public void run() {


                if (nextFetchG032) {
                    nextFetchG032 = false;
                    // The position key G032 selects the bottom strip's rows.
                    dataG032 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G032"));
                    if (dataG032.size() > 0) {
                        if (G032 >= dataG032.size()) {
                            G032 = 0;
                        }

                        if (!lastContentTypeG032.equalsIgnoreCase(dataG032.get(G032).getFileType())) {
                            // gridLayout2 has one child, so index 0 is the strip's current view.
                            gridLayout2.removeViewAt(0);
                            imageView2.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            if (dataG032.get(G032).getFileType().equalsIgnoreCase("image")) {
                                gridLayout2.addView(imageView2, 0, lpob);
                                imageView2.setVisibility(View.VISIBLE);
                            }
                            if (dataG032.get(G032).getFileType().equalsIgnoreCase("video")) {
                                // This loop's own video view, at the strip's full-width,
                                // quarter-height size.
                                gridLayout2.addView(videoView0, 0, lpob);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }
                        if ((dataG032.get(G032).getFileType().equalsIgnoreCase("image")) && new File(grid + dataG032.get(G032).getFileName()).exists()) {

                            // Bottom strip images are shown for 14 s each.
                            CountDownTimer count = new CountDownTimer(14000, 14000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Centre-cropped into imageView2, which fills the bottom
                                    // strip.
                                    Glide.with(getApplicationContext()).asDrawable().load(grid + dataG032.get(G032).getFileName()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transition(DrawableTransitionOptions.withCrossFade(factory0)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop()).transition(GenericTransitionOptions.with(animationObject)).into(imageView2);
                                }

                                @Override
                                public void onFinish() {


                                    if (G032 >= (dataG032.size() - 1)) {
                                        G032 = 0;
                                    } else {
                                        G032++;
                                    }
                                    nextFetchG032 = true;
                                }
                            };
                            count.start();
                        }
                        if ((dataG032.get(G032).getFileType().equalsIgnoreCase("video")) && new File(grid + dataG032.get(G032).getFileName()).exists()) {

                            // Plays the local file for this row.
                            videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG032.get(G032).getFileName())));
                            MediaController mediaController = new MediaController(getApplicationContext());
                            mediaController.setAnchorView(videoView0);
                            videoView0.setMediaController(mediaController);
                            Handler h = new Handler(Looper.getMainLooper());
                            h.postDelayed(() -> {
                                videoView0.start();
                            }, 1000);

                            // Overwritten by whichever cell started a video last.
                            videofileName = grid + dataG032.get(G032).getFileName();
                            videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    // Same wrap as completion, then the gate reopens.
                                    G032 = G032 >= dataG032.size() - 1 ? 0 : G032 + 1;
                                    nextFetchG032 = true;
                                    Log.d("video", "setOnErrorListener ");
                                    return true;
                                }
                            });

                            videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    if (G032 >= (dataG032.size() - 1)) {
                                        G032 = 0;
                                    } else {
                                        G032++;
                                    }
                                    nextFetchG032 = true;
                                }
                            });
                        }

                        lastContentTypeG032 = dataG032.get(G032).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG032.get(G032), false)) {
                            // The strip plays no url, so a url row is skipped like a missing file.
                            G032 = G032 >= dataG032.size() - 1 ? 0 : G032 + 1;
                            nextFetchG032 = true;
                        }
                    }
                }
                // Reposts every second until stopCells removes it.
                h032.postDelayed(runnable032, 1000);

            }
        }, 1000);

        Handler h030 = new Handler();
        cellHandlers.add(h030);
        // The centre slot loop. Its view sits at index 1 of gridLayout3.
        h030.postDelayed(runnable030 = new Runnable() {
            // This cell's own video view, standing for the activity's: a view has only one parent.
            final VideoView videoView0 = new VideoView(MainActivity.this);
            @Override
            public void run() {


                if (nextFetchG030) {
                    nextFetchG030 = false;
                    // The position key G030 selects the centre's rows.
                    dataG030 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G030"));
                    if (dataG030.size() > 0) {
                        if (G030 >= dataG030.size()) {
                            G030 = 0;
                        }

                        // The center slot also accepts "url" items, which the side slots do not.
                        if (!lastContentTypeG030.equalsIgnoreCase(dataG030.get(G030).getFileType())) {

                            // Removes the center slot (index 1); the left slot at index 0 is left
                            // untouched.
                            gridLayout3.removeViewAt(1);
                            // Hides the shared centre image view. imageView0 is also used by the
                            // single grid.
                            imageView0.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            webView0.setVisibility(View.INVISIBLE);
                            if (dataG030.get(G030).getFileType().equalsIgnoreCase("image")) {
                                gridLayout3.addView(imageView0, 1, lpc);
                                imageView0.setVisibility(View.VISIBLE);
                            }
                            if (dataG030.get(G030).getFileType().equalsIgnoreCase("video")) {
                                gridLayout3.addView(videoView0, 1, lpc);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                            if (dataG030.get(G030).getFileType().equalsIgnoreCase("url")) {
                                // Puts webView0 back into the centre slot, where it also served as
                                // the placeholder.
                                gridLayout3.addView(webView0, 1, lpc);
                                webView0.setVisibility(View.VISIBLE);
                            }
                        }
                        if ((dataG030.get(G030).getFileType().equalsIgnoreCase("image")) && new File(grid + dataG030.get(G030).getFileName()).exists()) {
                            // Center images are shown for 16 s each.
                            CountDownTimer count = new CountDownTimer(16000, 16000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Centre-cropped into imageView0 at the centre size.
                                    Glide.with(getApplicationContext()).asDrawable().load(grid + dataG030.get(G030).getFileName()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transition(DrawableTransitionOptions.withCrossFade(factory0)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop()).transition(GenericTransitionOptions.with(animationObject)).into(imageView0);
                                }

                                @Override
                                public void onFinish() {


                                    if (G030 >= (dataG030.size() - 1)) {
                                        G030 = 0;
                                    } else {
                                        G030++;
                                    }
                                    nextFetchG030 = true;
                                }
                            };
                            count.start();
                        }
                        if ((dataG030.get(G030).getFileType().equalsIgnoreCase("video")) && new File(grid + dataG030.get(G030).getFileName()).exists()) {

                            // Plays the local file for this row.
                            videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG030.get(G030).getFileName())));
                            MediaController mediaController = new MediaController(getApplicationContext());
                            mediaController.setAnchorView(videoView0);
                            videoView0.setMediaController(mediaController);
                            Handler h = new Handler(Looper.getMainLooper());
                            h.postDelayed(() -> {
                                videoView0.start();
                            }, 1000);
                            // Overwritten by whichever cell started a video last.
                            videofileName = grid + dataG030.get(G030).getFileName();
                            videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    // Same wrap as completion, then the gate reopens.
                                    G030 = G030 >= dataG030.size() - 1 ? 0 : G030 + 1;
                                    nextFetchG030 = true;
                                    Log.d("video", "setOnErrorListener ");
                                    return true;
                                }
                            });

                            videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    if (G030 >= (dataG030.size() - 1)) {
                                        G030 = 0;
                                    } else {
                                        G030++;
                                    }
                                    nextFetchG030 = true;
                                }
                            });
                        }
                        // For "url" items the file name is the address itself, and no file
                        // existence check is made.
                        if ((dataG030.get(G030).getFileType().equalsIgnoreCase("url"))) {
                            // 1,200,000 ms is 20 minutes. onTick loads the page once at start, and
                            // onFinish advances after the full period.
                            CountDownTimer count = new CountDownTimer(1200000, 1200000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Loads the row's address into the shared web view.
                                    webView0.loadUrl(dataG030.get(G030).getFileName());

                                }

                                @Override
                                public void onFinish() {


                                    if (G030 >= (dataG030.size() - 1)) {
                                        G030 = 0;
                                    } else {
                                        G030++;
                                    }
                                    nextFetchG030 = true;
                                }
                            };
                            count.start();

                        }
                        lastContentTypeG030 = dataG030.get(G030).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG030.get(G030), true)) {
                            // A url passes playable here, so only a missing file or an unknown
                            // type is skipped.
                            G030 = G030 >= dataG030.size() - 1 ? 0 : G030 + 1;
                            nextFetchG030 = true;
                        }
                    }
                }
                // Like the other positions, the center is polled every 1000 ms, and the first poll
                // comes 1 s after layout.
                h030.postDelayed(runnable030, 1000);

            }
        }, 1000);
    }

    // Lays out the nine-grid screen (one large cell, five small ones) and starts
    // a polling playlist rotation for each cell.
    public void PlayContentWhen9Grids(String gridType) {

        // Counters, flags and last file types are reset so every cell starts at its first item,
        // polls straight away, and swaps in the right view on its first pass.
        G090 = 0;
        G091 = 0;
        G092 = 0;
        G093 = 0;
        G094 = 0;
        G095 = 0;
        nextFetchG091 = true;
        nextFetchG092 = true;
        nextFetchG093 = true;
        nextFetchG094 = true;
        nextFetchG095 = true;
        nextFetchG090 = true;
        lastContentTypeG091 = "";
        lastContentTypeG092 = "";
        lastContentTypeG093 = "";
        lastContentTypeG094 = "";
        lastContentTypeG095 = "";
        lastContentTypeG090 = "";

        // Stops old loops, empties every container and sets the nine-cell counts: two columns on
        // top, a one-column stack of small cells, and three columns below.
        removeGrids(9);

        // The big cell is two thirds of the screen each way and the small cells one third.
        // Multiplication runs before the integer division: with 1920x1080, lpc is 1280x720 and lpo
        // is 640x360. width and height are Integer and unboxed here, so both must be set before
        // this method runs.
        LinearLayout.LayoutParams lpc = new LinearLayout.LayoutParams(width * 2 / 3, height * 2 / 3);

        LinearLayout.LayoutParams lpo = new LinearLayout.LayoutParams(width / 3, height / 3);

        // gridLayout3 holds cell G091 at index 0 and G092 at index 1.
        gridLayout3.addView(imageView1, lpo);
        // imageView2 is cell G092, at index 1 of the stack.
        gridLayout3.addView(imageView2, lpo);

        // gridLayout3 goes in at index 0 of gridLayout2. That is why the big cell G090 is always
        // addressed as index 1 of gridLayout2.
        gridLayout2.addView(gridLayout3);
        // webView0 fills the big cell until the first G090 item replaces it.
        gridLayout2.addView(webView0, lpc);

        // The top row is full width and two thirds of the height; the bottom row below takes the
        // remaining third.
        gridLayout1.addView(gridLayout2, width, height * 2 / 3);

        // Bottom row: cells G093, G094 and G095 at indexes 0, 1 and 2.
        gridLayout4.addView(imageView3, lpo);
        gridLayout4.addView(imageView4, lpo);
        gridLayout4.addView(imageView5, lpo);

        // The bottom row is full width and a third of the height, 360 on a 1080 screen.
        gridLayout1.addView(gridLayout4, width, height / 3);


        // The whole grid fills the root container.
        gridLayout1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coordinatorLayout.addView(gridLayout1);

        // The progress bar and button are added after the grid so they are drawn over it.
        coordinatorLayout.addView(progressBar);

        coordinatorLayout.addView(imageButton);
        imagebtn();

        // Handler() binds to the calling thread's Looper, so this method has to run on a thread
        // with a Looper, normally the main one. Every poll, CountDownTimer callback and video
        // listener below then runs on that one thread. That is what lets the cells share the
        // counters, flags and views without synchronization.
        Handler handlerG091 = new Handler();
        cellHandlers.add(handlerG091);
        // The runnable is stored in its field as it is posted, so run() can repost the same
        // instance every second.
        handlerG091.postDelayed(runnable091 = new Runnable() {
            // This cell's own video view, standing for the activity's: a view has only one parent.
            final VideoView videoView0 = new VideoView(MainActivity.this);
            // Runs on the main looper once a second.
            public void run() {
                // Polling gate. The flag is cleared before an item starts and set back only by the
                // timer's onFinish or the video's onCompletion. So the once-a-second poll starts
                // at most one item at a time for this cell, and otherwise just reposts itself.
                if (nextFetchG091) {
                    nextFetchG091 = false;
                    // The playlist is re-read from the database on every advance, so edits take
                    // effect at the next item without rebuilding the screen.
                    dataG091 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G091"));
                    if (dataG091.size() > 0) {
                        // The playlist may have shrunk since the index was last advanced, so an
                        // index past the end wraps to the first item. Example: index 4 with a list
                        // now holding 3 entries restarts at 0.
                        if (G091 >= dataG091.size()) {
                            G091 = 0;
                        }
                        // Views are swapped only when the file type differs from the previous
                        // item's. The empty string set at the start never matches a type, so the
                        // first item always swaps. Remove and re-add use the same index, so the
                        // cell keeps its place among its siblings.
                        if (!(lastContentTypeG091.equalsIgnoreCase(dataG091.get(G091).getFileType()))) {
                            // Index 0 of gridLayout3 is cell G091.
                            gridLayout3.removeViewAt(0);
                            imageView1.setVisibility(View.INVISIBLE);
                            // videoView0 is this cell's own video view.
                            videoView0.setVisibility(View.INVISIBLE);
                            if (dataG091.get(G091).getFileType().equalsIgnoreCase("image")) {
                                gridLayout3.addView(imageView1, 0, lpo);
                                imageView1.setVisibility(View.VISIBLE);
                            }
                            if (dataG091.get(G091).getFileType().equalsIgnoreCase("video")) {
                                gridLayout3.addView(videoView0, 0, lpo);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }
                        // An image item is shown only if its file exists under the grid path. The
                        // type test is case-insensitive, so "Image" and "IMAGE" match too.
                        if (dataG091.get(G091).getFileType().equalsIgnoreCase("image") && (new File(grid + dataG091.get(G091).getFileName())).exists()) {
                            // The interval equals the total, so CountDownTimer calls onTick once
                            // right at start and then onFinish after the full time. The image is
                            // loaded once and shown for 18 s before the cell moves on.
                            new CountDownTimer(18000, 18000) {
                                @Override
                                public void onTick(long l) {
                                        // Centre-cropped into imageView1 with the cross-fade and
                                        // the fade-in animator.
                                        Glide.with(getApplicationContext())
                                                .asDrawable()
                                                .load(grid + dataG091.get(G091).getFileName())
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .transition(DrawableTransitionOptions.withCrossFade(factory0))
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop())
                                                .transition(GenericTransitionOptions.with(animationObject)).into(imageView1);
                                    }
                                @Override
                                public void onFinish() {
                                    // Advance with wrap-around against the current list size.
                                    // Example with 3 entries: 0, 1, 2, then back to 0.
                                    if(G091 >= dataG091.size() - 1){
                                        G091 = 0;
                                    }else {
                                        G091 ++;
                                    }
                                    nextFetchG091 = true;
                                }
                            }.start();
                        }
                        // A video's dwell time is its own length, because the cell advances from
                        // onCompletion rather than from a timer.
                        if (dataG091.get(G091).getFileType().equalsIgnoreCase("video") && (new File(grid + dataG091.get(G091).getFileName())).exists()) {
                            // Plays the local file for this row.
                            videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG091.get(G091).getFileName())));
                            MediaController mediacontroller = new MediaController(getApplicationContext());
                            mediacontroller.setAnchorView(videoView0);
                            videoView0.setMediaController(mediacontroller);
                            Handler videoStarter = new Handler(Looper.getMainLooper());
                            // Playback starts one second after the URI is set, posted on the main
                            // looper.
                            videoStarter.postDelayed(() -> videoView0.start(), 1000);
                            videofileName = grid + dataG091.get(G091).getFileName();
                            // Returning true marks the error as handled, so VideoView shows no
                            // error dialog and does not call the completion listener. The index
                            // advances here instead, and the cell moves on to its next item.
                            videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                    G091 = G091 >= dataG091.size() - 1 ? 0 : G091 + 1;
                                    nextFetchG091 = true;
                                    Log.d("video", "setOnErrorListener ");
                                    return true;
                                }
                            });
                            videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    if(G091 >= dataG091.size() - 1){
                                        G091 = 0;
                                    }else {
                                        G091 ++;
                                    }
                                    nextFetchG091 = true;
                                }
                            });
                        }
                        // Recorded after the item starts, so the next pass can tell whether the
                        // view must be swapped.
                        lastContentTypeG091 = dataG091.get(G091).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG091.get(G091), false)) {
                            G091 = G091 >= dataG091.size() - 1 ? 0 : G091 + 1;
                            nextFetchG091 = true;
                        }
                    }
                }
                // Reposts every second until stopCells removes it.
                handlerG091.postDelayed(runnable091, 1000);
            }
        }, 1000);

        Handler handlerG092 = new Handler();
        cellHandlers.add(handlerG092);
        // Loop for cell G092, the second small cell in the stack beside the big cell.
        handlerG092.postDelayed(runnable092 = new Runnable() {
            // This cell's own video view, standing for the activity's: a view has only one parent.
            final VideoView videoView0 = new VideoView(MainActivity.this);
            public void run() {
                if (nextFetchG092) {
                    nextFetchG092 = false;
                    // The position key G092 selects this cell's rows.
                    dataG092 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G092"));
                    if (dataG092.size() > 0) {
                        if (G092 >= dataG092.size()) {
                            G092 = 0;
                        }
                        // Swaps only on a type change, so consecutive images reuse imageView2.
                        if (!(lastContentTypeG092.equalsIgnoreCase(dataG092.get(G092).getFileType()))) {
                            // Index 1 of gridLayout3 is cell G092.
                            gridLayout3.removeViewAt(1);
                            imageView2.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            if (dataG092.get(G092).getFileType().equalsIgnoreCase("image")) {
                                gridLayout3.addView(imageView2, 1, lpo);
                                imageView2.setVisibility(View.VISIBLE);
                            }
                            if (dataG092.get(G092).getFileType().equalsIgnoreCase("video")) {
                                // This cell's own video view goes back into index 1.
                                gridLayout3.addView(videoView0, 1, lpo);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }
                        if (dataG092.get(G092).getFileType().equalsIgnoreCase("image") && (new File(grid + dataG092.get(G092).getFileName())).exists()) {
                            // Same rotation as G091, with each image shown for 12 s.
                            new CountDownTimer(12000, 12000) {
                                @Override
                                public void onTick(long l) {
                                        // Centre-cropped into imageView2 with the cross-fade and
                                        // the fade-in animator.
                                        Glide.with(getApplicationContext())
                                                .asDrawable()
                                                .load(grid + dataG092.get(G092).getFileName())
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .transition(DrawableTransitionOptions.withCrossFade(factory0))
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop())
                                                .transition(GenericTransitionOptions.with(animationObject)).into(imageView2);
                                }
                                @Override
                                public void onFinish() {
                                    if(G092 >= dataG092.size() - 1){
                                        G092 = 0;
                                    }else {
                                        G092 ++;
                                    }
                                    nextFetchG092 = true;
                                }
                            }.start();
                        }
                        if (dataG092.get(G092).getFileType().equalsIgnoreCase("video") && (new File(grid + dataG092.get(G092).getFileName())).exists()) {
                            // Plays the local file for this row.
                            videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG092.get(G092).getFileName())));
                            MediaController mediacontroller = new MediaController(getApplicationContext());
                            mediacontroller.setAnchorView(videoView0);
                            videoView0.setMediaController(mediacontroller);
                            Handler videoStarter = new Handler(Looper.getMainLooper());
                            videoStarter.postDelayed(() -> videoView0.start(), 1000);
                            // Overwritten by whichever cell started a video last.
                            videofileName = grid + dataG092.get(G092).getFileName();
                            videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                    // Same wrap as completion. Returning true suppresses the error
                                    // dialog and the completion call.
                                    G092 = G092 >= dataG092.size() - 1 ? 0 : G092 + 1;
                                    nextFetchG092 = true;
                                    Log.d("video", "setOnErrorListener ");
                                    return true;
                                }
                            });
                            videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // Example with 2 rows: 0, 1, 0.
                                    if(G092 >= dataG092.size() - 1){
                                        G092 = 0;
                                    }else {
                                        G092 ++;
                                    }
                                    nextFetchG092 = true;
                                }
                            });
                        }
                        // Kept so the next item swaps views only on a type change.
                        lastContentTypeG092 = dataG092.get(G092).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG092.get(G092), false)) {
                            // Small cells play no url, so a url row is skipped like a missing
                            // file.
                            G092 = G092 >= dataG092.size() - 1 ? 0 : G092 + 1;
                            nextFetchG092 = true;
                        }
                    }
                }
                // Reposts every second until stopCells removes it.
                handlerG092.postDelayed(runnable092, 1000);
            }
        }, 1000);

        Handler handlerG093 = new Handler();
        cellHandlers.add(handlerG093);
        // Loop for cell G093, the first cell of the bottom row.
        handlerG093.postDelayed(runnable093 = new Runnable() {
            // This cell's own video view, standing for the activity's: a view has only one parent.
            final VideoView videoView0 = new VideoView(MainActivity.this);
            public void run() {
                if (nextFetchG093) {
                    nextFetchG093 = false;
                    // The position key G093 selects this cell's rows.
                    dataG093 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G093"));
                    if (dataG093.size() > 0) {
                        if (G093 >= dataG093.size()) {
                            G093 = 0;
                        }
                        // Swaps only on a type change, so consecutive images reuse imageView3.
                        if (!(lastContentTypeG093.equalsIgnoreCase(dataG093.get(G093).getFileType()))) {
                            // Index 0 of gridLayout4 is cell G093.
                            gridLayout4.removeViewAt(0);
                            imageView3.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            if (dataG093.get(G093).getFileType().equalsIgnoreCase("image")) {
                                gridLayout4.addView(imageView3, 0, lpo);
                                imageView3.setVisibility(View.VISIBLE);
                            }
                            if (dataG093.get(G093).getFileType().equalsIgnoreCase("video")) {
                                // This cell's own video view goes into index 0.
                                gridLayout4.addView(videoView0, 0, lpo);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }
                        if (dataG093.get(G093).getFileType().equalsIgnoreCase("image") && (new File(grid + dataG093.get(G093).getFileName())).exists()) {
                            // Same rotation as G091, with each image shown for 14 s.
                            new CountDownTimer(14000, 14000) {
                                @Override
                                public void onTick(long l) {
                                        // Centre-cropped into imageView3 with the cross-fade and
                                        // the fade-in animator.
                                        Glide.with(getApplicationContext())
                                                .asDrawable()
                                                .load(grid + dataG093.get(G093).getFileName())
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .transition(DrawableTransitionOptions.withCrossFade(factory0))
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop())
                                                .transition(GenericTransitionOptions.with(animationObject)).into(imageView3);
                                }
                                @Override
                                public void onFinish() {
                                    if(G093 >= dataG093.size() - 1){
                                        G093 = 0;
                                    }else {
                                        G093 ++;
                                    }
                                    nextFetchG093 = true;
                                }
                            }.start();
                        }
                        if (dataG093.get(G093).getFileType().equalsIgnoreCase("video") && (new File(grid + dataG093.get(G093).getFileName())).exists()) {
                            // Plays the local file for this row.
                            videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG093.get(G093).getFileName())));
                            MediaController mediacontroller = new MediaController(getApplicationContext());
                            mediacontroller.setAnchorView(videoView0);
                            videoView0.setMediaController(mediacontroller);
                            Handler videoStarter = new Handler(Looper.getMainLooper());
                            videoStarter.postDelayed(() -> videoView0.start(), 1000);
                            // Overwritten by whichever cell started a video last.
                            videofileName = grid + dataG093.get(G093).getFileName();
                            videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                    // Same wrap as completion, then the gate reopens.
                                    G093 = G093 >= dataG093.size() - 1 ? 0 : G093 + 1;
                                    nextFetchG093 = true;
                                    Log.d("video", "setOnErrorListener ");
                                    return true;
                                }
                            });
                            videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    if(G093 >= dataG093.size() - 1){
                                        G093 = 0;
                                    }else {
                                        G093 ++;
                                    }
                                    nextFetchG093 = true;
                                }
                            });
                        }
                        // Kept so the next item swaps views only on a type change.
                        lastContentTypeG093 = dataG093.get(G093).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG093.get(G093), false)) {
                            // Example with 4 rows at index 3: the index goes to 0.
                            G093 = G093 >= dataG093.size() - 1 ? 0 : G093 + 1;
                            nextFetchG093 = true;
                        }
                    }
                }
                // Reposts every second until stopCells removes it.
                handlerG093.postDelayed(runnable093, 1000);
            }
        }, 1000);

        Handler handlerG094 = new Handler();
        cellHandlers.add(handlerG094);
        // Loop for cell G094, the middle cell of the bottom row.
        handlerG094.postDelayed(runnable094 = new Runnable() {
            // This cell's own video view, standing for the activity's: a view has only one parent.
            final VideoView videoView0 = new VideoView(MainActivity.this);
            public void run() {
                if (nextFetchG094) {
                    nextFetchG094 = false;
                    // The position key G094 selects this cell's rows.
                    dataG094 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G094"));
                    if (dataG094.size() > 0) {
                        if (G094 >= dataG094.size()) {
                            G094 = 0;
                        }
                        // Swaps only on a type change, so consecutive images reuse imageView4.
                        if (!(lastContentTypeG094.equalsIgnoreCase(dataG094.get(G094).getFileType()))) {
                            // Index 1 of gridLayout4 is cell G094.
                            gridLayout4.removeViewAt(1);
                            imageView4.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            if (dataG094.get(G094).getFileType().equalsIgnoreCase("image")) {
                                gridLayout4.addView(imageView4, 1, lpo);
                                imageView4.setVisibility(View.VISIBLE);
                            }
                            if (dataG094.get(G094).getFileType().equalsIgnoreCase("video")) {
                                // This cell's own video view goes into index 1.
                                gridLayout4.addView(videoView0, 1, lpo);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }
                        if (dataG094.get(G094).getFileType().equalsIgnoreCase("image") && (new File(grid + dataG094.get(G094).getFileName())).exists()) {
                            // Same rotation as G091, with each image shown for 16 s.
                            new CountDownTimer(16000, 16000) {
                                @Override
                                public void onTick(long l) {
                                        // Centre-cropped into imageView4 with the cross-fade and
                                        // the fade-in animator.
                                        Glide.with(getApplicationContext())
                                                .asDrawable()
                                                .load(grid + dataG094.get(G094).getFileName())
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .transition(DrawableTransitionOptions.withCrossFade(factory0))
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop())
                                                .transition(GenericTransitionOptions.with(animationObject)).into(imageView4);
                                }
                                @Override
                                public void onFinish() {
                                    if(G094 >= dataG094.size() - 1){
                                        G094 = 0;
                                    }else {
                                        G094 ++;
                                    }
                                    nextFetchG094 = true;
                                }
                            }.start();
                        }
                        if (dataG094.get(G094).getFileType().equalsIgnoreCase("video") && (new File(grid + dataG094.get(G094).getFileName())).exists()) {
                            // Plays the local file for this row.
                            videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG094.get(G094).getFileName())));
                            MediaController mediacontroller = new MediaController(getApplicationContext());
                            mediacontroller.setAnchorView(videoView0);
                            videoView0.setMediaController(mediacontroller);
                            Handler videoStarter = new Handler(Looper.getMainLooper());
                            videoStarter.postDelayed(() -> videoView0.start(), 1000);
                            // Overwritten by whichever cell started a video last.
                            videofileName = grid + dataG094.get(G094).getFileName();
                            videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                    // Same wrap as completion, then the gate reopens.
                                    G094 = G094 >= dataG094.size() - 1 ? 0 : G094 + 1;
                                    nextFetchG094 = true;
                                    Log.d("video", "setOnErrorListener ");
                                    return true;
                                }
                            });
                            videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    if(G094 >= dataG094.size() - 1){
                                        G094 = 0;
                                    }else {
                                        G094 ++;
                                    }
                                    nextFetchG094 = true;
                                }
                            });
                        }
                        // Kept so the next item swaps views only on a type change.
                        lastContentTypeG094 = dataG094.get(G094).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG094.get(G094), false)) {
                            // Small cells play no url, so a url row is skipped like a missing
                            // file.
                            G094 = G094 >= dataG094.size() - 1 ? 0 : G094 + 1;
                            nextFetchG094 = true;
                        }
                    }
                }
                // Reposts every second until stopCells removes it.
                handlerG094.postDelayed(runnable094, 1000);
            }
        }, 1000);

        Handler handlerG095 = new Handler();
        cellHandlers.add(handlerG095);
        // Loop for cell G095, the last cell of the bottom row.
        handlerG095.postDelayed(runnable095 = new Runnable() {
            // This cell's own video view, standing for the activity's: a view has only one parent.
            final VideoView videoView0 = new VideoView(MainActivity.this);
            public void run() {
                if (nextFetchG095) {
                    nextFetchG095 = false;
                    // The position key G095 selects this cell's rows.
                    dataG095 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G095"));
                    if (dataG095.size() > 0) {
                        if (G095 >= dataG095.size()) {
                            G095 = 0;
                        }
                        // Swaps only on a type change, so consecutive images reuse imageView5.
                        if (!(lastContentTypeG095.equalsIgnoreCase(dataG095.get(G095).getFileType()))) {
                            // Index 2 of gridLayout4 is cell G095.
                            gridLayout4.removeViewAt(2);
                            imageView5.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            if (dataG095.get(G095).getFileType().equalsIgnoreCase("image")) {
                                gridLayout4.addView(imageView5, 2, lpo);
                                imageView5.setVisibility(View.VISIBLE);
                            }
                            if (dataG095.get(G095).getFileType().equalsIgnoreCase("video")) {
                                // This cell's own video view goes into index 2.
                                gridLayout4.addView(videoView0, 2, lpo);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }
                        if (dataG095.get(G095).getFileType().equalsIgnoreCase("image") && (new File(grid + dataG095.get(G095).getFileName())).exists()) {
                            // Same rotation as G091, with each image shown for 18 s.
                            new CountDownTimer(18000, 18000) {
                                @Override
                                public void onTick(long l) {
                                        // Centre-cropped into imageView5 with the cross-fade and
                                        // the fade-in animator.
                                        Glide.with(getApplicationContext())
                                                .asDrawable()
                                                .load(grid + dataG095.get(G095).getFileName())
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .transition(DrawableTransitionOptions.withCrossFade(factory0))
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop())
                                                .transition(GenericTransitionOptions.with(animationObject)).into(imageView5);
                                }
                                @Override
                                public void onFinish() {
                                    if(G095 >= dataG095.size() - 1){
                                        G095 = 0;
                                    }else {
                                        G095 ++;
                                    }
                                    nextFetchG095 = true;
                                }
                            }.start();
                        }
                        if (dataG095.get(G095).getFileType().equalsIgnoreCase("video") && (new File(grid + dataG095.get(G095).getFileName())).exists()) {
                            // Plays the local file for this row.
                            videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG095.get(G095).getFileName())));
                            MediaController mediacontroller = new MediaController(getApplicationContext());
                            mediacontroller.setAnchorView(videoView0);
                            videoView0.setMediaController(mediacontroller);
                            Handler videoStarter = new Handler(Looper.getMainLooper());
                            videoStarter.postDelayed(() -> videoView0.start(), 1000);
                            // Overwritten by whichever cell started a video last.
                            videofileName = grid + dataG095.get(G095).getFileName();
                            videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                    // Same wrap as completion, then the gate reopens.
                                    G095 = G095 >= dataG095.size() - 1 ? 0 : G095 + 1;
                                    nextFetchG095 = true;
                                    Log.d("video", "setOnErrorListener ");
                                    return true;
                                }
                            });
                            videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    if(G095 >= dataG095.size() - 1){
                                        G095 = 0;
                                    }else {
                                        G095 ++;
                                    }
                                    nextFetchG095 = true;
                                }
                            });
                        }
                        // Kept so the next item swaps views only on a type change.
                        lastContentTypeG095 = dataG095.get(G095).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG095.get(G095), false)) {
                            // Small cells play no url, so a url row is skipped like a missing
                            // file.
                            G095 = G095 >= dataG095.size() - 1 ? 0 : G095 + 1;
                            nextFetchG095 = true;
                        }
                    }
                }
                // Reposts every second until stopCells removes it.
                handlerG095.postDelayed(runnable095, 1000);
            }
        }, 1000);

        Handler handlerG090 = new Handler();
        cellHandlers.add(handlerG090);
        // Loop for the big cell G090, at index 1 of the top row.
        handlerG090.postDelayed(runnable090 = new Runnable() {
            // This cell's own video view, standing for the activity's: a view has only one parent.
            final VideoView videoView0 = new VideoView(MainActivity.this);
            public void run() {
                if (nextFetchG090) {
                    nextFetchG090 = false;
                    // The position key G090 selects the big cell's rows.
                    dataG090 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G090"));
                    if (dataG090.size() > 0) {
                        if (G090 >= dataG090.size()) {
                            G090 = 0;
                        }
                        if (!(lastContentTypeG090.equalsIgnoreCase(dataG090.get(G090).getFileType()))) {
                            // Index 1 of gridLayout2 is the big cell; index 0 is gridLayout3.
                            gridLayout2.removeViewAt(1);
                            // Hides the shared big-cell image view before the new view goes in.
                            imageView0.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            webView0.setVisibility(View.INVISIBLE);
                            if (dataG090.get(G090).getFileType().equalsIgnoreCase("image")) {
                                gridLayout2.addView(imageView0, 1, lpc);
                                imageView0.setVisibility(View.VISIBLE);
                            }
                            if (dataG090.get(G090).getFileType().equalsIgnoreCase("video")) {
                                gridLayout2.addView(videoView0, 1, lpc);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                            // Only the big cell handles the "url" type, as it is the only cell
                            // holding the web view.
                            if (dataG090.get(G090).getFileType().equalsIgnoreCase("url")) {
                                gridLayout2.addView(webView0, 1, lpc);
                                webView0.setVisibility(View.VISIBLE);
                            }
                        }
                        if (dataG090.get(G090).getFileType().equalsIgnoreCase("image") && (new File(grid + dataG090.get(G090).getFileName())).exists()) {
                            // Same rotation as the small cells, with each image shown for 10 s.
                            new CountDownTimer(10000, 10000) {
                                @Override
                                public void onTick(long l) {
                                        // Centre-cropped into imageView0 at the big-cell size.
                                        Glide.with(getApplicationContext())
                                                .asDrawable()
                                                .load(grid + dataG090.get(G090).getFileName())
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .transition(DrawableTransitionOptions.withCrossFade(factory0))
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop())
                                                .transition(GenericTransitionOptions.with(animationObject)).into(imageView0);
                                }
                                @Override
                                public void onFinish() {
                                    if(G090 >= dataG090.size() - 1){
                                        G090 = 0;
                                    }else {
                                        G090 ++;
                                    }
                                    nextFetchG090 = true;
                                }
                            }.start();
                        }
                        if (dataG090.get(G090).getFileType().equalsIgnoreCase("video") && (new File(grid + dataG090.get(G090).getFileName())).exists()) {
                            // Plays the local file for this row.
                            videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG090.get(G090).getFileName())));
                            MediaController mediacontroller = new MediaController(getApplicationContext());
                            mediacontroller.setAnchorView(videoView0);
                            videoView0.setMediaController(mediacontroller);
                            Handler videoStarter = new Handler(Looper.getMainLooper());
                            videoStarter.postDelayed(() -> videoView0.start(), 1000);
                            // Overwritten by whichever cell started a video last.
                            videofileName = grid + dataG090.get(G090).getFileName();
                            videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                    // Same wrap as completion, then the gate reopens.
                                    G090 = G090 >= dataG090.size() - 1 ? 0 : G090 + 1;
                                    nextFetchG090 = true;
                                    Log.d("video", "setOnErrorListener ");
                                    return true;
                                }
                            });
                            videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    if(G090 >= dataG090.size() - 1){
                                        G090 = 0;
                                    }else {
                                        G090 ++;
                                    }
                                    nextFetchG090 = true;
                                }
                            });
                        }
                        if (dataG090.get(G090).getFileType().equalsIgnoreCase("url")) {
                            // 20 * 60 * 1000 = 1,200,000 ms, so a web page stays for 20 minutes.
                            // As with images, onTick fires once at start, so the page is loaded
                            // once and not reloaded during that time.
                            new CountDownTimer(20 * 60 * 1000, 20 * 60 * 1000) {
                                @Override
                                public void onTick(long l) {
                                    // For url entries the file name field holds the address
                                    // itself, and no file existence check applies.
                                    webView0.loadUrl(dataG090.get(G090).getFileName());
                                }

                                @Override
                                public void onFinish() {
                                    if(G090 >= dataG090.size() - 1){
                                        G090 = 0;
                                    }else {
                                        G090 ++;
                                    }
                                    nextFetchG090 = true;
                                }
                            }.start();
                        }
                        // Kept so the next item swaps views only on a type change. A url after a
                        // url reuses webView0.
                        lastContentTypeG090 = dataG090.get(G090).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG090.get(G090), true)) {
                            // A url passes playable here, so only a missing file or an unknown
                            // type is skipped.
                            G090 = G090 >= dataG090.size() - 1 ? 0 : G090 + 1;
                            nextFetchG090 = true;
                        }
                    }
                }
                // Reposts every second until stopCells removes it.
                handlerG090.postDelayed(runnable090, 1000);
            }
        }, 1000);
    }

    /**
     * Builds the sixteen-grid layout (a large centre cell, three small cells above
     * and four below) and starts a one-second polling loop per cell that loads the
     * cell's playlist and shows its current image, video or URL.
     */
    public void PlayContentWhen16Grids(String gridType) {

        // Every cell restarts at the first item of its playlist on each call.
        G160 = 0;
        G161 = 0;
        G162 = 0;
        G163 = 0;
        G164 = 0;
        G165 = 0;
        G166 = 0;
        G167 = 0;
        // Setting every flag true makes each cell fetch on its first poll.
        nextFetchG160 = true;
        nextFetchG161 = nextFetchG162 = nextFetchG163 = nextFetchG164 = true;
        nextFetchG165 = nextFetchG166 = nextFetchG167 = true;
        // Resetting the last types sends each cell's first item through the view swap, which
        // replaces the placeholder views added below.
        lastContentTypeG161 = lastContentTypeG162 = lastContentTypeG163 = "";
        lastContentTypeG164 = lastContentTypeG165 = lastContentTypeG166 = "";
        lastContentTypeG167 = lastContentTypeG160 = "";
        // Stops old loops, empties every container and sets the sixteen-grid counts: two columns
        // on top, a one-column stack of three small cells, and four columns below.
        removeGrids(16);
        // The centre cell gets three quarters of each dimension and the small cells one quarter.
        // On a 1920x1080 screen that is 1440x810 and 480x270. width and height are Integer, so
        // they are unboxed here and must be set before this call.
        final LinearLayout.LayoutParams layoutParamsC = new LinearLayout.LayoutParams(width * 3 / 4, height * 3 / 4);
        final LinearLayout.LayoutParams layoutParamsO = new LinearLayout.LayoutParams(width / 4, height / 4);
        // These image views are placeholders. Each top-row cell owns one fixed index in
        // gridLayout3 (G161 owns 0, G162 owns 1, G163 owns 2), and the view swaps below depend on
        // those indices.
        gridLayout3.addView(imageView1, layoutParamsO);
        gridLayout3.addView(imageView2, layoutParamsO);
        gridLayout3.addView(imageView3, layoutParamsO);

        // gridLayout3 goes in first, at index 0. That leaves the centre view at index 1, the slot
        // the G160 loop removes and refills.
        gridLayout2.addView(gridLayout3);
        // webView0 is the centre placeholder until the first G160 item swaps it.
        gridLayout2.addView(webView0, layoutParamsC);
        // The top band is full width and three quarters high, 1920x810 in the example above.
        gridLayout1.addView(gridLayout2, width, height * 3 / 4);

        gridLayout4.addView(imageView4, layoutParamsO);
        gridLayout4.addView(imageView5, layoutParamsO);
        gridLayout4.addView(imageView6, layoutParamsO);
        gridLayout4.addView(imageView7, layoutParamsO);
        // The bottom band is a third of the height, 360 on a 1080 screen. The cells of gridLayout4
        // sit at indices 0 to 3 for G164 to G167.
        gridLayout1.addView(gridLayout4, width, height / 3);
        gridLayout1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Children added later draw above earlier ones in a CoordinatorLayout, so progressBar and
        // imageButton are added after the grid to sit on top of it.
        coordinatorLayout.addView(gridLayout1);
        // Progress bar, then button, so the button is drawn last.
        coordinatorLayout.addView(progressBar);
        coordinatorLayout.addView(imageButton);
        imagebtn();

        // A Handler built with no Looper binds to the calling thread's Looper and throws if that
        // thread has none. This method must therefore run on the main thread, which is also where
        // the view changes below have to happen.
        final Handler handlerG161 = new Handler();
        cellHandlers.add(handlerG161);
        handlerG161.postDelayed(runnable161 = new Runnable() {
            // This cell's own video view, standing for the activity's: a view has only one parent.
            final VideoView videoView0 = new VideoView(MainActivity.this);
            @Override
            public void run() {
                // The gate keeps dataG161 and G161 fixed while the current item is on screen. The
                // timer and listeners below read those fields when they fire, so they still see
                // the item they were started for.
                if (nextFetchG161) {
                    nextFetchG161 = false;
                    // The list is fetched again on every advance rather than cached, so the index
                    // can point past a shorter list. The check just below handles that.
                    dataG161 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G161"));

                    if (dataG161.size() > 0) {
                        // The list may have shrunk since G161 was advanced. For example, with G161
                        // at 4 and a new list of 3 items, playback restarts at item 0.
                        if (G161 >= dataG161.size())
                            G161 = 0;

                        // Views are swapped only on a type change. Consecutive images therefore
                        // reuse imageView1 in place, and each new image cross-fades over the last
                        // one.
                        if (!lastContentTypeG161.equalsIgnoreCase(dataG161.get(G161).getFileType())) {
                            // Whatever holds slot 0, image or video, is removed, and the view for
                            // the new type goes back at the same index so the other two top cells
                            // keep their positions.
                            gridLayout3.removeViewAt(0);
                            imageView1.setVisibility(View.INVISIBLE);
                            // Both candidate views are hidden first. Only the one matching the new
                            // type is made visible again below.
                            videoView0.setVisibility(View.INVISIBLE);

                            if (dataG161.get(G161).getFileType().equalsIgnoreCase("" + "image")) {
                                gridLayout3.addView(imageView1, 0, layoutParamsO);
                                imageView1.setVisibility(View.VISIBLE);
                            }

                            if (dataG161.get(G161).getFileType().equalsIgnoreCase("" + "video")) {
                                gridLayout3.addView(videoView0, 0, layoutParamsO);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }

                        // This check is separate from the swap above so that images load on every
                        // advance, not only when the type changes.
                        if (dataG161.get(G161).getFileType().equalsIgnoreCase("" + "image")) {
                            // The path is grid followed by the file name, and the same path is
                            // passed to Glide.
                            if (new File(grid + dataG161.get(G161).getFileName()).exists()) {
                                // The duration and the tick interval are both 12 * 1000 = 12,000
                                // ms, so the timer acts as one 12-second display period. The image
                                // load sits in onTick, and onFinish ends the period.
                                new CountDownTimer(12 * 1000, 12 * 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        // Disk caching is automatic and the image is
                                        // centre-cropped to fill the quarter-size cell. The
                                        // cross-fade and the animator come from factory0 and
                                        // animationObject.
                                        Glide.with(getApplicationContext())
                                                .asDrawable()
                                                .load(grid + dataG161.get(G161).getFileName())
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .transition(DrawableTransitionOptions.withCrossFade(factory0))
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop())
                                                .transition(GenericTransitionOptions.with(animationObject))
                                                .into(imageView1);
                                    }

                                    public void onFinish() {
                                        // Wraps to the start after the last item. With 3 items the
                                        // index runs 0, 1, 2, 0.
                                        if (G161 >= dataG161.size() - 1)
                                            G161 = 0;
                                        else
                                            G161++;
                                        // Setting the flag lets the next one-second poll fetch the
                                        // list again and show the next item.
                                        nextFetchG161 = true;
                                    }
                                }.start();
                            }
                        }

                        // Videos play until they complete instead of running on a fixed timer.
                        if (dataG161.get(G161).getFileType().equalsIgnoreCase("video")) {
                            if (new File(grid + dataG161.get(G161).getFileName()).exists()) {
                                // Uri.fromFile gives a file URI for the same path checked just
                                // above.
                                videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG161.get(G161).getFileName())));
                                // Only the top-row cells attach a MediaController, to the cell's own
                                // videoView0.
                                MediaController mediaController = new MediaController(getApplicationContext());
                                mediaController.setAnchorView(videoView0);
                                videoView0.setMediaController(mediaController);
                                // Playback starts one second later on the main looper. By then
                                // this poll has returned, so the error and completion listeners
                                // set below are already in place.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    videoView0.start();
                                }, 1000);
                                videofileName = grid + dataG161.get(G161).getFileName();
                                // The listeners are the cell's own, set on its own videoView0.
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        // Returning true tells VideoView the error is handled. Its
                                        // default error dialog is not shown and the completion
                                        // listener is not called, so G161 advances here and
                                        // nextFetchG161 opens, as at completion.
                                        G161 = G161 >= dataG161.size() - 1 ? 0 : G161 + 1;
                                        nextFetchG161 = true;
                                        Log.d("video", "setOnErrorListener ");
                                        return true;
                                    }
                                });
                                // Completion advances a video item, or an error above. The wrap below
                                // follows the same rule as the image timer.
                                videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        // Same wrap as for images: with 2 items the index
                                        // alternates 0, 1, 0.
                                        if (G161 >= dataG161.size() - 1)
                                            G161 = 0;
                                        else
                                            G161++;
                                        nextFetchG161 = true;
                                    }
                                });
                            }
                        }
                        // This is recorded after the timer and listeners are set up but before any
                        // of them fire, so G161 here is still the item just shown.
                        lastContentTypeG161 = dataG161.get(G161).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG161.get(G161), false)) {
                            G161 = G161 >= dataG161.size() - 1 ? 0 : G161 + 1;
                            nextFetchG161 = true;
                        }
                    }
                }
                //Delay To fill the list
                handlerG161.postDelayed(runnable161, 1000);
            }
        }, 1000);

        final Handler handlerG162 = new Handler();
        cellHandlers.add(handlerG162);
        // Loop for cell G162, the middle cell of the top row.
        handlerG162.postDelayed(runnable162 = new Runnable() {
            // This cell's own video view, standing for the activity's: a view has only one parent.
            final VideoView videoView0 = new VideoView(MainActivity.this);
            public void run() {
                if (nextFetchG162) {
                    nextFetchG162 = false;
                    // The position key G162 selects this cell's rows.
                    dataG162 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G162"));

                    if (dataG162.size() > 0) {
                        if (G162 >= dataG162.size())
                            G162 = 0;

                        // Swaps only on a type change, so consecutive images reuse imageView2.
                        if (!lastContentTypeG162.equalsIgnoreCase(dataG162.get(G162).getFileType())) {
                            // Slot 1 of the top row belongs to this cell. The removal and re-add
                            // use index 1 so the neighbours keep their positions.
                            gridLayout3.removeViewAt(1);
                            imageView2.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);

                            if (dataG162.get(G162).getFileType().equalsIgnoreCase("image")) {
                                gridLayout3.addView(imageView2, 1, layoutParamsO);
                                imageView2.setVisibility(View.VISIBLE);
                            }

                            if (dataG162.get(G162).getFileType().equalsIgnoreCase("" + "video")) {
                                gridLayout3.addView(videoView0, 1, layoutParamsO);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }

                        if (dataG162.get(G162).getFileType().equalsIgnoreCase("" + "image")) {
                            if (new File(grid + dataG162.get(G162).getFileName()).exists()) {
                                // Images in this cell stay for 14,000 ms, one display period.
                                new CountDownTimer(14 * 1000, 14 * 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        // Centre-cropped into imageView2 with the cross-fade and
                                        // the fade-in animator.
                                        Glide.with(getApplicationContext())
                                                .asDrawable()
                                                .load(grid + dataG162.get(G162).getFileName())
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .transition(DrawableTransitionOptions.withCrossFade(factory0))
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop())
                                                .transition(GenericTransitionOptions.with(animationObject))
                                                .into(imageView2);
                                    }

                                    public void onFinish() {

                                        // Wraps to 0 after the last item, as in the other cells.
                                        if (G162 >= dataG162.size() - 1)
                                            G162 = 0;
                                        else
                                            G162++;
                                        nextFetchG162 = true;
                                    }
                                }.start();
                            }
                        }
                        if (dataG162.get(G162).getFileType().equalsIgnoreCase("" + "video")) {
                            if (new File(grid + dataG162.get(G162).getFileName()).exists()) {
                                // Plays the local file for this row.
                                videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG162.get(G162).getFileName())));
                                MediaController mediaController = new MediaController(getApplicationContext());
                                mediaController.setAnchorView(videoView0);
                                videoView0.setMediaController(mediaController);

                                // Started 1 s later, after the listeners below are set.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    videoView0.start();
                                }, 1000);
                                // Overwritten by whichever cell started a video last.
                                videofileName = grid + dataG162.get(G162).getFileName();
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        // Same wrap as completion. Returning true suppresses the
                                        // error dialog and the completion call.
                                        G162 = G162 >= dataG162.size() - 1 ? 0 : G162 + 1;
                                        nextFetchG162 = true;
                                        Log.d("video", "setOnErrorListener ");
                                        return true;
                                    }
                                });
                                videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        if (G162 >= dataG162.size() - 1)
                                            G162 = 0;
                                        else
                                            G162++;
                                        nextFetchG162 = true;
                                    }
                                });
                            }
                        }
                        // Kept so the next item swaps views only on a type change.
                        lastContentTypeG162 = dataG162.get(G162).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG162.get(G162), false)) {
                            // Small cells play no url, so a url row is skipped like a missing
                            // file.
                            G162 = G162 >= dataG162.size() - 1 ? 0 : G162 + 1;
                            nextFetchG162 = true;
                        }
                    }
                }
                // Reposts every second until stopCells removes it.
                handlerG162.postDelayed(runnable162, 1000);
            }
        }, 1000);

        final Handler handlerG163 = new Handler();
        cellHandlers.add(handlerG163);
        // Loop for cell G163, the last cell of the top row.
        handlerG163.postDelayed(runnable163 = new Runnable() {
            // This cell's own video view, standing for the activity's: a view has only one parent.
            final VideoView videoView0 = new VideoView(MainActivity.this);
            public void run() {
                if (nextFetchG163) {
                    nextFetchG163 = false;
                    // The position key G163 selects this cell's rows.
                    dataG163 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G163"));

                    if (dataG163.size() > 0) {
                        if (G163 >= dataG163.size())
                            G163 = 0;

                        if (!lastContentTypeG163.equalsIgnoreCase(dataG163.get(G163).getFileType())) {
                            // Slot 2, the last cell of the top row, belongs to this cell.
                            gridLayout3.removeViewAt(2);
                            imageView3.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            if (dataG163.get(G163).getFileType().equalsIgnoreCase("image")) {
                                gridLayout3.addView(imageView3, 2, layoutParamsO);
                                imageView3.setVisibility(View.VISIBLE);
                            }
                            if (dataG163.get(G163).getFileType().equalsIgnoreCase("video")) {
                                gridLayout3.addView(videoView0, 2, layoutParamsO);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }

                        if (dataG163.get(G163).getFileType().equalsIgnoreCase("" + "image")) {
                            if (new File(grid + dataG163.get(G163).getFileName()).exists()) {
                                // Images in this cell stay for 16,000 ms.
                                new CountDownTimer(16 * 1000, 16 * 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        // Centre-cropped into imageView3 with the cross-fade and
                                        // the fade-in animator.
                                        Glide.with(getApplicationContext())
                                                .asDrawable()
                                                .load(grid + dataG163.get(G163).getFileName())
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .transition(DrawableTransitionOptions.withCrossFade(factory0))
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop())
                                                .transition(GenericTransitionOptions.with(animationObject))
                                                .into(imageView3);
                                    }

                                    public void onFinish() {
                                        if (G163 >= dataG163.size() - 1)
                                            G163 = 0;
                                        else
                                            G163++;
                                        nextFetchG163 = true;
                                    }
                                }.start();
                            }
                        }

                        if (dataG163.get(G163).getFileType().equalsIgnoreCase("" + "video")) {
                            if (new File(grid + dataG163.get(G163).getFileName()).exists()) {
                                // Plays the local file for this row.
                                videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG163.get(G163).getFileName())));
                                MediaController mediaController = new MediaController(getApplicationContext());
                                mediaController.setAnchorView(videoView0);
                                videoView0.setMediaController(mediaController);
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    videoView0.start();
                                }, 1000);
                                // Overwritten by whichever cell started a video last.
                                videofileName = grid + dataG163.get(G163).getFileName();
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        // Same wrap as completion, then the gate reopens.
                                        G163 = G163 >= dataG163.size() - 1 ? 0 : G163 + 1;
                                        nextFetchG163 = true;
                                        Log.d("video", "setOnErrorListener ");
                                        return true;
                                    }
                                });

                                videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        if (G163 >= dataG163.size() - 1)
                                            G163 = 0;
                                        else
                                            G163++;
                                        nextFetchG163 = true;
                                    }
                                });
                            }
                        }
                        // Kept so the next item swaps views only on a type change.
                        lastContentTypeG163 = dataG163.get(G163).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG163.get(G163), false)) {
                            // Example with 2 rows at index 1: the index goes to 0.
                            G163 = G163 >= dataG163.size() - 1 ? 0 : G163 + 1;
                            nextFetchG163 = true;
                        }
                    }
                }
                // Reposts every second until stopCells removes it.
                handlerG163.postDelayed(runnable163, 1000);
            }
        }, 1000);

        final Handler handlerG164 = new Handler();
        cellHandlers.add(handlerG164);
        // Loop for cell G164, the first cell of the bottom row.
        handlerG164.postDelayed(runnable164 = new Runnable() {
            // This cell's own video view, standing for the activity's: a view has only one parent.
            final VideoView videoView0 = new VideoView(MainActivity.this);
            public void run() {
                if (nextFetchG164) {
                    nextFetchG164 = false;
                    // The position key G164 selects this cell's rows.
                    dataG164 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G164"));
                    if (dataG164.size() > 0) {
                        if (G164 >= dataG164.size())
                            G164 = 0;
                        if (!lastContentTypeG164.equalsIgnoreCase(dataG164.get(G164).getFileType())) {
                            // From here the cells sit in the bottom row, gridLayout4. This one
                            // owns index 0.
                            gridLayout4.removeViewAt(0);
                            imageView4.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            if (dataG164.get(G164).getFileType().equalsIgnoreCase("image")) {
                                gridLayout4.addView(imageView4, 0, layoutParamsO);
                                imageView4.setVisibility(View.VISIBLE);
                            }
                            if (dataG164.get(G164).getFileType().equalsIgnoreCase("video")) {
                                // This cell's own video view goes into index 0.
                                gridLayout4.addView(videoView0, 0, layoutParamsO);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }
                        if (dataG164.get(G164).getFileType().equalsIgnoreCase("" + "image")) {
                            if (new File(grid + dataG164.get(G164).getFileName()).exists()) {
                                // Images in this cell stay for 18,000 ms, the longest of the small
                                // cells.
                                new CountDownTimer(18 * 1000, 18 * 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        // Centre-cropped into imageView4 with the cross-fade and
                                        // the fade-in animator.
                                        Glide.with(getApplicationContext())
                                                .asDrawable()
                                                .load(grid + dataG164.get(G164).getFileName())
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .transition(DrawableTransitionOptions.withCrossFade(factory0))
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop())
                                                .transition(GenericTransitionOptions.with(animationObject))
                                                .into(imageView4);
                                    }

                                    public void onFinish() {
                                        if (G164 >= dataG164.size() - 1)
                                            G164 = 0;
                                        else
                                            G164++;
                                        nextFetchG164 = true;
                                    }
                                }.start();
                            }
                        }
                        if (dataG164.get(G164).getFileType().equalsIgnoreCase("" + "video")) {
                            if (new File(grid + dataG164.get(G164).getFileName()).exists()) {
                                videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG164.get(G164).getFileName())));
                                // No MediaController is attached in the bottom-row cells. Any
                                // controller a top-row cell set on videoView0 stays attached.
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    videoView0.start();
                                }, 1000);
                                // Overwritten by whichever cell started a video last.
                                videofileName = grid + dataG164.get(G164).getFileName();
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        // Same wrap as completion, then the gate reopens.
                                        G164 = G164 >= dataG164.size() - 1 ? 0 : G164 + 1;
                                        nextFetchG164 = true;
                                        Log.d("video", "setOnErrorListener ");
                                        return true;
                                    }
                                });

                                videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        if (G164 >= dataG164.size() - 1)
                                            G164 = 0;
                                        else
                                            G164++;
                                        nextFetchG164 = true;
                                    }
                                });
                            }
                        }
                        // Kept so the next item swaps views only on a type change.
                        lastContentTypeG164 = dataG164.get(G164).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG164.get(G164), false)) {
                            // Small cells play no url, so a url row is skipped like a missing
                            // file.
                            G164 = G164 >= dataG164.size() - 1 ? 0 : G164 + 1;
                            nextFetchG164 = true;
                        }
                    }
                }
                // Reposts every second until stopCells removes it.
                handlerG164.postDelayed(runnable164, 1000);
            }
        }, 1000);

        final Handler handlerG165 = new Handler();
        cellHandlers.add(handlerG165);
        // Loop for cell G165, the second cell of the bottom row.
        handlerG165.postDelayed(runnable165 = new Runnable() {
            // This cell's own video view, standing for the activity's: a view has only one parent.
            final VideoView videoView0 = new VideoView(MainActivity.this);
            public void run() {
                if (nextFetchG165) {
                    nextFetchG165 = false;
                    // The position key G165 selects this cell's rows.
                    dataG165 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G165"));
                    if (dataG165.size() > 0) {
                        if (G165 >= dataG165.size())
                            G165 = 0;
                        if (!lastContentTypeG165.equalsIgnoreCase(dataG165.get(G165).getFileType())) {
                            // Index 1 of the bottom row belongs to this cell.
                            gridLayout4.removeViewAt(1);
                            imageView5.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            if (dataG165.get(G165).getFileType().equalsIgnoreCase("image")) {
                                gridLayout4.addView(imageView5, 1, layoutParamsO);
                                imageView5.setVisibility(View.VISIBLE);
                            }
                            if (dataG165.get(G165).getFileType().equalsIgnoreCase("video")) {
                                // This cell's own video view goes into index 1.
                                gridLayout4.addView(videoView0, 1, layoutParamsO);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }

                        if (dataG165.get(G165).getFileType().equalsIgnoreCase("" + "image")) {
                            if (new File(grid + dataG165.get(G165).getFileName()).exists()) {
                                // Images in this cell stay for 10,000 ms, the shortest period on
                                // the screen.
                                new CountDownTimer(10 * 1000, 10 * 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        // Centre-cropped into imageView5 with the cross-fade and
                                        // the fade-in animator.
                                        Glide.with(getApplicationContext())
                                                .asDrawable()
                                                .load(grid + dataG165.get(G165).getFileName())
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .transition(DrawableTransitionOptions.withCrossFade(factory0))
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop())
                                                .transition(GenericTransitionOptions.with(animationObject))
                                                .into(imageView5);
                                    }

                                    public void onFinish() {

                                        if (G165 >= dataG165.size() - 1)
                                            G165 = 0;
                                        else
                                            G165++;
                                        nextFetchG165 = true;
                                    }
                                }.start();
                            }
                        }
                        if (dataG165.get(G165).getFileType().equalsIgnoreCase("" + "video")) {
                            if (new File(grid + dataG165.get(G165).getFileName()).exists()) {
                                // Plays the local file for this row. No controller is attached in
                                // this cell.
                                videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG165.get(G165).getFileName())));
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    videoView0.start();
                                }, 1000);
                                // Overwritten by whichever cell started a video last.
                                videofileName = grid + dataG165.get(G165).getFileName();
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        // Same wrap as completion, then the gate reopens.
                                        G165 = G165 >= dataG165.size() - 1 ? 0 : G165 + 1;
                                        nextFetchG165 = true;
                                        Log.d("video", "setOnErrorListener ");
                                        return true;
                                    }
                                });

                                videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        if (G165 >= dataG165.size() - 1)
                                            G165 = 0;
                                        else
                                            G165++;
                                        nextFetchG165 = true;
                                    }
                                });
                            }
                        }
                        // Kept so the next item swaps views only on a type change.
                        lastContentTypeG165 = dataG165.get(G165).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG165.get(G165), false)) {
                            // Small cells play no url, so a url row is skipped like a missing
                            // file.
                            G165 = G165 >= dataG165.size() - 1 ? 0 : G165 + 1;
                            nextFetchG165 = true;
                        }
                    }
                }
                // Reposts every second until stopCells removes it.
                handlerG165.postDelayed(runnable165, 1000);
            }
        }, 1000);

        final Handler handlerG166 = new Handler();
        cellHandlers.add(handlerG166);
        // Loop for cell G166, the third cell of the bottom row.
        handlerG166.postDelayed(runnable166 = new Runnable() {
            // This cell's own video view, standing for the activity's: a view has only one parent.
            final VideoView videoView0 = new VideoView(MainActivity.this);
            public void run() {
                if (nextFetchG166) {
                    nextFetchG166 = false;
                    // The position key G166 selects this cell's rows.
                    dataG166 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G166"));
                    if (dataG166.size() > 0) {
                        if (G166 >= dataG166.size())
                            G166 = 0;
                        if (!lastContentTypeG166.equalsIgnoreCase(dataG166.get(G166).getFileType())) {
                            // Index 2 of the bottom row belongs to this cell.
                            gridLayout4.removeViewAt(2);
                            imageView6.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            if (dataG166.get(G166).getFileType().equalsIgnoreCase("image")) {
                                gridLayout4.addView(imageView6, 2, layoutParamsO);
                                imageView6.setVisibility(View.VISIBLE);
                            }
                            if (dataG166.get(G166).getFileType().equalsIgnoreCase("video")) {
                                // This cell's own video view goes into index 2.
                                gridLayout4.addView(videoView0, 2, layoutParamsO);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }

                        if (dataG166.get(G166).getFileType().equalsIgnoreCase("" + "image")) {
                            if (new File(grid + dataG166.get(G166).getFileName()).exists()) {

                                // Images in this cell stay for 12,000 ms.
                                new CountDownTimer(12 * 1000, 12 * 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        // Centre-cropped into imageView6 with the cross-fade and
                                        // the fade-in animator.
                                        Glide.with(getApplicationContext())
                                                .asDrawable()
                                                .load(grid + dataG166.get(G166).getFileName())
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .transition(DrawableTransitionOptions.withCrossFade(factory0))
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop())
                                                .transition(GenericTransitionOptions.with(animationObject))
                                                .into(imageView6);
                                    }

                                    public void onFinish() {
                                        if (G166 >= dataG166.size() - 1)
                                            G166 = 0;
                                        else
                                            G166++;
                                        nextFetchG166 = true;
                                    }
                                }.start();
                            }
                        }
                        if (dataG166.get(G166).getFileType().equalsIgnoreCase("" + "video")) {
                            if (new File(grid + dataG166.get(G166).getFileName()).exists()) {
                                // Plays the local file for this row.
                                videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG166.get(G166).getFileName())));
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    videoView0.start();
                                }, 1000);
                                // Overwritten by whichever cell started a video last.
                                videofileName = grid + dataG166.get(G166).getFileName();
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        // Same wrap as completion, then the gate reopens.
                                        G166 = G166 >= dataG166.size() - 1 ? 0 : G166 + 1;
                                        nextFetchG166 = true;
                                        Log.d("video", "setOnErrorListener ");
                                        return true;
                                    }
                                });

                                videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        if (G166 >= dataG166.size() - 1)
                                            G166 = 0;
                                        else
                                            G166++;
                                        nextFetchG166 = true;
                                    }
                                });
                            }
                        }
                        // Kept so the next item swaps views only on a type change.
                        lastContentTypeG166 = dataG166.get(G166).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG166.get(G166), false)) {
                            // Small cells play no url, so a url row is skipped like a missing
                            // file.
                            G166 = G166 >= dataG166.size() - 1 ? 0 : G166 + 1;
                            nextFetchG166 = true;
                        }
                    }
                }
                // Reposts every second until stopCells removes it.
                handlerG166.postDelayed(runnable166, 1000);
            }
        }, 1000);

        final Handler handlerG167 = new Handler();
        cellHandlers.add(handlerG167);
        // Loop for cell G167, the last cell of the bottom row.
        handlerG167.postDelayed(runnable167 = new Runnable() {
            // This cell's own video view, standing for the activity's: a view has only one parent.
            final VideoView videoView0 = new VideoView(MainActivity.this);
            public void run() {
                if (nextFetchG167) {
                    nextFetchG167 = false;
                    // The position key G167 selects this cell's rows.
                    dataG167 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G167"));
                    if (dataG167.size() > 0) {
                        if (G167 >= dataG167.size())
                            G167 = 0;

                        if (!lastContentTypeG167.equalsIgnoreCase(dataG167.get(G167).getFileType())) {
                            // Index 3, the last cell of the bottom row, belongs to this cell.
                            gridLayout4.removeViewAt(3);
                            imageView7.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            if (dataG167.get(G167).getFileType().equalsIgnoreCase("image")) {
                                gridLayout4.addView(imageView7, 3, layoutParamsO);
                                imageView7.setVisibility(View.VISIBLE);
                            }
                            if (dataG167.get(G167).getFileType().equalsIgnoreCase("video")) {
                                // This cell's own video view goes into index 3.
                                gridLayout4.addView(videoView0, 3, layoutParamsO);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }

                        if (dataG167.get(G167).getFileType().equalsIgnoreCase("" + "image")) {
                            if (new File(grid + dataG167.get(G167).getFileName()).exists()) {
                                // Images in this cell stay for 14,000 ms.
                                new CountDownTimer(14 * 1000, 14 * 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        // Centre-cropped into imageView7 with the cross-fade and
                                        // the fade-in animator.
                                        Glide.with(getApplicationContext())
                                                .asDrawable()
                                                .load(grid + dataG167.get(G167).getFileName())
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .transition(DrawableTransitionOptions.withCrossFade(factory0))
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop())
                                                .transition(GenericTransitionOptions.with(animationObject))
                                                .into(imageView7);
                                    }

                                    public void onFinish() {
                                        if (G167 >= dataG167.size() - 1)
                                            G167 = 0;
                                        else
                                            G167++;
                                        nextFetchG167 = true;
                                    }
                                }.start();
                            }
                        }

                        if (dataG167.get(G167).getFileType().equalsIgnoreCase("" + "video")) {
                            if (new File(grid + dataG167.get(G167).getFileName()).exists()) {
                                // Plays the local file for this row.
                                videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG167.get(G167).getFileName())));
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    videoView0.start();
                                }, 1000);
                                // Overwritten by whichever cell started a video last.
                                videofileName = grid + dataG167.get(G167).getFileName();
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        // Same wrap as completion, then the gate reopens.
                                        G167 = G167 >= dataG167.size() - 1 ? 0 : G167 + 1;
                                        nextFetchG167 = true;
                                        Log.d("video", "setOnErrorListener ");
                                        return true;
                                    }
                                });

                                videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        if (G167 >= dataG167.size() - 1)
                                            G167 = 0;
                                        else
                                            G167++;
                                        nextFetchG167 = true;
                                    }
                                });
                            }
                        }
                        // Kept so the next item swaps views only on a type change.
                        lastContentTypeG167 = dataG167.get(G167).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG167.get(G167), false)) {
                            // Small cells play no url, so a url row is skipped like a missing
                            // file.
                            G167 = G167 >= dataG167.size() - 1 ? 0 : G167 + 1;
                            nextFetchG167 = true;
                        }
                    }
                }
                // Reposts every second until stopCells removes it.
                handlerG167.postDelayed(runnable167, 1000);
            }
        }, 1000);

        // The centre cell, the only one that also takes url items.
        final Handler handlerG160 = new Handler();
        cellHandlers.add(handlerG160);
        handlerG160.postDelayed(runnable160 = new Runnable() {
            // This cell's own video view, standing for the activity's: a view has only one parent.
            final VideoView videoView0 = new VideoView(MainActivity.this);
            public void run() {
                if (nextFetchG160) {
                    nextFetchG160 = false;
                    // The position key G160 selects the centre's rows.
                    dataG160 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G160"));

                    if (dataG160.size() > 0) {
                        if (G160 >= dataG160.size())
                            G160 = 0;
                        if (!lastContentTypeG160.equalsIgnoreCase(dataG160.get(G160).getFileType())) {
                            // Index 1 of gridLayout2 is the centre view. Index 0 holds the top
                            // row, so removing index 1 never touches gridLayout3.
                            gridLayout2.removeViewAt(1);
                            imageView0.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            // Three view types can fill the centre, so webView0 is hidden along
                            // with the image and video views.
                            webView0.setVisibility(View.INVISIBLE);
                            if (dataG160.get(G160).getFileType().equalsIgnoreCase("image")) {
                                // The centre views use layoutParamsC, the three-quarter size.
                                gridLayout2.addView(imageView0, 1, layoutParamsC);
                                imageView0.setVisibility(View.VISIBLE);
                            }
                            if (dataG160.get(G160).getFileType().equalsIgnoreCase("video")) {
                                gridLayout2.addView(videoView0, 1, layoutParamsC);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                            // A url item puts webView0 back in the centre slot, where it also sits
                            // as the placeholder.
                            if (dataG160.get(G160).getFileType().equalsIgnoreCase("url")) {
                                gridLayout2.addView(webView0, 1, layoutParamsC);
                                webView0.setVisibility(View.VISIBLE);
                            }
                        }
                        if (dataG160.get(G160).getFileType().equalsIgnoreCase("" + "image")) {
                            if (new File(grid + dataG160.get(G160).getFileName()).exists()) {
                                // Images in the centre stay for 16,000 ms.
                                new CountDownTimer(16 * 1000, 16 * 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        // Centre-cropped into imageView0 at the three-quarter
                                        // size.
                                        Glide.with(getApplicationContext())
                                                .asDrawable()
                                                .load(grid + dataG160.get(G160).getFileName())
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .transition(DrawableTransitionOptions.withCrossFade(factory0))
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop())
                                                .transition(GenericTransitionOptions.with(animationObject))
                                                .into(imageView0);
                                    }

                                    public void onFinish() {
                                        if (G160 >= dataG160.size() - 1)
                                            G160 = 0;
                                        else
                                            G160++;
                                        nextFetchG160 = true;
                                    }
                                }.start();
                            }
                        }
                        // A centre video shares videoView0 with the small cells, so it can play
                        // only while no other cell holds that view.
                        if (dataG160.get(G160).getFileType().equalsIgnoreCase("" + "video")) {
                            if (new File(grid + dataG160.get(G160).getFileName()).exists()) {
                                // Plays the local file for this row.
                                videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG160.get(G160).getFileName())));
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    videoView0.start();
                                }, 1000);
                                // Overwritten by whichever cell started a video last.
                                videofileName = grid + dataG160.get(G160).getFileName();
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        // Same wrap as completion. Returning true suppresses the
                                        // error dialog and the completion call.
                                        G160 = G160 >= dataG160.size() - 1 ? 0 : G160 + 1;
                                        nextFetchG160 = true;

                                        Log.d("video", "setOnErrorListener ");
                                        return true;
                                    }
                                });

                                videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        if (G160 >= dataG160.size() - 1)
                                            G160 = 0;
                                        else
                                            G160++;
                                        nextFetchG160 = true;
                                    }
                                });
                            }
                        }
                        // For url items the file name holds the address itself. No file check
                        // applies, and the page is loaded directly.
                        if (dataG160.get(G160).getFileType().equalsIgnoreCase("" + "url")) {
                            // 1200 * 1000 = 1,200,000 ms, so each page stays for 20 minutes before
                            // the centre advances.
                            new CountDownTimer(1200 * 1000, 1200 * 1000) {
                                public void onTick(long millisUntilFinished) {
                                    // The URL is read when the timer fires. The gate keeps
                                    // dataG160 and G160 unchanged until onFinish, so it is the
                                    // same item.
                                    webView0.loadUrl(dataG160.get(G160).getFileName());
                                }

                                public void onFinish() {
                                    // The wrap and the flag reset match the image and video paths,
                                    // so a url item advances like any other.
                                    if (G160 >= dataG160.size() - 1)
                                        G160 = 0;
                                    else
                                        G160++;
                                    nextFetchG160 = true;
                                }
                            }.start();
                        }
                        // A later url item after a url item causes no view swap, so webView0 stays
                        // in place and only loads the new address.
                        lastContentTypeG160 = dataG160.get(G160).getFileType();
                        // An item that started nothing (its file is missing, or the cell does not play its type) is skipped.
                        if (!playable(dataG160.get(G160), true)) {
                            // A url passes playable here, so only a missing file or an unknown
                            // type is skipped.
                            G160 = G160 >= dataG160.size() - 1 ? 0 : G160 + 1;
                            nextFetchG160 = true;
                        }
                    }
                }
                // Each loop posts itself again every second until its runnable is removed from its
                // handler. Between advances, a poll does nothing but check the flag.
                handlerG160.postDelayed(runnable160, 1000);
            }
        }, 1000);
    }

    /**
     * Clears the screen for a new layout and sets the row and column counts it needs. The cell
     * loops are stopped first, so no old loop adds a view back into the emptied containers.
     */
    private void removeGrids(Integer grids) {
        stopCells();
        gridLayout1.removeAllViews();
        gridLayout2.removeAllViews();
        gridLayout3.removeAllViews();
        gridLayout4.removeAllViews();
        // The root loses the grid, the progress bar and the button. The caller adds them back in
        // drawing order.
        coordinatorLayout.removeAllViews();
        // The switch unboxes the Integer. The callers pass the literals 1, 9 and 16, and any other
        // value only clears.
        switch (grids){
            case 1:
                // One cell for the single grid.
                gridLayout1.setColumnCount(1);
                gridLayout1.setRowCount(1);
                break;
            case 3:
                gridLayout1.setColumnCount(1);
                gridLayout1.setRowCount(1);
                break;
            case 9:
                gridLayout1.setColumnCount(1);
                // Two rows: the top band, then the bottom row.
                gridLayout1.setRowCount(2);

                // The top band puts the small-cell stack and the big cell side by side.
                gridLayout2.setColumnCount(2);
                gridLayout2.setRowCount(1);

                // The small cells are stacked vertically to the left of the big cell.
                gridLayout3.setColumnCount(1);
                gridLayout3.setRowCount(3);

                // Three cells in the bottom row.
                gridLayout4.setColumnCount(3);
                gridLayout4.setRowCount(1);
                break;
            case 16:
                gridLayout1.setColumnCount(1);
                gridLayout1.setRowCount(2);

                gridLayout2.setColumnCount(2);
                gridLayout2.setRowCount(1);

                gridLayout3.setColumnCount(1);
                gridLayout3.setRowCount(3);

                // Four cells in the bottom row.
                gridLayout4.setColumnCount(4);
                gridLayout4.setRowCount(1);
                break;
        }
    }

    // Stops the loops of the cells on the screen.
    private void stopCells() {
        // removeCallbacksAndMessages with null drops every pending post on the handler, which ends
        // that cell's self-reposting loop. Timers and video listeners already started are not
        // cancelled by this.
        for (Handler cellHandler : cellHandlers) {
            cellHandler.removeCallbacksAndMessages(null);
        }
        // Cleared so the list holds only the next layout's handlers.
        cellHandlers.clear();
    }

    // True when a cell can start this item: an image or a video whose file is in the grid folder, or a url
    // where the cell plays urls.
    private boolean playable(GridList item, boolean urls) {
        // The comparisons ignore case. Any type other than image, video or url returns false, so
        // such rows are skipped.
        String type = item.getFileType();
        // Url rows need no file. They pass only in cells that hold the web view.
        if (type.equalsIgnoreCase("url")) {
            return urls;
        }
        // Example: an image row whose file has not finished downloading returns false, and the
        // cell moves to its next row.
        return (type.equalsIgnoreCase("image") || type.equalsIgnoreCase("video")) && new File(grid + item.getFileName()).exists();
    }

    /*
     * PERMISSION HANDLING FUNCTIONS
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each branch checks only the first result. Code 123 covers both the storage and the
        // notification requests, and code 200 has no branch.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 121 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //Displaying a toast
            Toast.makeText(this, "App Permission Granted", Toast.LENGTH_LONG).show();
        }
        if (requestCode == 122 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //Displaying a toast
            Toast.makeText(this, "App Installation Permission Granted", Toast.LENGTH_LONG).show();
        }

        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //Displaying a toast
            Toast.makeText(this, "App Permission Granted", Toast.LENGTH_LONG).show();
        }
        if (requestCode == 124 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //Displaying a toast
            Toast.makeText(this, "App Installation Permission Granted", Toast.LENGTH_LONG).show();
        }

        if (requestCode == 125 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //Displaying a toast
            Toast.makeText(this, "App Permission Granted", Toast.LENGTH_LONG).show();
        }
        if (requestCode == 126 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //Displaying a toast
            Toast.makeText(this, "App Permission Granted", Toast.LENGTH_LONG).show();
        }
    }

    // combines two images: the back image fills the layout, the front image is drawn over its upper right part

    public Bitmap finalcombieimage(Bitmap backImage, Bitmap frontImage) {
        // Draws the front image over the back one on a canvas the size of coordinatorLayout. The
        // back fills the whole canvas. The front fills the rectangle from a quarter of the width
        // to the right edge, down to three quarters of the height.
        getBaseContext().getResources().getDisplayMetrics();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "File Merging1 : ", Toast.LENGTH_LONG).show();
            }
        });
        // create a canvas of the layout's size where we can draw the images
        int widthToSet=coordinatorLayout.getWidth();
        int heightToSet=coordinatorLayout.getHeight();
        // ARGB_8888 uses 4 bytes per pixel, so a 1920 by 1080 canvas takes about 8.3 MB. A zero
        // width or height makes createBitmap throw.
        Bitmap cs = Bitmap.createBitmap(widthToSet, heightToSet, Bitmap.Config.ARGB_8888);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "File Merging2 : ", Toast.LENGTH_LONG).show();
            }
        });
        Canvas comboImage = new Canvas(cs);

        // define a rect covering the whole canvas
        Rect rect = new Rect(0, 0, widthToSet, heightToSet);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "File Merging3 : ", Toast.LENGTH_LONG).show();
            }
        });
        // draw back image onto the canvas
        comboImage.drawBitmap(backImage, null, rect, null);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "File Merging4 : ", Toast.LENGTH_LONG).show();
            }
        });
        // frame image
        Rect rect1 = new Rect((widthToSet/4), 0, widthToSet,
                (heightToSet*3/4));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "File Merging5 : ", Toast.LENGTH_LONG).show();
            }
        });
        // draw front image onto the canvas
        comboImage.drawBitmap(frontImage, null, rect1, null);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "File Merging6 : ", Toast.LENGTH_LONG).show();
            }
        });
        // Returns a new bitmap. Both inputs are left as they were.
        return cs;
    }

    /*
     * TAKE SCREENSHOT FUNCTION
     */

    public File takeScreenshot() {
        // Captures the screen to a JPEG in the public Downloads folder and returns the file. It
        // grabs the frame of the current video at the activity's videoView0 position, draws
        // coordinatorLayout, merges the two when both exist, and writes the result at quality 100.
        // Any Throwable is caught and shown in a toast.
        File imageFile = null;
        Bitmap videoFrame =null;
        Bitmap bitmap = null;
        // Named by day, month, year, hour, minute and second, with a .jpg suffix.
        final String fileName = new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date()) + ".jpg";
        try {

            // image naming and path in the public downloads folder
            final String mPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + deviceIdStore + "_" + fileName;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "File Path : " + mPath, Toast.LENGTH_LONG).show();
                }
            });

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "File Creation Initiated1 : ", Toast.LENGTH_LONG).show();
                }
            });
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "File Creation Initiated2 : ", Toast.LENGTH_LONG).show();
                }
            });
            // The position is in milliseconds and comes from the activity's own video view.
            int currentPosition = videoView0.getCurrentPosition(); //in millisecond
            Log.i("Video o","Video Pos="+videoView0.getCurrentPosition());
            // Opens the path of the most recently set video, which may belong to another cell.
            mediaMetadataRetriever.setDataSource(videofileName); //the path of the video being played
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "File Creation Initiated3 : ", Toast.LENGTH_LONG).show();
                }
            });
                // Milliseconds become microseconds. Example: 12,345 ms is 12,345,000 µs.
                // OPTION_CLOSEST decodes the nearest frame, not only the nearest key frame.
                videoFrame = mediaMetadataRetriever.getFrameAtTime(
                        currentPosition*1000L, // position in microsecond
                        MediaMetadataRetriever.OPTION_CLOSEST);
                mediaMetadataRetriever.release();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "File Creation Initiated4 : ", Toast.LENGTH_LONG).show();
                    }
                });
            // VideoView renders on its own surface, which View.draw does not capture. That is why
            // the decoded frame is merged in over the drawn layout.
            coordinatorLayout.setDrawingCacheEnabled(true);
            bitmap = Bitmap.createBitmap(coordinatorLayout.getWidth(), coordinatorLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            coordinatorLayout.draw(canvas);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "File Creation Initiated5 : ", Toast.LENGTH_LONG).show();
                }
            });

            // With both images the screen is the back and the video frame the front. With only the
            // screen, the screen is saved as is.
            if(bitmap!=null && videoFrame!=null) {
                videoFrame = finalcombieimage(bitmap,videoFrame);
                //Function for merging both image and video
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "File Creation Both Part : ", Toast.LENGTH_LONG).show();
                    }
                });
            }else if(bitmap!=null && videoFrame==null){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "File Creation No Video : ", Toast.LENGTH_LONG).show();
                    }
                });
                videoFrame = bitmap;
            }else if(bitmap==null && videoFrame!=null){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "File Creation No Image : ", Toast.LENGTH_LONG).show();
                    }
                });
            }else{
                videoFrame = null;
            }


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "File Creation Initiated6 : ", Toast.LENGTH_LONG).show();
                }
            });
            imageFile = new File(mPath);

            // Writes the chosen bitmap as a JPEG at quality 100, then flushes and closes the
            // stream.
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            videoFrame.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "File Creation Done : " + mPath, Toast.LENGTH_LONG).show();
                }
            });
        } catch (final Throwable e) {
            // errors from file handling or bitmap creation
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Screenshot Creation Error : " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
            });
            e.printStackTrace();
        }
        return imageFile;
    }

    /**
     * Saves a JPEG at quality 50 of the view's drawing cache into downloadLocAll, naming it with
     * the given name and a timestamp. It returns null on any exception, including a null cache
     * when the view has no size.
     */
    protected File screenshot(View view, String filename) {

        CharSequence date = DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
        try {
            String dirpath = "" + downloadLocAll;
            File file = new File(dirpath);
            // Creates the folder when it is missing. mkdir makes only the last level.
            if (!file.exists()) {
                file.mkdir();
            }
            // The name is the given name, a hyphen, the timestamp, then .jpeg.
            String path = dirpath + "/" + filename + "-" + date + ".jpeg";
            view.setDrawingCacheEnabled(true);
            // The cache is copied into a new bitmap before it is switched off again.
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            File imageurl = new File(path);
            FileOutputStream outputStream = new FileOutputStream(imageurl);
            int quality = 50;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            return imageurl;

        } catch (Exception io) {
            Log.i("SCR Resp", "Err : " + io.getLocalizedMessage());
            return null;
        }
    }

    private void startRecording(Activity activity, int ResourceID) {
        Random generator = new Random();

        int n = generator.nextInt();
        String pathSS = Environment.getExternalStorageDirectory().toString() + "/screenshots/";

        View content = activity.getWindow().getDecorView().findViewById(ResourceID);

        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());

        content.setDrawingCacheEnabled(true);

        Bitmap bitmap = Bitmap.createBitmap(content.getDrawingCache());
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        content.setDrawingCacheEnabled(false);

        File dL = new File(pathSS);
        dL.mkdirs();

        File fileSS = new File(dL + "/" + n + "_screenshot.png");
        FileOutputStream fos = null;

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();
            fos = new FileOutputStream(fileSS);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bridge object registered as app on the server-sent events page. The page calls
     * getSSEResponse once for each message it receives.
     */
    public class WebViewJavaScriptInterface {

        private Context context;

        public WebViewJavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void getSSEResponse(String deviceData) {

            Log.i("DATA","Data Acceptance Pulled : "+deviceData);
            try{
                // A body that is not a JSON object throws here and goes to the catch.
                JSONObject obj = new JSONObject(deviceData);
                String DeviceID = obj.getString("deviceId");
                String Message = obj.getString("message");
                // refNo is required, because getString throws on a missing key, but it is only
                // logged.
                String ReferenceNo = obj.getString("refNo");
                Log.d("SSE Test Resp", "Update Content : " + DeviceID+ "===" + Message+"==="+ReferenceNo+"  ==  "+deviceIdStore);
                // Messages addressed to another device are ignored.
                if(DeviceID.equalsIgnoreCase(deviceIdStore)) {
                    if (Message.equalsIgnoreCase("Content Update") && DeviceID.equalsIgnoreCase(deviceIdStore))
                    {
                        //getting content
                        getLatestPlayListIfAny();
                    }
                    if (Message.equalsIgnoreCase("App Update") && DeviceID.equalsIgnoreCase(deviceIdStore))
                    {
                        //get app
                        final String myAppLink = "https://apps.content-manager.example/Digi%20Board.apk";
                        // Queues the package. The completion receiver opens the installer.
                        DownloadApp(myAppLink);
                    }
                    if (Message.equalsIgnoreCase("Content Delete") && DeviceID.equalsIgnoreCase(deviceIdStore)){
                        // Only the table is cleared. The cells see the empty table the next time
                        // they fetch.
                        dbHandler.deleteplayListTable();
                    }
                }
            }
            catch (Exception e){
                Log.d("SSE Test Resp" , "App Update ERRRRRR "+e.getLocalizedMessage());
            }

        }
    }
}
