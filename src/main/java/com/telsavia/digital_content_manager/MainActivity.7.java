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
 * Activity that arranges content cells on one screen and steps each cell through its own playlist
 * read from dbHandler.
 */
public class MainActivity extends FragmentActivity {
     private DBHandler dbHandler;
     /**
      * Playlist of each cell. A cell fetches its list again each time it moves to its next item,
      * so changes in the database show up without a restart.
      */
     List<GridList> dataG160, dataG161, dataG162, dataG163;
     List<GridList> dataG164, dataG165, dataG166, dataG167;

    CoordinatorLayout coordinatorLayout;

    WebView webView0;
    Runnable runnable160;
    /**
     * G160 to G167 are each an index into the matching dataG list. They always wrap to 0 after the
     * last item.
     */
    int G160;
    String videofileName;
    String lastContentTypeG160;
    /**
     * A cell fetches and shows a new item only while its flag is true. The flag is cleared as soon
     * as a fetch starts, and set again only when the current item's timer finishes or its video
     * completes.
     */
    Boolean nextFetchG160;
    ImageButton imageButton;
    Runnable runnable161, runnable162, runnable163, runnable164;
    Runnable runnable165, runnable166, runnable167;
    int G161, G162, G163, G164;
    int G165, G166, G167;
    /**
     * File type of the item each cell showed last. A cell swaps its view only when this differs
     * from the new item's type.
     */
    String lastContentTypeG161, lastContentTypeG162, lastContentTypeG163;
    String lastContentTypeG164, lastContentTypeG165, lastContentTypeG166;
    String lastContentTypeG167;
    Boolean nextFetchG161, nextFetchG162, nextFetchG163,
            nextFetchG164;
    Boolean nextFetchG165, nextFetchG166, nextFetchG167;

    ProgressBar progressBar;
    Integer width, height;
    GridLayout gridLayout1, gridLayout2, gridLayout3, gridLayout4;
    ImageView imageView0, imageView1, imageView2, imageView3, imageView4;
    ImageView imageView5, imageView6, imageView7;
    /**
     * One VideoView shared by every cell. A View can have only one parent, so at most one cell can
     * hold it at a time. Any cell that swaps views also hides it, even if another cell is showing
     * it.
     */
    VideoView videoView0;
    /**
     * Path prefix joined directly to each file name with no separator added, so it must end with
     * one.
     */
    String grid;
    DrawableCrossFadeFactory factory0;
    ViewPropertyTransition.Animator animationObject;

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
        coordinatorLayout.addView(progressBar);
        coordinatorLayout.addView(imageButton);
        imagebtn();

