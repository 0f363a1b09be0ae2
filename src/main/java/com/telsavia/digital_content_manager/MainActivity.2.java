package com.telsavia.digital_content_manager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.telsavia.digital_content_manager.model.ContentUpdatedOnDate;
import com.telsavia.digital_content_manager.model.PlayList;
import com.telsavia.digital_content_manager.pojo.CommonUtil;
import com.telsavia.digital_content_manager.pojo.DBHandler;
import com.telsavia.digital_content_manager.pojo.OtpConfirmationFragment;
import com.telsavia.digital_content_manager.retrofitservice.APIClient;
import com.telsavia.digital_content_manager.retrofitservice.APIInterface;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends FragmentActivity {

    private BroadcastReceiver onDownloadComplete;
    private DBHandler dbHandler;

    CoordinatorLayout coordinatorLayout;
    ProgressBar progressBar;
    DownloadManager downloadManager;
    long downloadRefId;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    SimpleDateFormat df;
    SimpleDateFormat tm;
    APIInterface apiInterface;

    List<PlayList> playLists;
    String versionNo,fileName , grid,deviceIdStore , videofileName , currentDate,endtime,starttime,lastGridType,lastUpdatedOn,downloadLocAll;
    Integer noOfRecordsInPlayList,NoOfRecordsDownloaded;
    Boolean OTPChecked,allowSchedulerToPlay;
    Boolean runningAtFirstContent;
    Handler handler;
    Integer height , width;
    WebView webView0;
    WebViewJavaScriptInterface webViewJavaScriptInterface;
    GridLayout gridLayout1;
    ImageView imageView0,imageView1,imageView2,imageView3,imageView4,imageView5,imageView6,imageView7;
    GridLayout gridLayout2,gridLayout3,gridLayout4;
    VideoView videoView0;

    ImageButton imageButton;

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private void getLatestPlayListIfAny(){
        runningAtFirstContent=false;
        if (CommonUtil.isInternetOn(getApplicationContext())){
            Toast.makeText(getApplicationContext(), "Updating Content (If Any), Please Wait",Toast.LENGTH_LONG).show();
            String lastUpToSend =  dbHandler.getLastUpdatedOn();
            Log.i("DDDDDDD ", "LatestPlayListIfAny1D1="+lastUpToSend);
            lastUpToSend =lastUpToSend.replace(".0","");
            Log.i("DDDDDDD ", "LatestPlayListIfAny1D2="+lastUpToSend);
            apiInterface.getLatestPlayListFromServer(deviceIdStore, lastUpToSend).enqueue(new Callback<List<PlayList>>() {
                @Override
                public void onResponse(Call<List<PlayList>> call, Response<List<PlayList>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        allowSchedulerToPlay=false;
                        playLists = response.body();
                        Log.i("DDDDDDDXXXXX", "LatestPlayListIfAny3Data22= "+ playLists.size());
                        noOfRecordsInPlayList = playLists.size();

                        if (noOfRecordsInPlayList>0) {
                            //Delete all existing
                            dbHandler.deleteplayListTable();
                            //Download files
                            NoOfRecordsDownloaded =1;
                            if(dbHandler.getPlayListInfo()!=null){
                                Log.i("DDDDDDDXXXXX", "LatestPlayListIfAny3Data23= "+playLists.get(0).getPlayListNo()+"==="+playLists.get(0).getSetOnDate()+ " Size="+dbHandler.getPlayListInfo().size());
                            }
                           Integer recordno =1;
                            for (PlayList playList: playLists) {
                                dbHandler.insertPlayListsInfo(playList.getPlayListNo(), playList.getFileName(), playList.getSequanceNo(), playList.getFileType(), playList.getPosition(), playList.getGridType(), "02", recordno, playList.getFromDate(), playList.getToDate(), playList.getFromTime(), playList.getToTime(), playList.getSetOnDate());
                                recordno = recordno + 1;

                                if (!playList.getFileType().equalsIgnoreCase("url")) {
                                    String fileid = "https://content.example/downloadImageFile/" + playList.getFileName() + "/1";
                                    MainActivity.this.DownloadFilesToPlay(fileid, playList.getFileName());
                                    if(noOfRecordsInPlayList.equals(NoOfRecordsDownloaded)){
                                        PlayContent();
                                    }
                                }

                            }

                            editor.putString("lastUpdatedOn",playLists.get(0).getSetOnDate()).commit();

                            //Replay content after 5 minutes
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    lastGridType="";
                                    Log.i("Saving Data To111 :", "Starting 1233 : " +String.valueOf(NoOfRecordsDownloaded)+"===="+String.valueOf(noOfRecordsInPlayList));
                                    PlayContent();
                                }
                            }, 300000);
                            //SAVE DATA THAT CONTENT HAS BEEN CHANGED
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    lastGridType="";
                                    Log.i("Saving Data To111 :", "Starting 1234 : " +String.valueOf(NoOfRecordsDownloaded)+"===="+String.valueOf(noOfRecordsInPlayList));
                                    PlayContent();
                                    saveWhenContentUpdated();
                                }
                            }, 600000);

                        }
                    }
                }

                @Override
                public void onFailure(Call<List<PlayList>> call, Throwable t) {
                    Log.i("DDDDDDD ", "Check App Version5= " + t.getMessage());
                }
            });
        }
    }
    public void saveWhenContentUpdated(){
        //SAVE DATA THAT CONTENT HAS BEEN CHANGED
        try
        {
            String curTime = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = df.format(new Date());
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
                        if (response.isSuccessful() && response.body() != null) {
                            ContentUpdatedOnDate resp = response.body();
                        }
                    }
                    @Override
                    public void onFailure(Call<ContentUpdatedOnDate> call, Throwable t) {
                        if (!call.isCanceled()) {
                            if (Objects.requireNonNull(t.getMessage()).equalsIgnoreCase("Network is unreachable")) {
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
            insertErrorlog(ex.getLocalizedMessage(),"onResumed","InsertContentUpdate");
        }
    }

    public void DownloadFilesToPlay( String uri, String fileName1) {

        fileName = fileName1;

        File file = new File(grid +"/" + fileName);
        if (!isInsideGrid(file)) {
            Log.i("Download", "Skipping file outside grid folder: " + fileName);
            return;
        }

        DownloadManager.Request request = null;

        request = new DownloadManager.Request(Uri.parse(uri))
                .setTitle(fileName)
                .setDescription("Downloading")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(file))
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true);
        downloadRefId = downloadManager.enqueue(request);
        editor.putString("lastFileId", Long.toString(downloadRefId)).commit();
    }

    private boolean isInsideGrid(File file) {
        try {
            String basePath = new File(grid).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void InitialSetup (){
        dbHandler = new DBHandler(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        Log.i("WIDTH & HEIGHT", "WIDTH+" + this.width);
        Log.i("WIDTH & HEIGHT", "HEIGHT+" + this.height);

        imageButton = (ImageButton)  findViewById(R.id.imageButton);

        imageButton.setVisibility(View.INVISIBLE);
        progressBar = findViewById(R.id.progressBar);
        coordinatorLayout = findViewById(R.id.main_browse_fragment);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        webView0 = new WebView(this);
        df = new SimpleDateFormat("yyyy-MM-dd");
        tm = new SimpleDateFormat("HH:mm:ss");
        webViewJavaScriptInterface = new WebViewJavaScriptInterface(getApplicationContext());
        currentDate = df.format(new Date());
        lastUpdatedOn=currentDate + " " +endtime;
        //Create the download folder first
        if(Build.VERSION.SDK_INT>28) {
             downloadLocAll =  Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).toString();
        }else{
             downloadLocAll = this.getExternalFilesDir(null).toString();
        }
        grid = downloadLocAll + "/Grid/";
        File gridDir = new File(grid);
        boolean isDirectoryCreated = gridDir.exists();
        if (isDirectoryCreated == false || gridDir.isDirectory() == false) {
            gridDir.mkdir();
        }
        isDirectoryCreated = gridDir.exists();
        if (isDirectoryCreated != true) {
            Toast.makeText(getApplicationContext(), "Grid Exist: "+gridDir.exists(), Toast.LENGTH_LONG).show();
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        //Check file download
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        deviceIdStore = preferences.getString("deviceId", "");
        if (deviceIdStore .equalsIgnoreCase ( "") ){
            deviceIdStore = "NA";
        }
        apiInterface = APIClient.getClient().create(APIInterface.class);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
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
                versionNo = manager.getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                versionNo = null;
            }
        }
        if (preferences.getString("otp", "NA").equalsIgnoreCase("NA") || preferences.getString("otp", "NA").equalsIgnoreCase("no Otp") )  {
            Log.i("UUUUUUUU ", "PPPPPPPPP1::11122 ");
            OTPChecked=false;

        } else {
            Log.i("UUUUUUUU ", "PPPPPPPPP1::11111 ");
            starttime= LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
            endtime = LocalTime.now().plusMinutes(15).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
            imageButton.setVisibility(View.VISIBLE);
            OTPChecked =true;
        }

        if (!OTPChecked) {
            Fragment fragment = new OtpConfirmationFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.main_browse_fragment, fragment).commitNow();
        }

    }
    public void InitializeWebView(WebView wbView) {
        wbView.getSettings().setUseWideViewPort(true);
        wbView.getSettings().setLoadWithOverviewMode(true);
        wbView.getSettings().setAllowFileAccess(true);
        wbView.getSettings().setAllowContentAccess(true);
        wbView.getSettings().setAllowFileAccessFromFileURLs(true);
        wbView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        wbView.clearCache(true);
        wbView.clearHistory();
        wbView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wbView.getSettings().setLoadsImagesAutomatically(true);
        wbView.getSettings().setSupportMultipleWindows(true);
        wbView.setVerticalScrollBarEnabled(false);
        wbView.setHorizontalScrollBarEnabled(false);
        wbView.getSettings().setJavaScriptEnabled(true);
        wbView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wbView.getSettings().setDomStorageEnabled(true);
        wbView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wbView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wbView.requestFocusFromTouch();
        wbView.setWebViewClient(new WebViewClient());
        wbView.setWebViewClient(new MyWebViewClient());
        wbView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 4.1.1; Galaxy Nexus Build/JRO03C) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19");
        wbView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                request.grant(request.getResources());
            }
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }


    public void PlayVideoWhenNoDataAvl(){
        gridLayout1.removeAllViews();
        gridLayout2.removeAllViews();
        gridLayout3.removeAllViews();
        gridLayout4.removeAllViews();
        coordinatorLayout.removeAllViews();
        gridLayout1.setColumnCount(1);
        gridLayout1.setRowCount(1);
        gridLayout1.addView(videoView0, this.width, this.height);
        coordinatorLayout.addView(gridLayout1);
        coordinatorLayout.addView(progressBar);
        coordinatorLayout.addView(imageButton);
        imagebtn();
        Log.i("UUHDU ", "DASHBOARD SCREEN9  "  );
        try {
            String url = "https://content.example/downloadVideoFile/Starter.mp4";
            videoView0.setVideoURI(Uri.parse(url));
            Handler newHandler = new Handler(Looper.getMainLooper());
            newHandler.postDelayed(() -> videoView0.start(), 1000);
            videofileName  = url;
            videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoView0.postDelayed(() -> videoView0.start(), 1000);
                    Log.d("video", "setOnErrorListener ");
                    return true;
                }
            });
            videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoView0.start();
                }
            });

        } catch (Exception e) {
            Log.i("Some Error", "Some Error"+e.getLocalizedMessage());
            insertErrorlog(e.getLocalizedMessage(),"PlayVideo","DashboardPlayVideo");
        }

    }
}
