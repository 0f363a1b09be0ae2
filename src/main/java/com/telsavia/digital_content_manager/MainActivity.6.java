package com.telsavia.digital_content_manager;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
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
import com.telsavia.digital_content_manager.pojo.DBHandler;
import java.io.File;
import java.util.List;

/**
 * Plays playlist content from the local database into a fixed set of screen cells. Each cell G090
 * to G095 has its own playlist, index, fetch flag and last file type, all driven by the handlers
 * and timers started in PlayContentWhen9Grids.
 */
public class MainActivity extends FragmentActivity {

    private DBHandler dbHandler;

    /**
     * gridLayout1 is the root, gridLayout2 the top row, gridLayout3 the small cells beside the big
     * one, and gridLayout4 the bottom row.
     */
    GridLayout gridLayout1, gridLayout2, gridLayout3, gridLayout4;

    ImageView imageView0, imageView1, imageView2, imageView3, imageView4, imageView5;

    ImageButton imageButton;
    ProgressBar progressBar;
    CoordinatorLayout coordinatorLayout;
    VideoView videoView0;
    WebView webView0;

    Integer height, width;
    Runnable runnable090, runnable091, runnable092, runnable093, runnable094, runnable095;
    List<GridList> dataG090, dataG091, dataG092, dataG093, dataG094, dataG095;

    /**
     * Each cell's current position in its playlist, brought back below the list size before it is
     * used.
     */
    int G090, G091, G092, G093, G094, G095;
    /**
     * File type of the item last shown in each cell, used to decide whether the cell's view must
     * be swapped. videofileName holds the full path of the video most recently set.
     */
    String videofileName, lastContentTypeG090, lastContentTypeG091, lastContentTypeG092, lastContentTypeG093,
            lastContentTypeG094, lastContentTypeG095;
    /**
     * True when the cell may fetch and start its next item.
     */
    Boolean nextFetchG090, nextFetchG091, nextFetchG092, nextFetchG093, nextFetchG094, nextFetchG095;
    DrawableCrossFadeFactory factory0;
    ViewPropertyTransition.Animator animationObject;
    /**
     * Directory prefix joined directly to each file name with no separator added, so it has to end
     * with one.
     */
    String grid;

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

        removeGrids(9);

        // The big cell is two thirds of the screen each way and the small cells one third.
        // Multiplication runs before the integer division: with 1920x1080, lpc is 1280x720 and lpo
        // is 640x360. width and height are Integer and unboxed here, so both must be set before
        // this method runs.
        LinearLayout.LayoutParams lpc = new LinearLayout.LayoutParams(width * 2 / 3, height * 2 / 3);

        LinearLayout.LayoutParams lpo = new LinearLayout.LayoutParams(width / 3, height / 3);

        // gridLayout3 holds cell G091 at index 0 and G092 at index 1.
        gridLayout3.addView(imageView1, lpo);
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

