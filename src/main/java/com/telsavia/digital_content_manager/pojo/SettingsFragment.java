/*
 * A settings page built on the platform android.app.Fragment, with a seek bar that sets the
 * activity window's brightness. Each value is saved under the "brightness" preference, which
 * restores the bar's position the next time the page opens. onCreate opens the preferences and
 * their editor so they exist before onCreateView reads the saved value. Each change is divided by
 * 255, applied to the window's layout parameters and committed at once. The back button removes
 * the page through the activity's platform FragmentManager.
 */
package com.telsavia.digital_content_manager.pojo;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsavia.digital_content_manager.R;

public class SettingsFragment extends Fragment {


    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Integer brightnessValue=50;
    String[] permissions={"android.permission.WRITE_SETTING"};
    float progressValue=0.0f;
    ImageButton back_btn;
    SeekBar redBar,greenBar,blueBar,brightness;
    Integer redBarValue=0,greenBarValue=0,blueBarValue=0;

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        editor = preferences.edit() ;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        View view= inflater.inflate(R.layout.fragment_settings, container, false);
        brightness=view.findViewById(R.id.brightness);
        back_btn=view.findViewById(R.id.back_btn);
        // The saved value is restored before the listener is attached, so restoring it neither
        // changes the window nor writes back to preferences; with nothing saved it starts at 50.
        brightness.setProgress(preferences.getInt("brightness",50));
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brightnessValue=progress;
                Log.i("Bright", "Bright :1= "+brightnessValue);
                // Window brightness is a fraction of 255
                progressValue=(float)brightnessValue/255;
                // lp was read once when the view was created and is reused for every change; a
                // progress of 128 gives 128/255 ≈ 0.502.
                lp.screenBrightness=progressValue;
                getActivity().getWindow().setAttributes(lp);
                // commit writes each new position synchronously, so the last value is stored even
                // if the page is closed right away.
                editor.putInt("brightness",brightnessValue).commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        back_btn.setOnClickListener(v -> {
            Log.i("Bright", "Bright : "+preferences.getInt("brightness",0));
            // Removal goes through the platform FragmentManager because this class extends
            // android.app.Fragment rather than the androidx Fragment.
            getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        });

        return view;
    }
    /**
     * Adds the given view as a new window through the WindowManager, using the activity window's
     * layout parameters with the pixel format set to translucent.
     */
    private void setColor(View view,Integer r,Integer g,Integer b){
        WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams localLayoutParams = getActivity().getWindow().getAttributes();
        localLayoutParams.format = PixelFormat.TRANSLUCENT;
        manager.addView(view, localLayoutParams);
    }
}
