package com.telsavia.digital_content_manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import com.telsavia.digital_content_manager.pojo.DBHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;

import org.json.JSONObject;

public class MainActivity extends FragmentActivity {

    private DBHandler dbHandler;

    String deviceIdStore;



    String downloadLocAll;

    VideoView videoView0;
    String videofileName;

    GridLayout gridLayout1,gridLayout2,gridLayout3,gridLayout4;
    CoordinatorLayout coordinatorLayout;

    Integer width;
    Integer height;


    private void removeGrids(Integer grids) {
        gridLayout1.removeAllViews();
        gridLayout2.removeAllViews();
        gridLayout3.removeAllViews();
        gridLayout4.removeAllViews();
        coordinatorLayout.removeAllViews();
        switch (grids){
            case 1:
                gridLayout1.setColumnCount(1);
                gridLayout1.setRowCount(1);
                break;
            case 3:
                gridLayout1.setColumnCount(1);
                gridLayout1.setRowCount(1);
                break;
            case 9:
                gridLayout1.setColumnCount(1);
                gridLayout1.setRowCount(2);

                gridLayout2.setColumnCount(2);
                gridLayout2.setRowCount(1);

                gridLayout3.setColumnCount(1);
                gridLayout3.setRowCount(3);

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

                gridLayout4.setColumnCount(4);
                gridLayout4.setRowCount(1);
                break;
        }
    }

    /*
     * PERMISSION HANDLING FUNCTIONS
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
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
        return cs;
    }

    /*
     * TAKE SCREENSHOT FUNCTION
     */

    public File takeScreenshot() {
        File imageFile = null;
        Bitmap videoFrame =null;
        Bitmap bitmap = null;
        final String fileName = new SimpleDateFormat("ddmmyyyyhhmmss").format(new Date()) + ".jpg";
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
            int currentPosition = videoView0.getCurrentPosition(); //in millisecond
            Log.i("Video o","Video Pos="+videoView0.getCurrentPosition());
            mediaMetadataRetriever.setDataSource(videofileName); //the path of the video being played
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "File Creation Initiated3 : ", Toast.LENGTH_LONG).show();
                }
            });
                videoFrame = mediaMetadataRetriever.getFrameAtTime(
                        currentPosition*1000L, // position in microsecond
                        MediaMetadataRetriever.OPTION_CLOSEST);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "File Creation Initiated4 : ", Toast.LENGTH_LONG).show();
                    }
                });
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

    protected File screenshot(View view, String filename) {

        CharSequence date = DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
        try {
            String dirpath = "" + downloadLocAll;
            File file = new File(dirpath);
            if (!file.exists()) {
                file.mkdir();
            }
            String path = dirpath + "/" + filename + "-" + date + ".jpeg";
            view.setDrawingCacheEnabled(true);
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


    private class ScheduleInitialTaskContent extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (runningAtFirstContent &&OTPChecked) {
                        getLatestPlayListIfAny();
                        Log.i("Checking","Checking For Content1 : "+OTPChecked+"  "+runningAtFirstContent);
                    }
                    Log.i("Checking","Checking For Content2 : "+OTPChecked+"  "+runningAtFirstContent);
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
                        Log.i("Checking","Checking For App1 : "+OTPChecked+"  "+runningAtFirstApp);
                    }
                    Log.i("Checking","Checking For App2 : "+OTPChecked+"  "+runningAtFirstApp);
                }
            });
        }
    }




    Boolean runningAtFirstContent, runningAtFirstApp,OTPChecked;




    public class WebViewJavaScriptInterface {

        private Context context;

        public WebViewJavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void getSSEResponse(String deviceData) {

            Log.i("DATA","Data Acceptance Pulled : "+deviceData);
            try{
                JSONObject obj = new JSONObject(deviceData);
                String DeviceID = obj.getString("deviceId");
                String Message = obj.getString("message");
                String ReferenceNo = obj.getString("refNo");
                Log.d("SSE Test Resp", "Update Content : " + DeviceID+ "===" + Message+"==="+ReferenceNo+"  ==  "+deviceIdStore);
                if(DeviceID.equalsIgnoreCase(deviceIdStore)) {
                    if (Message.equalsIgnoreCase("Content Update") && DeviceID.equalsIgnoreCase(deviceIdStore))
                    {
                        //getting content
                        getLatestPlayListIfAny();
                    }
                    if (Message.equalsIgnoreCase("App Update") && DeviceID.equalsIgnoreCase(deviceIdStore))
                    {
                        //get app
                        final String myAppLink = "https:/apps.content-manager.example/Digi Board.apk";
                        DownloadApp(myAppLink);
                    }
                    if (Message.equalsIgnoreCase("Content Delete") && DeviceID.equalsIgnoreCase(deviceIdStore)){
                        dbHandler.deleteplayListTable();
                    }
                }
            }
            catch (Exception e){
                Log.d("SSE Test Resp" , "App Update ERRRRRR "+e.getLocalizedMessage());
            }

        }
    }


    private class ScheduleSSETask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Log.i("Emitter", "Emitter Working");
                    // page that listens to the server-sent events and hands each message to the "app" interface
                    String webpage = "<body><script>var source = new EventSource('https://sse.content-manager.example/enableSSEForTheDigitalDevice/"+deviceIdStore+"');source.addEventListener('message', function(e) {console.log(e.data);app.getSSEResponse(e.data);}, false);</script></body>";
                    WebView wbv= new WebView(getApplicationContext());
                    wbv.getSettings().setJavaScriptEnabled(true);

                    wbv.addJavascriptInterface(new WebViewJavaScriptInterface(getApplicationContext()), "app");
                    wbv.loadData(webpage, "text/html; charset=utf-8", "UTF-8");
                }
            });
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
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

}