        // A Handler built with no Looper binds to the calling thread's Looper and throws if that
        // thread has none. This method must therefore run on the main thread, which is also where
        // the view changes below have to happen.
        final Handler handlerG161 = new Handler();
        handlerG161.postDelayed(runnable161 = new Runnable() {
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
                                // Only the top-row cells attach a MediaController. It stays on the
                                // shared videoView0 until another top-row cell replaces it.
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
                                // Listeners set on the shared videoView0 replace those set by any
                                // other cell. The cell that set them last is the one whose index
                                // advances.
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        // Returning true tells VideoView the error is handled. Its
                                        // default error dialog is not shown and the completion
                                        // listener is not called, so G161 does not advance and
                                        // nextFetchG161 stays false. Playback is retried a second
                                        // after each error.
                                        videoView0.postDelayed(() -> {
                                            videoView0.start();
                                        }, 1000);
                                        Log.d("video", "setOnErrorListener ");
                                        return true;
                                    }
                                });
                                // Completion is the only way a video item advances. The wrap below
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
                    }
                }
                //Delay To fill the list
                handlerG161.postDelayed(runnable161, 1000);
            }
        }, 1000);

        final Handler handlerG162 = new Handler();
        handlerG162.postDelayed(runnable162 = new Runnable() {
            public void run() {
                if (nextFetchG162) {
                    nextFetchG162 = false;
                    dataG162 = setData(dbHandler.getPlayListInfoByGridTypeAndPosition(gridType, "G162"));

                    if (dataG162.size() > 0) {
                        if (G162 >= dataG162.size())
                            G162 = 0;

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
                                videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG162.get(G162).getFileName())));
                                MediaController mediaController = new MediaController(getApplicationContext());
                                mediaController.setAnchorView(videoView0);
                                videoView0.setMediaController(mediaController);

                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    videoView0.start();
                                }, 1000);
                                videofileName = grid + dataG162.get(G162).getFileName();
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        videoView0.postDelayed(() -> {
                                            videoView0.start();
                                        }, 1000);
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
                        lastContentTypeG162 = dataG162.get(G162).getFileType();
                    }
                }
                handlerG162.postDelayed(runnable162, 1000);
            }
        }, 1000);

        final Handler handlerG163 = new Handler();
        handlerG163.postDelayed(runnable163 = new Runnable() {
            public void run() {
                if (nextFetchG163) {
                    nextFetchG163 = false;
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
                                videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG163.get(G163).getFileName())));
                                MediaController mediaController = new MediaController(getApplicationContext());
                                mediaController.setAnchorView(videoView0);
                                videoView0.setMediaController(mediaController);
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    videoView0.start();
                                }, 1000);
                                videofileName = grid + dataG163.get(G163).getFileName();
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        videoView0.postDelayed(() -> {
                                            videoView0.start();
                                        }, 1000);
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
                        lastContentTypeG163 = dataG163.get(G163).getFileType();
                    }
                }
                handlerG163.postDelayed(runnable163, 1000);
            }
        }, 1000);

        final Handler handlerG164 = new Handler();
        handlerG164.postDelayed(runnable164 = new Runnable() {
            public void run() {
                if (nextFetchG164) {
                    nextFetchG164 = false;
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
                                videofileName = grid + dataG164.get(G164).getFileName();
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        videoView0.postDelayed(() -> {
                                            videoView0.start();
                                        }, 1000);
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
                        lastContentTypeG164 = dataG164.get(G164).getFileType();
                    }
                }
                handlerG164.postDelayed(runnable164, 1000);
            }
        }, 1000);

        final Handler handlerG165 = new Handler();
        handlerG165.postDelayed(runnable165 = new Runnable() {
            public void run() {
                if (nextFetchG165) {
                    nextFetchG165 = false;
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
                                videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG165.get(G165).getFileName())));
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    videoView0.start();
                                }, 1000);
                                videofileName = grid + dataG165.get(G165).getFileName();
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        videoView0.postDelayed(() -> {
                                            videoView0.start();
                                        }, 1000);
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
                        lastContentTypeG165 = dataG165.get(G165).getFileType();
                    }
                }
                handlerG165.postDelayed(runnable165, 1000);
            }
        }, 1000);

        final Handler handlerG166 = new Handler();
        handlerG166.postDelayed(runnable166 = new Runnable() {
            public void run() {
                if (nextFetchG166) {
                    nextFetchG166 = false;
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
                                gridLayout4.addView(videoView0, 2, layoutParamsO);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }

                        if (dataG166.get(G166).getFileType().equalsIgnoreCase("" + "image")) {
                            if (new File(grid + dataG166.get(G166).getFileName()).exists()) {

                                // Images in this cell stay for 12,000 ms.
                                new CountDownTimer(12 * 1000, 12 * 1000) {
                                    public void onTick(long millisUntilFinished) {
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
                                videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG166.get(G166).getFileName())));
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    videoView0.start();
                                }, 1000);
                                videofileName = grid + dataG166.get(G166).getFileName();
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        videoView0.postDelayed(() -> {
                                            videoView0.start();
                                        }, 1000);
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
                        lastContentTypeG166 = dataG166.get(G166).getFileType();
                    }
                }
                handlerG166.postDelayed(runnable166, 1000);
            }
        }, 1000);

        final Handler handlerG167 = new Handler();
        handlerG167.postDelayed(runnable167 = new Runnable() {
            public void run() {
                if (nextFetchG167) {
                    nextFetchG167 = false;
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
                                gridLayout4.addView(videoView0, 3, layoutParamsO);
                                videoView0.setVisibility(View.VISIBLE);
                            }
                        }

                        if (dataG167.get(G167).getFileType().equalsIgnoreCase("" + "image")) {
                            if (new File(grid + dataG167.get(G167).getFileName()).exists()) {
                                // Images in this cell stay for 14,000 ms.
                                new CountDownTimer(14 * 1000, 14 * 1000) {
                                    public void onTick(long millisUntilFinished) {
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
                                videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG167.get(G167).getFileName())));
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    videoView0.start();
                                }, 1000);
                                videofileName = grid + dataG167.get(G167).getFileName();
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        videoView0.postDelayed(() -> {
                                            videoView0.start();
                                        }, 1000);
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
                        lastContentTypeG167 = dataG167.get(G167).getFileType();
                    }
                }
                handlerG167.postDelayed(runnable167, 1000);
            }
        }, 1000);

        // The centre cell, the only one that also takes url items.
        final Handler handlerG160 = new Handler();
        handlerG160.postDelayed(runnable160 = new Runnable() {
            public void run() {
                if (nextFetchG160) {
                    nextFetchG160 = false;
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
                                videoView0.setVideoURI(Uri.fromFile(new File(grid + dataG160.get(G160).getFileName())));
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    videoView0.start();
                                }, 1000);
                                videofileName = grid + dataG160.get(G160).getFileName();
                                videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        videoView0.postDelayed(() -> {
                                            videoView0.start();
                                        }, 1000);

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
                    }
                }
                // Each loop posts itself again every second until its runnable is removed from its
                // handler. Between advances, a poll does nothing but check the flag.
                handlerG160.postDelayed(runnable160, 1000);
            }
        }, 1000);
    }
}
