package com.telsavia.digital_content_manager;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.telsavia.digital_content_manager.model.DigitalContentDeviceInfo;
import com.telsavia.digital_content_manager.model.DigitalContentLog;
import com.telsavia.digital_content_manager.pojo.CommonUtil;
import com.telsavia.digital_content_manager.pojo.DBHandler;
import com.telsavia.digital_content_manager.pojo.ErrorLog;
import com.telsavia.digital_content_manager.pojo.FirstFragment;
import com.telsavia.digital_content_manager.retrofitservice.APIInterface;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends FragmentActivity {

    CoordinatorLayout coordinatorLayout;
    APIInterface apiInterface;
    SharedPreferences preferences;
    String deviceIdStore;
    Call<String> digitalContentDeviceInfo;
    Calendar calendar;
    String lastUpdatedOn;
    String fcm_token;
    private DBHandler dbHandler;
    Boolean showFCM;
    Boolean fcmTokenGenerated;
    Boolean OTPChecked;
    NotificationManager notificationManager;
    NotificationChannel channel;
    String latitude;
    String longitude;
    String model;
    String manufacturer;
    String versionNo;
    String endtime;
    String starttime;
    SharedPreferences.Editor editor;
    String lastGridType;
    long downloadRefId;
    String downloadLocAll;
    private Callback<ErrorLog> errorLogCallback;
    Call<ErrorLog> errorLogResp;
    ImageButton imageButton;
    DownloadManager downloadManager;


    public void PlayContent() {

        if (dbHandler.getPlayListInfo() == null) {
             Log.i("I AM PLAYING WHEN NO DATA", "I AM PLAYING WHEN NO DATA1");
             PlayVideoWhenNoDataAvl();
        } else {

            String currentGridType = dbHandler.getPlayListGridType();
            if (currentGridType.equalsIgnoreCase("Single Grid") && !lastGridType.equalsIgnoreCase(currentGridType)) {
                PlayContentWhenSingleGrid("Single Grid");
            }

            if (currentGridType.equalsIgnoreCase("3 Grid")) {
                if (dbHandler.getPlayListInfo().size() < 3) {
                    Toast.makeText(getApplicationContext(), "Missing Some Data", Toast.LENGTH_LONG).show();
                    PlayVideoWhenNoDataAvl();
                } else {
                    if (!lastGridType.equalsIgnoreCase(currentGridType))
                        PlayContentWhen3Grids("3 Grid");
                }
            }

            if (currentGridType.equalsIgnoreCase("9 Grid")) {
                if (dbHandler.getPlayListInfo().size() < 6) {
                    Toast.makeText(getApplicationContext(), "Missing Some Data", Toast.LENGTH_LONG).show();
                    PlayVideoWhenNoDataAvl();
                } else {
                    if (!lastGridType.equalsIgnoreCase(currentGridType))
                        PlayContentWhen9Grids("9 Grid");
                }
            }

            if (currentGridType.equalsIgnoreCase("16 Grid")) {
                if (dbHandler.getPlayListInfo().size() < 8) {
                    Toast.makeText(getApplicationContext(), "Missing Some Data", Toast.LENGTH_LONG).show();
                    PlayVideoWhenNoDataAvl();
                } else {
                    if (!lastGridType.equalsIgnoreCase(currentGridType))
                        PlayContentWhen16Grids("16 Grid");
                }
            }

            lastGridType = currentGridType;
        }
    }

    public void createNotificationChannel() {

        channel = new NotificationChannel("com.telsavia.digital_conent_urgent", "FCM", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("FCM Channel");
        notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                return;
            }
            // Get new FCM registration token
            String token = task.getResult();
            Log.d("FCM TOKEN GEN", "Token received");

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

    public void runInEvery15Minutes() {

        ScheduledExecutorService execService = Executors.newScheduledThreadPool(5);
        execService.scheduleAtFixedRate(new Runnable() {
            public void run() {
                Log.i("IIIII", "I11999999==="+fcm_token.length()+"==="+longitude.length());
                fcm_token = preferences.getString("fcmToken", "");
                Log.i("IIIII", "I1199020==="+fcm_token.length()+"==="+longitude.length()+"====="+latitude.length()+"========"+preferences.getString("locationName", "NA"));

                if (fcm_token.length() >= 5 && longitude.length() > 0 && latitude.length() > 0 && !preferences.getString("locationName", "NA").equalsIgnoreCase("NA")) {
                    Log.i("IIIII", "I1199020=11====="+fcm_token.length()+"==="+longitude.length()+"========"+preferences.getString("locationName", "NA"));
                    insetDeviceInformationInCloudDB();
                    Log.i("IIIII", "I1191="+fcm_token.length());
                }
            }
        }, 20, 15 * 60, TimeUnit.SECONDS);

        ScheduledExecutorService execService1 = Executors.newScheduledThreadPool(5);
        execService1.scheduleAtFixedRate(new Runnable() {
            public void run() {
                calendar = Calendar.getInstance();
                String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                starttime = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
                endtime = LocalTime.now().plusMinutes(15).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
                sendDigitalContentLogInfo(currentDate, starttime, endtime,deviceIdStore);
                Log.i("I am Running","Save TV Status In Every 15 Minutes");
            }
        }, 15, 15 * 60, TimeUnit.SECONDS);
    }



    class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Context... params) {
            final Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }

        private boolean isAppOnForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }
    }

    private void insetDeviceInformationInCloudDB() {
        Log.i("UHUHDU ", "I AM DEVICE INFO ");
        Log.i("MY DDD ", "DDDDDDDDDDDDD "+dbHandler.getDeviceInfo().toString());

            PackageManager manager = this.getPackageManager();
            if (manager != null) {
                try {
                    PackageInfo packageInfo = manager.getPackageInfo(getApplicationContext().getPackageName(), 0);
                    versionNo = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    versionNo = null;
                }
            }

            DigitalContentDeviceInfo digitalContentDeviceInfo1 = new DigitalContentDeviceInfo();
            digitalContentDeviceInfo1.setDeviceId(deviceIdStore);
            digitalContentDeviceInfo1.setDeviceFcmToken(fcm_token);
            digitalContentDeviceInfo1.setLocationCode(0);
            digitalContentDeviceInfo1.setManufacturer(manufacturer);
            digitalContentDeviceInfo1.setModel(model);
            digitalContentDeviceInfo1.setAppVersion(String.valueOf(versionNo));
            digitalContentDeviceInfo1.setLatitude(latitude);
            digitalContentDeviceInfo1.setLongitude(longitude);
            digitalContentDeviceInfo1.setLastUpdatedOn(lastUpdatedOn);
            digitalContentDeviceInfo1.setLocationName(preferences.getString("locationName", "NA"));
            digitalContentDeviceInfo1.setOtherInfo("Android-Smart-Tv");
            digitalContentDeviceInfo1.setScreenName("NA");
            Log.i("UHUHD ", "UHUHDU " + digitalContentDeviceInfo1);
            try {
                if (CommonUtil.isInternetOn(getApplicationContext())) {

                    ForegroundCheckTask foregroundCheckTask = new ForegroundCheckTask();
                    boolean isForeground = foregroundCheckTask.execute(getApplicationContext()).get();
                    Log.i("App Position ", "App In ForeGround="+isForeground);
                    if (isForeground) {
                        digitalContentDeviceInfo = apiInterface.sendDigitalContentDeviceInfo(digitalContentDeviceInfo1);
                        digitalContentDeviceInfo.enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response.isSuccessful()) {
                                    if (response.body() != null) {
                                        String msg = response.body();
                                        dbHandler.insertDeviceInfo(deviceIdStore, model, manufacturer, fcm_token, latitude, longitude, lastUpdatedOn, "NA", "0", preferences.getString("locationName", "NA"), "", "", String.valueOf(versionNo));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                if (!call.isCanceled())
                                    if (Objects.requireNonNull(t.getMessage()).equalsIgnoreCase("Network is unreachable"))
                                        CommonUtil.showInternetFail(coordinatorLayout);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                insertErrorlog(e.getLocalizedMessage(), "insetDeviceInformationInCloudDB", "DEVICE INFO INSERTED");
            }
        }

    private void imagebtn() {
        imageButton.setOnClickListener(v -> getPopup());
    }

    private void getPopup() {
        PopupMenu popupMenu = new PopupMenu(this, imageButton);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().equals("Device Log")) {

                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.main_browse_fragment, new FirstFragment())
                            .commitNow();
                }
                if (item.getTitle().equals("App Update")) {

                    try {
                        Toast.makeText(getApplicationContext(), "Downloading App", Toast.LENGTH_LONG).show();
                        DownloadApp("https:/apps.example/Digi Board.apk");
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    } catch (FileNotFoundException e) {
                        throw new RuntimeException(e);
                    }
                }

                return true;
            }
        });

        popupMenu.show();
    }

    private void insertErrorlog(String msg, String methodName, String ModuleName) {
        String endtime = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        ErrorLog errorLog = new ErrorLog();
        errorLog.setModuleName(ModuleName);
        errorLog.setUserId("TV USERS");
        errorLog.setDateAndTime(endtime + " " + currentDate);
        errorLog.setErroeMethod(methodName);
        errorLog.setErrorDetails(msg);

        if (CommonUtil.isInternetOn(getApplicationContext())) {
            errorLogResp = apiInterface.sendErrorLog(errorLog);
            errorLogResp.enqueue(errorLogCallback);
        } else CommonUtil.showInternetFail(coordinatorLayout);
    }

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
                            String latestVersionName = response.body().split("-")[0];
                            if (!(latestVersionName.equalsIgnoreCase(versionNo)) && OTPChecked) {
                                Log.i("DDDDDDD ", "Check App Version4= " + response.body()+"==="+OTPChecked+" === "+(!(latestVersionName.equalsIgnoreCase(versionNo))));
                                try {
                                    DownloadApp("https:/apps.example/Digi Board.apk");
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "Failed To Get Latest App Version", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.i("DDDDDDD ", "Check App Version5= " + t.getMessage());
                }
            });
        }
    }

    private void DownloadApp(String downloadUrl) throws InterruptedException, FileNotFoundException {
        Log.d("Environment", "Start App Download1");

        File direct = new File(downloadLocAll + "/Digi Board.apk");

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl)).setTitle("Digi Board.apk").setDescription("Downloading").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                // Visibility of the download Notification
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
                // Set if download is allowed on Mobile network
                .setDestinationUri(Uri.fromFile(direct)).setAllowedOverMetered(true).setAllowedOverRoaming(true);
        downloadRefId = downloadManager.enqueue(request);
        editor.putString("lastFileId", Long.toString(downloadRefId));
        editor.commit();
        Log.d("Environment", "Downloaded11111=" + direct.getPath()+"========="+preferences.getString("lastFileId", "NA"));

    }
    private void sendDigitalContentLogInfo(String currentDate, String startTime, String endtime,String deviceIdStore) {

        DigitalContentLog digitalContentLog1 = new DigitalContentLog();
        digitalContentLog1.setPowerOnDateTime(currentDate + " " + startTime);
        digitalContentLog1.setPowerOffDateTime(currentDate + " " + endtime);
        digitalContentLog1.setLocation_code(dbHandler.getDeviceInfo().getLocationCode());
        digitalContentLog1.setDeviceId(deviceIdStore);
        Log.i("UUHDUDH ", "ACTIVITY LOG RECORD " + digitalContentLog1.toString());

        try {
            if (CommonUtil.isInternetOn(getApplicationContext())) {
                ForegroundCheckTask foregroundCheckTask = new ForegroundCheckTask();
                boolean isForeground = foregroundCheckTask.execute(getApplicationContext()).get();
                Log.i("App Position ", "App In ForeGround="+isForeground);
                if (isForeground) {
                    digitalContentDeviceInfo = apiInterface.sendDigitalContentLogInfo(digitalContentLog1);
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
                            if (!call.isCanceled()) {
                                if (Objects.requireNonNull(t.getMessage()).equalsIgnoreCase("Network is unreachable"))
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
            insertErrorlog(e.getLocalizedMessage(), "sendDigitalContentLogInfo", "Activity Log");
        }

    }

}
