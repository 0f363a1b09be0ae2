package com.telsavia.digital_content_manager;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.telsavia.digital_content_manager.model.GridList;
import com.telsavia.digital_content_manager.model.PlayList;
import com.telsavia.digital_content_manager.pojo.CommonUtil;
import com.telsavia.digital_content_manager.pojo.DBHandler;
import com.telsavia.digital_content_manager.pojo.ErrorLog;
import com.telsavia.digital_content_manager.retrofitservice.APIInterface;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends FragmentActivity {
    DrawableCrossFadeFactory factory0 = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

    VideoView videoView0;


    WebView webView0;


    SharedPreferences.Editor editor;
    PlayList playListInfoToSave;
    GridLayout gridLayout1, gridLayout2, gridLayout3, gridLayout4;
    APIInterface apiInterface;
    List<PlayList> playLists;
    Boolean scheduleData = false, lastDatascheduleData = false;
    WebViewJavaScriptInterface webViewJavaScriptInterface;
    private DBHandler dbHandler;
    PopupMenu dropDownMenu;
    ProgressBar progressBar;

    String deviceIdStore, deviceMacIdStore;
    CoordinatorLayout coordinatorLayout;

    Runnable runnable, runnable5, runnable010, runnable030, runnable031, runnable032, runnable090, runnable091, runnable092,
            runnable093, runnable094, runnable095, runnable161, runnable160, runnable162, runnable163,
            runnable164, runnable165, runnable166, runnable167;

    //  Storage Directory
    String downloadLocAll;
    DownloadManager downloadManager;
    String grid;

    //    Variables For Scheduler
    String currentDate;

    Calendar calendar;
    SimpleDateFormat df, tm;
    Boolean allowSchedulerToPlay = true;

    //    Calling Web Services
    Call<String> digitalContentDeviceInfo;
    Call<ErrorLog> errorLogResp;

    SharedPreferences preferences;
    String videofileName = null;
    Integer noOfRecordsInPlayList = 0, NoOfRecordsDownloaded = 0;

    String versionNo = "1.0", latitude = "0.00", longitude = "0.00", lastUpdatedOn = "";

    Boolean OTPChecked = false, runningAtFirstApp = true, runningAtFirstContent = true, fcmTokenGenerated = false,
            showFCM = false, permission = false;

    View lastView0 = null, lastView1 = null, lastView2 = null, lastView3 = null, lastView4 = null, lastView5 = null,
            lastView6 = null, lastView7 = null;
    String endtime = LocalTime.now().plusMinutes(15L).format(DateTimeFormatter.ofPattern("HH:mm:ss")),
            starttime = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")), fcm_token = "";
    int G010 = 0, G030 = 0, G031 = 0, G032 = 0, G090 = 0, G091 = 0, G092 = 0, G093 = 0, G094 = 0,
            G095 = 0, G160 = 0, G161 = 0, G162 = 0, G163 = 0, G164 = 0, G165 = 0, G166 = 0, G167 = 0;
    Handler handler = new Handler();
    int delay = 5 * 1000; // 5 seconds
    Integer width, height;

    List<GridList> dataG010, dataG030, dataG031, dataG032, dataG090, dataG091, dataG092,
            dataG093, dataG094, dataG095, dataG160, dataG161, dataG162, dataG163,
            dataG164, dataG165, dataG166, dataG167;
    ImageButton imageButton;
    ImageView imageView0, imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7;

    String lastContentTypeG010 = "", lastContentTypeG030 = "", lastContentTypeG031 = "", lastContentTypeG032 = "",
            lastContentTypeG091 = "", lastContentTypeG092 = "", lastContentTypeG093 = "", lastContentTypeG094 = "",
            lastContentTypeG095 = "", lastContentTypeG090 = "", lastContentTypeG160 = "", lastContentTypeG161 = "",
            lastContentTypeG162 = "", lastContentTypeG163 = "", lastContentTypeG164 = "", lastContentTypeG165 = "",
            lastContentTypeG166 = "", lastContentTypeG167 = "";
    Boolean nextFetchG010 = false, nextFetchG030 = false, nextFetchG031 = false, nextFetchG032 = false,
            nextFetchG090 = false, nextFetchG091 = false, nextFetchG092 = false, nextFetchG093 = false, nextFetchG094 = false,
            nextFetchG095 = false, nextFetchG160 = false, nextFetchG161 = false, nextFetchG162 = false, nextFetchG163 = false,
            nextFetchG164 = false, nextFetchG165 = false, nextFetchG166 = false, nextFetchG167 = false;
    long downloadRefId;

    NotificationChannel channel;

    NotificationManager notificationManager;

    ObjectAnimator translateAnimation;

    String fileName = "";
    String model = Build.MODEL;
    String manufacturer = Build.MANUFACTURER;
    String lastGridType = "";

    //  Fade-in animation
    ViewPropertyTransition.Animator animationObject = view -> {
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
        @Override
        public void onReceive(Context context, Intent intent) {
            Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadRefId));
            if (cursor != null && cursor.moveToNext()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                cursor.close();
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    Log.i("Download Success", "Download Success Received123 : " + noOfRecordsInPlayList + " ==== "
                            + NoOfRecordsDownloaded);
                    try {
                        if (!downloadManager.getMimeTypeForDownloadedFile(downloadRefId)
                                .equalsIgnoreCase("application/octet-stream")) {
                            Toast.makeText(MainActivity.this, "Please Install The App", Toast.LENGTH_LONG).show();
                            Thread.sleep(2000);
                            Log.i("Download Completed", "Download Completed");
                            Uri uriForDownloadedFile = downloadManager.getUriForDownloadedFile(downloadRefId);
                            Intent installIntent = new Intent(Intent.ACTION_VIEW);
                            installIntent.setDataAndType(uriForDownloadedFile, "application/vnd.android.package-archive");
                            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(installIntent);
                            Log.i("Download Completed", "Installation Completed");
                            unregisterReceiver(this);
                        }
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        InitialSetup();
        getAllPermissions();
        InitializeWebView(webView0);
        createNotificationChannel();
        runInEvery15Minutes();
        PlayContent();
        callInitalTaskContent();
        callInitalTaskApp();

//      Brightness from preferences
        getIntent();
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.screenBrightness = preferences.getInt("brightness", 50) / 255f;
        getWindow().setAttributes(layout);

        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 200);
        checkVideoPlayingOrNotInEvery30Seconds();


    }

    private void checkVideoPlayingOrNotInEvery30Seconds() {
        ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(5);

        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (!videoView0.isPlaying() && videofileName != null) {
                    videoView0.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> videoView0.start(), 1000);
                }
            }
        }, 30, 30, TimeUnit.SECONDS);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("SCR Resp", "Updated In Server12345" + data);
    }

    private class ScheduleInitialTaskContent extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (runningAtFirstContent && OTPChecked) {
                        getLatestPlayListIfAny();
                        Log.i("Checking", "Checking For Content1 : " + OTPChecked + "  " + runningAtFirstContent);
                    }
                    Log.i("Checking", "Checking For Content2 : " + OTPChecked + "  " + runningAtFirstContent);
                }
            });
        }
    }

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

    public void callInitalTaskContent() {
        Timer timerContent = new Timer();
        TimerTask timerTaskContent = new ScheduleInitialTaskContent();
        timerContent.scheduleAtFixedRate(timerTaskContent, 60000, 600000000L);
    }

    public void getAllPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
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
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        }
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        permission = true;
        requestPermissions(permissions, 200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (checkSelfPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{android.Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        121);
            }
        }
        if (checkSelfPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.RECEIVE_BOOT_COMPLETED},
                    122);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}, 123);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NOTIFICATION_POLICY)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NOTIFICATION_POLICY}, 124);
        }

        if (checkSelfPermission(Manifest.permission.INSTALL_PACKAGES)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INSTALL_PACKAGES}, 125);
        }

    }

    public void callInitalTaskApp() {
        Timer timerApp = new Timer();
        TimerTask timerTaskApp = new ScheduleInitialTaskApp();
        timerApp.scheduleAtFixedRate(timerTaskApp, 180000, 600000000L);
    }

}
