/*
 * Downloads an APK from a given URL into the public Downloads folder through the system
 * DownloadManager, then watches that download on a background task and opens the package installer
 * once it succeeds. The constructor must run first, because it captures the Context, the default
 * preferences, the Downloads path and the DownloadManager that both download methods use. It also
 * starts text-to-speech setup, which reports back later. DownloadApp deletes any earlier copy,
 * enqueues the request, starts polling and stores the download id. The finishDownload flag is
 * shared between the caller and the polling task and is what ends the loop.
 */
package com.telsavia.digital_content_manager;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

public class CommunicationManager extends AppCompatActivity {

	long downloadRefId;
	DownloadManager downloadManager;
	String downloadAppLoc;
	String message = "";
	boolean finishDownload = false;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	Context context;

	TextToSpeech tts;
	Thread readThread, beepThread;
	Vibrator v;
	Boolean textToSpeechIsInitialized;
	int bc, rc;

	public CommunicationManager(Context context) {
		this.context = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
		// The Downloads path is resolved once here, and every later DownloadApp call writes into
		// it.
		this.downloadAppLoc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
		this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// TextToSpeech starts up asynchronously, so settings can only be applied inside onInit.
		// textToSpeechIsInitialized becomes true only on SUCCESS and otherwise stays null.
		tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					textToSpeechIsInitialized = true;
					// The language result is checked only after pitch, rate and voice are set, so
					// an unsupported language is logged but changes nothing else.
					int result = tts.setLanguage(Locale.ENGLISH);
					tts.setPitch(0.5f);
					tts.setSpeechRate(1F);
					Voice voice = new Voice("it-it-x-kda#male_2-local", Locale.getDefault(), 1, 1, false, null);
					tts.setVoice(voice);

					if (result == TextToSpeech.LANG_MISSING_DATA
							|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Log.e("TTS", "Lenguage not supported");
					}
				} else {
					Log.e("TTS", "Initialization failed");
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * app is the download URL. The destination file name is fixed, so each call replaces the
	 * previous download.
	 */
	public void DownloadApp(String app) throws InterruptedException, FileNotFoundException {
		Log.d("Environment", "Environment extraData0=");
		File apk = new File(this.downloadAppLoc + "/mbs.apk");

		Log.i("File Loc", "File Loc" + apk.getAbsolutePath() + "=== File Exist :" + apk.exists());
		// Removing the old file first keeps the destination path free for the new download.
		if (apk.exists()) {
			Log.d("Environment", "Delete File=" + apk.getPath());
			apk.delete();
		} else {
			Log.d("Environment", "No File To Delete=" + apk.getPath());
		}

		Log.d("Environment", "Environment extraData1=" + apk.getPath());

		// Of the two setNotificationVisibility calls, the later one takes effect, so the
		// notification stays after the download completes.
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(app))
				.setTitle("mbs.apk").setVisibleInDownloadsUi(true)
				.setDescription("Downloading")
				.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
				.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
				.setDestinationUri(Uri.fromFile(apk))
				.setAllowedOverMetered(true)
				.setAllowedOverRoaming(true);
		Log.d("Environment", "Environment extraData2=" + this.downloadManager.toString());
		// enqueue returns the id that the polling loop filters on and that is saved below.
		downloadRefId = this.downloadManager.enqueue(request);
        getDownloadStatus(downloadRefId);
		Log.d("Environment", "Environment extraData3=" + apk.getPath());
		// commit writes synchronously; the id is stored as text under lastFileId.
		editor.putString("lastFileId", Long.toString(downloadRefId)).commit();


	}

	// Polls the download until it finishes and opens the installer on success.
	private void getDownloadStatus(final long downloadId) {

		// Reset before the task starts, so that a flag left true by an earlier download does not
		// end the new loop at once.
		finishDownload = false;
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				// The loop queries again on each pass with no pause. Pending, running or paused
				// rows keep it going; it ends only on success, failure or a missing row.
				while(!finishDownload){
					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(downloadId);
					Cursor c = downloadManager.query(query);
					if (c != null && c.moveToNext()) {
						// The status is read before the cursor is closed, since a closed cursor
						// cannot be read.
						int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
						c.close();
						if (DownloadManager.STATUS_SUCCESSFUL == status || DownloadManager.STATUS_FAILED == status) {
						    switch (status){
								case DownloadManager.STATUS_SUCCESSFUL:
									finishDownload = true;
									// A content URI is used here. The read-permission flag lets
									// the installer open it, and NEW_TASK is needed because
									// context need not be an Activity.
									Uri apk = downloadManager.getUriForDownloadedFile(downloadId);
									Intent install = new Intent(Intent.ACTION_VIEW);
									install.setDataAndType(apk, "application/vnd.android.package-archive");
									install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									context.startActivity(install);
									Log.i("Download Completed", "Installation Completed");
									break;
								case DownloadManager.STATUS_FAILED:
									finishDownload = true;
									break;
							}
						}
					} else {
						// The download was removed or cancelled: there is nothing left to wait for.
						if (c != null) c.close();
						finishDownload = true;
					}
				}
			}
		});
	}

}
