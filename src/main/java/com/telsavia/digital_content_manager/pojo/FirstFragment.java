/*
 * Shows a dialog with this device's registration details and a bar chart of daily hours, fetched
 * from the server, covering roughly the last month. onCreateView opens the default
 * SharedPreferences before inflating the layout. onViewCreated then binds the widgets, locks the
 * three switches on and starts the chart request. When an "otp" value is stored, it also fills the
 * text fields from preference keys that OtpConfirmationFragment writes. The chart is built later
 * in the Retrofit callback: getDates supplies the days, each day is matched against the server
 * list, and one bar is drawn per day.
 */
package com.telsavia.digital_content_manager.pojo;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.telsavia.digital_content_manager.R;
import com.telsavia.digital_content_manager.model.DateWiseDuration;
import com.telsavia.digital_content_manager.retrofitservice.APIClient;
import com.telsavia.digital_content_manager.retrofitservice.APIInterface;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirstFragment extends DialogFragment {
    APIInterface apiInterface;
    BarChart barChart;
    DBHandler dbHandler;
    Button settingBtn,logBtn,infoBtn;
    Switch storageBtn,locationBtn,multimediaBtn;
    ImageButton backButton;

    TextView screenName,deviceName,lastUpdatedOn,locationName,appVersion;
    ListView showApps;
    ConstraintLayout cardSettingView;
    public FirstFragment() {
        // Required empty public constructor
    }


    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // preferences is assigned above because onViewCreated runs after this method returns and
        // reads it straight away for the stored details and the request parameters.
        editor = preferences.edit() ;
        return inflater.inflate(R.layout.fragment_first, container, false);
    }
    // on below line we are initializing our view with resp id and calling our bar chart method.
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        barChart = view.findViewById(R.id.barChart);
        backButton=view.findViewById(R.id.back_btn);
        dbHandler=new DBHandler(requireContext());
        storageBtn=view.findViewById(R.id.storage_btn);
        locationBtn=view.findViewById(R.id.location_btn);
        multimediaBtn=view.findViewById(R.id.multimedia_btn);
        deviceName=view.findViewById(R.id.app_device_text);
        screenName=view.findViewById(R.id.app_screen_text);
        lastUpdatedOn=view.findViewById(R.id.app_update_text);
        appVersion=view.findViewById(R.id.app_version_text);
        locationName=view.findViewById(R.id.app_location_text);

        // The API interface must exist before showBarChart runs further down, since that method
        // issues its request through it.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        // The switches cannot be turned off by the user
        storageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A switch has already toggled itself by the time its click listener runs, so
                // re-checking it here undoes any attempt to switch it off.
                if(!storageBtn.isChecked())
                    storageBtn.setChecked(true);
            }
        });

        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!locationBtn.isChecked())
                    locationBtn.setChecked(true);
            }
        });

        multimediaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!multimediaBtn.isChecked())
                    multimediaBtn.setChecked(true);
            }
        });

        // setChecked does not fire the click listeners above, so these calls only set the starting
        // state.
        storageBtn.setChecked(true);
        locationBtn.setChecked(true);
        multimediaBtn.setChecked(true);
        // Only starts an asynchronous request; the chart stays empty until the callback inside
        // showBarChart fills it.
        showBarChart();
        // Guards the block on the "otp" key, which OtpConfirmationFragment writes after a
        // successful check; with nothing stored, getString returns the "NA" default.
        if(preferences.getString("otp","NA")!="NA"){
            // version starts at 1, is cleared to null once a PackageManager is available, and is
            // then replaced by versionCode; if the package lookup throws NameNotFoundException it
            // remains null.
            Integer version = 1;
            PackageManager pm = getContext().getPackageManager();
            if (pm != null) {
                version = null;
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
                    version = packageInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            // "model" holds Build.MODEL, and "screenName" and "locationName" hold values from the
            // server's OTP reply, all saved by OtpConfirmationFragment.
            deviceName.setText(preferences.getString("model","NA"));
            screenName.setText(preferences.getString("screenName","NA"));
            appVersion.setText(String.valueOf(version));
            lastUpdatedOn.setText(preferences.getString("lastUpdatedOn","NA"));
            locationName.setText(preferences.getString("locationName","NA"));
            screenName.setText(preferences.getString("screenName","NA"));
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Returns one Date per calendar day from the first yyyy-MM-dd string to the second, both ends
     * included and parsed in the default time zone; for example, the 1st to the 3rd of a month
     * gives three Dates at midnight, and a start later than the end gives an empty list.
     */
    private static List<Date> getDates(String dateString1, String dateString2)
    {
        ArrayList<Date> dates = new ArrayList<Date>();
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = df1.parse(dateString1);
            date2 = df1.parse(dateString2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        // Using !after rather than before keeps the end day in the list, because the loop stops
        // only once cal1 has moved past cal2.
        while (!cal1.after(cal2))
        {
            dates.add(cal1.getTime());
            cal1.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Asks the server for this device's log, using the stored "deviceId" and "locationName" with
     * defaults "NA" and "0", and draws the chart when the reply arrives. When CommonUtil reports
     * no connection, no request is made and the chart stays empty. The lists are created here but
     * filled only inside the callback.
     */
    private void showBarChart() {
        try {
            Log.i("UUUUUU","showBarChart1");
            ArrayList<String> yVals = new ArrayList<>();
            Log.i("UUUUUU","showBarChart2");
            ArrayList<Double> valueList=new ArrayList<Double>();
            ArrayList<BarEntry> entries=new ArrayList<>();
            try {
                if(CommonUtil.isInternetOn(getContext())) {
                    apiInterface.getDeviceLog(preferences.getString("deviceId","NA"), preferences.getString("locationName","0")).enqueue(new Callback<List<DateWiseDuration>>() {
                        @Override
                        public void onResponse(Call<List<DateWiseDuration>> call, Response<List<DateWiseDuration>> response) {
                            // An unsuccessful reply or a null body leaves the chart as it was,
                            // with no message shown.
                            if (response.isSuccessful() && response.body() != null) {
                                List<DateWiseDuration> cloudLog = response.body();
                                Log.i("Devive Log From Cloud", "Cloud Log1=" + cloudLog.size());
                                    if (cloudLog.size() > 0) {
                                        Log.i("UUUUUU", "showBarChart2");
                                        Log.i("Log Data :", "Log Data " + cloudLog.size() + "  " + cloudLog.get(0).getOnDate() + "  " + cloudLog.get(0).getHours());
                                        Date d = new Date();
                                        Calendar cal = Calendar.getInstance();
                                        cal.setTime(d);
                                        DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                                        String currentDate = null;
                                        String previousDate = null;
                                        // getDay is the day of the week, from 0 to 6, so the start
                                        // moves back 24 to 30 days; on a Wednesday (3) it moves
                                        // back 27 days, and getDates then yields 28 days including
                                        // today.
                                        cal.add(Calendar.DATE, d.getDay()-30);
                                        previousDate = dateFormat.format(cal.getTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
                                        currentDate = dateFormat.format(d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
                                        List<Date> dates = getDates(previousDate, currentDate);
                                        // One value per day; days without a cloud entry get 0 hours
                                        for (Date date : dates) {
                                            Boolean isContain = false;
                                            Double hours = 0.0;
                                            // There is no break, so when several server entries
                                            // share a date, the hours of the last match win; dates
                                            // are compared as yyyy-MM-dd strings in the system
                                            // time zone, ignoring case.
                                            for (int i = 0; i < cloudLog.size(); i++) {
                                                System.out.println(cloudLog.get(i).getOnDate().equalsIgnoreCase(dateFormat.format(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate())));
                                                if (cloudLog.get(i).getOnDate().equalsIgnoreCase(dateFormat.format(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()))) {
                                                    isContain = true;
                                                    hours = Double.valueOf(cloudLog.get(i).getHours());
                                                }
                                            }
                                            if (isContain)
                                                valueList.add(hours);
                                            else valueList.add(0.0);
                                        }
                                        // Each bar's x value is its index, so bar i belongs to
                                        // dates.get(i), and the label array below relies on that
                                        // same order.
                                        for (int i=0;i<valueList.size();i++){
                                            BarEntry entry =new BarEntry(i,valueList.get(i).floatValue());
                                            entries.add(entry);
                                        }
                                        BarDataSet barDataSet = new BarDataSet(entries, "Title");
                                        barDataSet.setColor(barChart.getResources().getColor(R.color.blue));
                                        barDataSet.setDrawValues(false);

                                        BarData data = new BarData(barDataSet);

                                        barChart.setData(data);

                                        barChart.getXAxis().setLabelCount(yVals.size(), false);

                                        barChart.getLegend().setEnabled(true);
                                        barChart.getXAxis().removeAllLimitLines();
                                        barChart.setFitBars(false);
                                        barChart.getDescription().setEnabled(false);
                                        barChart.setDrawGridBackground(false);
                                        barChart.setClickable(false);
                                        barChart.getLegend().setEnabled(false);
                                        barChart.getXAxis().setEnabled(true);
                                        barChart.getAxisLeft().setAxisMinimum(0);
                                        barChart.getAxisRight().setAxisMinimum(0);

                                        barChart.setData(data);

                                        // values has one slot per day because valueList was filled
                                        // once per entry of dates; each label is the day of the
                                        // month, so the bar for the 5th is labelled "5".
                                        String[] values = new String[valueList.size()];
                                        int i = 0;
                                        for (Date date:dates) {
                                            values[i]=String.valueOf(date.getDate());
                                            i++;
                                        }

                                        XAxis xAxis = barChart.getXAxis();
                                        xAxis.setLabelCount(entries.size(), true);
                                        // IndexAxisValueFormatter maps the x index of each bar to
                                        // values[index], so a bar's label is taken from the same
                                        // position in values as the bar's position in entries.
                                        xAxis.setValueFormatter(new IndexAxisValueFormatter(values));
                                        xAxis.setLabelRotationAngle(90);
                                        // set the position of the x-axis to the bottom.
                                        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                                        // The axis is disabled after it has been configured, so
                                        // the day labels set above are not drawn while it stays
                                        // off.
                                        barChart.getXAxis().setEnabled(false);
                                        // invalidate makes the chart redraw with the data set
                                        // above.
                                        barChart.invalidate();
                                    }
                                }
                        }

                        @Override
                        public void onFailure(Call<List<DateWiseDuration>> call, Throwable t) {
                            // A failed request is only logged; the chart remains empty.
                            Log.i("Devive Log From Cloud", "Cloud Log2=" + t.getLocalizedMessage());
                        }
                    });
                }
            }
            catch (Exception ex){
                // Only exceptions thrown while building or enqueuing the request reach here;
                // anything thrown later inside the callback is not caught by this block.
                Log.i("Devive Log From Cloud", "Cloud Log3=" + ex.getLocalizedMessage());
            }
        } catch (Exception ex) {
        }
    }
    private void initBarDataSet(BarDataSet barDataSet) {
        //Changing the color of the bar
        barDataSet.setColor(Color.parseColor("#304567"));
        //Setting the size of the form in the legend
        barDataSet.setFormSize(15f);
        //showing the value of the bar, default true if not set
        barDataSet.setDrawValues(false);
        //setting the text size of the value of the bar
        barDataSet.setValueTextSize(12f);
    }
    void backBtnClick(){
        dismiss();
    }
}
