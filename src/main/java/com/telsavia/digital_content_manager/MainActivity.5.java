package com.telsavia.digital_content_manager;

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
 * Digital signage screen that splits the display into grids, each position rotating through its
 * own playlist of images, videos or web pages.
 */
public class MainActivity extends FragmentActivity {

    Integer width, height;
    List<GridList> dataG030, dataG031, dataG032;
    GridLayout gridLayout1, gridLayout2, gridLayout3;
    CoordinatorLayout coordinatorLayout;
    ImageView imageView0, imageView1, imageView2;
    ProgressBar progressBar;
    ImageButton imageButton;
    VideoView videoView0;
    WebView webView0;
    String grid;
    String videofileName;
    Runnable runnable030, runnable031, runnable032;
    /**
     * Current playlist index per position. Each is reset to 0 when it runs past the end of a
     * freshly fetched list.
     */
    int G030, G031, G032;
    ViewPropertyTransition.Animator animationObject;
    DrawableCrossFadeFactory factory0;
    private DBHandler dbHandler;
    /**
     * File type of the item last shown per position. A slot's child view is swapped only when the
     * type changes, so consecutive items of the same type reuse the view already in place.
     */
    String lastContentTypeG030;
    String lastContentTypeG031;
    String lastContentTypeG032;
    /**
     * Gate per position. While false, the 1 s poll does nothing. Only a timer's onFinish or a
     * video's onCompletion sets it back to true, so the next item is fetched only after the
     * current one ends.
     */
    Boolean nextFetchG030;
    Boolean nextFetchG031;
    Boolean nextFetchG032;