        gridLayout1.addView(gridLayout4, width, height / 3);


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
        // The runnable is stored in its field as it is posted, so run() can repost the same
        // instance every second.
        handlerG091.postDelayed(runnable091 = new Runnable() {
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
                            // videoView0 is the one video surface for every cell, so it is hidden
                            // whichever cell is swapping.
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
                            // error dialog and does not call the completion listener. Playback is
                            // restarted after one second and the index stays on the same item.
                            videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                    videoView0.postDelayed(() -> videoView0.start(), 1000);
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
                    }
                }
                handlerG091.postDelayed(runnable091, 1000);
            }
        }, 1000);

        Handler handlerG092 = new Handler();
        handlerG092.postDelayed(runnable092 = new Runnable() {
            public void run() {
                if (nextFetchG092) {
                    nextFetchG092 = false;
                    dataG092 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G092"));
                    if (dataG092.size() > 0) {
                        if (G092 >= dataG092.size()) {
                            G092 = 0;
                        }
                        if (!(lastContentTypeG092.equalsIgnoreCase(dataG092.get(G092).getFileType()))) {
                            // Index 1 of gridLayout3 is cell G092.
                            gridLayout3.removeViewAt(1);
                            imageView2.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            if (dataG092.get(G092).getFileType().equalsIgnoreCase("image")) {
                                gridLayout3.addView(imageView2, 1);
                                imageView2.setVisibility(View.VISIBLE);
                            }
                            if (dataG092.get(G092).getFileType().equalsIgnoreCase("video")) {
                                gridLayout3.addView(videoView0, 1);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }
                        if (dataG092.get(G092).getFileType().equalsIgnoreCase("image") && (new File(grid + dataG092.get(G092).getFileName())).exists()) {
                            // Same rotation as G091, with each image shown for 12 s.
                            new CountDownTimer(12000, 12000) {
                                @Override
                                public void onTick(long l) {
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
                            videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG092.get(G092).getFileName())));
                            MediaController mediacontroller = new MediaController(getApplicationContext());
                            mediacontroller.setAnchorView(videoView0);
                            videoView0.setMediaController(mediacontroller);
                            Handler videoStarter = new Handler(Looper.getMainLooper());
                            videoStarter.postDelayed(() -> videoView0.start(), 1000);
                            videofileName = grid + dataG092.get(G092).getFileName();
                            videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                    videoView0.postDelayed(() -> videoView0.start(), 1000);
                                    Log.d("video", "setOnErrorListener ");
                                    return true;
                                }
                            });
                            videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    if(G092 >= dataG092.size() - 1){
                                        G092 = 0;
                                    }else {
                                        G092 ++;
                                    }
                                    nextFetchG092 = true;
                                }
                            });
                        }
                        lastContentTypeG092 = dataG092.get(G092).getFileType();
                    }
                }
                handlerG092.postDelayed(runnable092, 1000);
            }
        }, 1000);

        Handler handlerG093 = new Handler();
        handlerG093.postDelayed(runnable093 = new Runnable() {
            public void run() {
                if (nextFetchG093) {
                    nextFetchG093 = false;
                    dataG093 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G093"));
                    if (dataG093.size() > 0) {
                        if (G093 >= dataG093.size()) {
                            G093 = 0;
                        }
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
                                gridLayout4.addView(videoView0, 0, lpo);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }
                        if (dataG093.get(G093).getFileType().equalsIgnoreCase("image") && (new File(grid + dataG093.get(G093).getFileName())).exists()) {
                            // Same rotation as G091, with each image shown for 14 s.
                            new CountDownTimer(14000, 14000) {
                                @Override
                                public void onTick(long l) {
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
                            videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG093.get(G093).getFileName())));
                            MediaController mediacontroller = new MediaController(getApplicationContext());
                            mediacontroller.setAnchorView(videoView0);
                            videoView0.setMediaController(mediacontroller);
                            Handler videoStarter = new Handler(Looper.getMainLooper());
                            videoStarter.postDelayed(() -> videoView0.start(), 1000);
                            videofileName = grid + dataG093.get(G093).getFileName();
                            videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                    videoView0.postDelayed(() -> videoView0.start(), 1000);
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
                        lastContentTypeG093 = dataG093.get(G093).getFileType();
                    }
                }
                handlerG093.postDelayed(runnable093, 1000);
            }
        }, 1000);

        Handler handlerG094 = new Handler();
        handlerG094.postDelayed(runnable094 = new Runnable() {
            public void run() {
                if (nextFetchG094) {
                    nextFetchG094 = false;
                    dataG094 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G094"));
                    if (dataG094.size() > 0) {
                        if (G094 >= dataG094.size()) {
                            G094 = 0;
                        }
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
                                gridLayout4.addView(videoView0, 1, lpo);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }
                        if (dataG094.get(G094).getFileType().equalsIgnoreCase("image") && (new File(grid + dataG094.get(G094).getFileName())).exists()) {
                            // Same rotation as G091, with each image shown for 16 s.
                            new CountDownTimer(16000, 16000) {
                                @Override
                                public void onTick(long l) {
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
                            videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG094.get(G094).getFileName())));
                            MediaController mediacontroller = new MediaController(getApplicationContext());
                            mediacontroller.setAnchorView(videoView0);
                            videoView0.setMediaController(mediacontroller);
                            Handler videoStarter = new Handler(Looper.getMainLooper());
                            videoStarter.postDelayed(() -> videoView0.start(), 1000);
                            videofileName = grid + dataG094.get(G094).getFileName();
                            videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                    videoView0.postDelayed(() -> videoView0.start(), 1000);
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
                        lastContentTypeG094 = dataG094.get(G094).getFileType();
                    }
                }
                handlerG094.postDelayed(runnable094, 1000);
            }
        }, 1000);

        Handler handlerG095 = new Handler();
        handlerG095.postDelayed(runnable095 = new Runnable() {
            public void run() {
                if (nextFetchG095) {
                    nextFetchG095 = false;
                    dataG095 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G095"));
                    if (dataG095.size() > 0) {
                        if (G095 >= dataG095.size()) {
                            G095 = 0;
                        }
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
                                gridLayout4.addView(videoView0, 2, lpo);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }
                        if (dataG095.get(G095).getFileType().equalsIgnoreCase("image") && (new File(grid + dataG095.get(G095).getFileName())).exists()) {
                            // Same rotation as G091, with each image shown for 18 s.
                            new CountDownTimer(18000, 18000) {
                                @Override
                                public void onTick(long l) {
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
                            videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG095.get(G095).getFileName())));
                            MediaController mediacontroller = new MediaController(getApplicationContext());
                            mediacontroller.setAnchorView(videoView0);
                            videoView0.setMediaController(mediacontroller);
                            Handler videoStarter = new Handler(Looper.getMainLooper());
                            videoStarter.postDelayed(() -> videoView0.start(), 1000);
                            videofileName = grid + dataG095.get(G095).getFileName();
                            videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                    videoView0.postDelayed(() -> videoView0.start(), 1000);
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
                        lastContentTypeG095 = dataG095.get(G095).getFileType();
                    }
                }
                handlerG095.postDelayed(runnable095, 1000);
            }
        }, 1000);

        Handler handlerG090 = new Handler();
        handlerG090.postDelayed(runnable090 = new Runnable() {
            public void run() {
                if (nextFetchG090) {
                    nextFetchG090 = false;
                    dataG090 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G090"));
                    if (dataG090.size() > 0) {
                        if (G090 >= dataG090.size()) {
                            G090 = 0;
                        }
                        if (!(lastContentTypeG090.equalsIgnoreCase(dataG090.get(G090).getFileType()))) {
                            // Index 1 of gridLayout2 is the big cell; index 0 is gridLayout3.
                            gridLayout2.removeViewAt(1);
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
                            videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG090.get(G090).getFileName())));
                            MediaController mediacontroller = new MediaController(getApplicationContext());
                            mediacontroller.setAnchorView(videoView0);
                            videoView0.setMediaController(mediacontroller);
                            Handler videoStarter = new Handler(Looper.getMainLooper());
                            videoStarter.postDelayed(() -> videoView0.start(), 1000);
                            videofileName = grid + dataG090.get(G090).getFileName();
                            videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                    videoView0.postDelayed(() -> videoView0.start(), 1000);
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
                        lastContentTypeG090 = dataG090.get(G090).getFileType();
                    }
                }
                handlerG090.postDelayed(runnable090, 1000);
            }
        }, 1000);
    }
}
