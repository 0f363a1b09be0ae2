package com.telsavia.digital_content_manager;

import android.content.BroadcastReceiver;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.telsavia.digital_content_manager.model.GridList;
import com.telsavia.digital_content_manager.pojo.CommonUtil;
import com.telsavia.digital_content_manager.pojo.DBHandler;
import com.telsavia.digital_content_manager.retrofitservice.APIClient;
import com.telsavia.digital_content_manager.retrofitservice.APIInterface;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends FragmentActivity {

    CoordinatorLayout coordinatorLayout;
    APIInterface apiInterface;
    private DBHandler dbHandler;

    WebView webView0;

    ImageView imageView0;
    String videofileName;
    VideoView videoView0;
    ProgressBar progressBar;
    Integer height;

    Integer width;
    String grid;

    int G010;

    Runnable runnable;
    Runnable runnable010;

    Handler handler;

    private BroadcastReceiver onDownloadComplete;


    int delay;
    GridLayout gridLayout1;

    DrawableCrossFadeFactory factory0;
    List<GridList> dataG010;

    String lastContentTypeG010;
    String lastContentTypeG030;
    String lastContentTypeG031;
    String lastContentTypeG032;
    String lastContentTypeG090;
    String lastContentTypeG091;
    String lastContentTypeG092;
    String lastContentTypeG093;
    String lastContentTypeG094;
    String lastContentTypeG095;
    String lastContentTypeG160;
    String lastContentTypeG161;
    String lastContentTypeG162;
    String lastContentTypeG163;
    String lastContentTypeG164;
    String lastContentTypeG165;
    String lastContentTypeG166;
    String lastContentTypeG167;

    Boolean nextFetchG010;


    SimpleDateFormat df;
    ViewPropertyTransition.Animator animationObject;
    ImageButton imageButton;
    Boolean scheduleData;
    Boolean lastDatascheduleData;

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
                            if (Objects.requireNonNull(t.getMessage()).equalsIgnoreCase("Network is unreachable")) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onDownloadComplete);
    }

    @Override
    protected void onResume() {
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                if (APIClient.isAllowContentDownload()) {
                    APIClient.setAllowContentDownload(false);
                    getLatestPlayListIfAny();
                }
                if (APIClient.isAllowDeleteContent()) {
                    APIClient.setAllowDeleteContent(false);
                    dbHandler.deleteplayListTable();
                }
                if (APIClient.isAllowAppUpdate()) {
                    APIClient.setAllowAppUpdate(false);
                    try {
                        DownloadApp("https:/apps.content-vendor.example/Digi Board.apk");
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    } catch (FileNotFoundException e) {
                        throw new RuntimeException(e);
                    }
                }
                handler.postDelayed(runnable, delay);
                delay = 5000;
            }
        }, delay);

        super.onResume();
    }

    public void callSSEServer() {
        Timer timer = new Timer();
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
                    String html = "<body><script>var source = new EventSource('https://sse.content-vendor.example/enableSSEForTheDigitalDevice/" + deviceIdStore + "');" + "source.addEventListener('message', function(e) {console.log(e.data);app.getSSEResponse(e.data);}, false);" + "</script></body>";
                    WebView webView = new WebView(getApplicationContext());
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.addJavascriptInterface(new WebViewJavaScriptInterface(getApplicationContext()), "app");
                    webView.loadData(html, "text/html; charset=utf-8", "UTF-8");
                }
            });
        }
    }

    public List<GridList> setData(List<GridList> dataRec) {
        List<GridList> scheduledData = new ArrayList<>();
        scheduleData = false;
        // First pass: find out whether any item is scheduled for the current date and time.
        dataRec.forEach(data -> {
            Log.i("Data Set", "Data Set==" + data.getFromTime() + " = " + data.getFileType() + " = " + data.getFileName());
            if (!data.getFromDate().equalsIgnoreCase("null") && !data.getToDate().equalsIgnoreCase("null") && !data.getFromTime().equalsIgnoreCase("null") && !data.getToTime().equalsIgnoreCase("null")) {
                Log.i("Video Play End2", "Playing Video19: " + data.getFromDate() + " === " + data.getToDate() + " === " + data.getFromTime() + " === " + data.getToTime());
                try {
                    Date fromDateF = df.parse(data.getFromDate());
                    Date toDateF = df.parse(data.getToDate());
                    Date toDay = df.parse(LocalDate.now().toString());
                    LocalTime fromTimeF = LocalTime.parse(data.getFromTime());
                    LocalTime toTimeF = LocalTime.parse(data.getToTime());
                    LocalTime nowTime = LocalTime.parse(new SimpleDateFormat("HH:mm").format(new Date()));
                    if (((toDay.after(fromDateF) && toDay.before(toDateF)) || toDay.equals(fromDateF) || toDay.equals(toDateF)) && (nowTime.compareTo(fromTimeF) >= 0 && nowTime.compareTo(toTimeF) <= 0)) {
                        scheduleData = true;
                    }
                } catch (Exception e) {
                }
            }
        });
        if (scheduleData) {
            dataRec.forEach(data -> {
                try {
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
            dataRec.forEach(data -> {
                if (data.getFromDate().equalsIgnoreCase("null") && data.getToDate().equalsIgnoreCase("null") && data.getFromTime().equalsIgnoreCase("null") && data.getToTime().equalsIgnoreCase("null")) {
                    scheduledData.add(data);
                }
            });
            Log.i("SCHEDULED DATA", "Non Scheduled Data Size : " + scheduledData.size());
        }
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
        lastDatascheduleData = scheduleData;
        return scheduledData;
    }

    public void PlayContentWhenSingleGrid(String gridType) {
        removeGrids(1);
        final Handler handler010 = new Handler();
        gridLayout1.removeAllViews();
        gridLayout1.addView(webView0, width, height);
        coordinatorLayout.addView(gridLayout1);
        coordinatorLayout.addView(progressBar);
        coordinatorLayout.addView(imageButton);
        imagebtn();
        nextFetchG010 = true;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        handler010.postDelayed(runnable010 = new Runnable() {
            @Override
            public void run() {
                if (nextFetchG010) {
                    nextFetchG010 = false;
                    dataG010 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G010"));
                    if (dataG010.size() > 0) {
                        if (G010 >= dataG010.size()) {
                            G010 = 0;
                        }
                        if (!lastContentTypeG010.equalsIgnoreCase(dataG010.get(G010).getFileType())) {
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
                        if (dataG010.get(G010).getFileType().equalsIgnoreCase("image")) {
                            File filegif = new File(grid + dataG010.get(G010).getFileName());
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
                                videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG010.get(G010).getFileName())));
                                MediaController vidControl = new MediaController((getApplicationContext()));
                                vidControl.setAnchorView(videoView0);
                                videoView0.setMediaController(vidControl);
                                new Handler(Looper.getMainLooper()).postDelayed(()-> {
                                    videoView0.start();
                                },1000);
                                videofileName = grid + dataG010.get(G010).getFileName();
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int percent, int extra) {
                                        videoView0.postDelayed(()-> {
                                            videoView0.start();
                                        },1000);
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
                            timer = new CountDownTimer(1200000, 1200000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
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
                        lastContentTypeG010 = dataG010.get(G010).getFileType();
                    }
                }
                handler010.postDelayed(runnable010, 1000);
            }
        }, 1000);
    }

}