    /*
     * Lays out three grids (left, center, bottom) and starts a polling loop per grid
     * that rotates the playlist content for its position.
     */
    public void PlayContentWhen3Grids(String gridType) {

        // Resetting indices and flags lets this method be called again to restart all three
        // positions from their first item.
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
        coordinatorLayout.removeAllViews();
        gridLayout3.removeAllViews();
        gridLayout2.removeAllViews();
        gridLayout1.removeAllViews();

        // gridLayout1 is two rows: gridLayout3 (left + center side by side) above gridLayout2
        // (bottom strip).
        gridLayout1.setRowCount(2);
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
        gridLayout3.addView(webView0, 1, lpc);
        gridLayout2.addView(imageView2, 0, lpob);

        gridLayout1.setRowCount(2);
        gridLayout1.setColumnCount(1);
        gridLayout1.addView(gridLayout3, 0);
        gridLayout1.addView(gridLayout2);
        coordinatorLayout.addView(gridLayout1);
        coordinatorLayout.addView(progressBar);
        coordinatorLayout.addView(imageButton);
        imagebtn();


        Handler h031 = new Handler();
        // The field is assigned here and re-read when re-posting. Whichever runnable the field
        // holds at that moment is the one that runs next.
        h031.postDelayed(runnable031 = new Runnable() {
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
                            gridLayout3.removeViewAt(0);
                            imageView1.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            if (dataG031.get(G031).getFileType().equalsIgnoreCase("image")) {
                                gridLayout3.addView(imageView1, 0, lpol);
                                imageView1.setVisibility(View.VISIBLE);
                            }
                            if (dataG031.get(G031).getFileType().equalsIgnoreCase("video")) {
                                gridLayout3.addView(videoView0, 0, lpol);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }

                        if ((dataG031.get(G031).getFileType().equalsIgnoreCase("image")) && new File(grid + dataG031.get(G031).getFileName()).exists()) {

                            // Interval equals duration, so onTick fires once at start, loading the
                            // image, and onFinish fires after 12 s to advance. The center uses 16
                            // s and the bottom 14 s.
                            CountDownTimer count = new CountDownTimer(12000, 12000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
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

                            videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG031.get(G031).getFileName())));
                            // A new controller is created for every video and anchored to the
                            // shared video view.
                            MediaController mediaController = new MediaController(getApplicationContext());
                            mediaController.setAnchorView(videoView0);
                            videoView0.setMediaController(mediaController);
                            // Playback starts 1 s after the URI is set rather than immediately.
                            Handler h = new Handler(Looper.getMainLooper());
                            h.postDelayed(() -> {
                                videoView0.start();
                            }, 1000);

                            videofileName = grid + dataG031.get(G031).getFileName();
                            // Returning true marks the error as handled, so MediaPlayer does not
                            // call the completion listener. The index does not advance, and
                            // playback is retried every second.
                            videoView0.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                                    videoView0.postDelayed(() -> {
                                        videoView0.start();

                                    }, 1000);
                                    Log.d("video", "setOnErrorListener ");
                                    return true;
                                }
                            });

                            // Completion only advances the index and reopens the gate. The next
                            // poll, within about 1 s, loads the following item.
                            videoView0.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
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
                    }
                }
                // Re-posted on every run, so polling continues every second for as long as the
                // handler's looper runs.
                h031.postDelayed(MainActivity.this.runnable031, 1000);

            }
        }, 1000);

        Handler h032 = new Handler();
        h032.postDelayed(runnable032 = new Runnable() {
            @Override
            public void run() {


                if (nextFetchG032) {
                    nextFetchG032 = false;
                    dataG032 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G032"));
                    if (dataG032.size() > 0) {
                        if (G032 >= dataG032.size()) {
                            G032 = 0;
                        }

                        if (!lastContentTypeG032.equalsIgnoreCase(dataG032.get(G032).getFileType())) {
                            gridLayout2.removeViewAt(0);
                            imageView2.setVisibility(View.INVISIBLE);
                            videoView0.setVisibility(View.INVISIBLE);
                            if (dataG032.get(G032).getFileType().equalsIgnoreCase("image")) {
                                gridLayout2.addView(imageView2, 0, lpob);
                                imageView2.setVisibility(View.VISIBLE);
                            }
                            if (dataG032.get(G032).getFileType().equalsIgnoreCase("video")) {
                                // Added without layout params here, unlike the image, so the view
                                // uses whatever params it already carries.
                                gridLayout2.addView(videoView0, 0);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }
                        if ((dataG032.get(G032).getFileType().equalsIgnoreCase("image")) && new File(grid + dataG032.get(G032).getFileName()).exists()) {

                            // Bottom strip images are shown for 14 s each.
                            CountDownTimer count = new CountDownTimer(14000, 14000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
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

                            videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG032.get(G032).getFileName())));
                            MediaController mediaController = new MediaController(getApplicationContext());
                            mediaController.setAnchorView(videoView0);
                            videoView0.setMediaController(mediaController);
                            Handler h = new Handler(Looper.getMainLooper());
                            h.postDelayed(() -> {
                                videoView0.start();
                            }, 1000);

                            videofileName = grid + dataG032.get(G032).getFileName();
                            videoView0.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                                    videoView0.postDelayed(() -> {
                                        videoView0.start();

                                    }, 1000);
                                    Log.d("video", "setOnErrorListener ");
                                    return true;
                                }
                            });

                            videoView0.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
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
                    }
                }
                h032.postDelayed(MainActivity.this.runnable032, 1000);

            }
        }, 1000);

        Handler h030 = new Handler();
        h030.postDelayed(runnable030 = new Runnable() {
            @Override
            public void run() {


                if (nextFetchG030) {
                    nextFetchG030 = false;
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
                                gridLayout3.addView(webView0, 1, lpc);
                                webView0.setVisibility(View.VISIBLE);
                            }
                        }
                        if ((dataG030.get(G030).getFileType().equalsIgnoreCase("image")) && new File(grid + dataG030.get(G030).getFileName()).exists()) {
                            // Center images are shown for 16 s each.
                            CountDownTimer count = new CountDownTimer(16000, 16000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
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

                            videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG030.get(G030).getFileName())));
                            MediaController mediaController = new MediaController(getApplicationContext());
                            mediaController.setAnchorView(videoView0);
                            videoView0.setMediaController(mediaController);
                            Handler h = new Handler(Looper.getMainLooper());
                            h.postDelayed(() -> {
                                videoView0.start();
                            }, 1000);
                            videofileName = grid + dataG030.get(G030).getFileName();
                            videoView0.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                                    videoView0.postDelayed(() -> {
                                        videoView0.start();

                                    }, 1000);
                                    Log.d("video", "setOnErrorListener ");
                                    return true;
                                }
                            });

                            videoView0.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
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
                    }
                }
                // Like the other positions, the center is polled every 1000 ms, and the first poll
                // comes 1 s after layout.
                h030.postDelayed(MainActivity.this.runnable030, 1000);

            }
        }, 1000);
    }
}
