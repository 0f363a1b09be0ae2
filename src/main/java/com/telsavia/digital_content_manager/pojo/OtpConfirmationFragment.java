/*
 * A dialog that takes a six-digit OTP and sends it to the server together with the device's
 * ANDROID_ID. When the server accepts it, the dialog stores the returned location, screen and
 * device details in the local database and in the default SharedPreferences, then closes. A text
 * watcher keeps the OK button hidden until exactly six characters are entered and copies them into
 * the otp field, which the click handler reads. A location code below 1 in the reply means
 * rejection. Exceptions while issuing the request go to the server through insertErrorlog, whose
 * reply is handled by a shared callback.
 */
package com.telsavia.digital_content_manager.pojo;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.telsavia.digital_content_manager.R;
import com.telsavia.digital_content_manager.model.OTPUpdatedStatus;
import com.telsavia.digital_content_manager.model.ScreenCreationUpdateOnOTP;
import com.telsavia.digital_content_manager.retrofitservice.APIClient;
import com.telsavia.digital_content_manager.retrofitservice.APIInterface;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpConfirmationFragment extends DialogFragment {
    APIInterface apiInterface;
    /**
     * Holds the last six-character entry; it stays null until the field first reaches six
     * characters and keeps its value if the entry later changes length.
     */
    String otp;
    Button okButton;
    TextInputEditText otpText;
    ConstraintLayout otpLayout;
    DBHandler dbHandler;
    Call<OTPUpdatedStatus> otpSendResp;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private String deviceIdStore;
    Call<ErrorLog> errorLogResp;

    public OtpConfirmationFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otp_confirmation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        otpLayout=view.findViewById(R.id.otp_layout);


        dbHandler=new DBHandler(requireContext());
        otpText=view.findViewById(R.id.otp_text);
        okButton=view.findViewById(R.id.OkBtn);
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setStroke(5,(Color.BLACK));
        otpLayout.setBackground(gradientDrawable);
        // The button starts hidden so nothing can be submitted before the text watcher has seen a
        // six-character entry.
        okButton.setVisibility(View.INVISIBLE);

        // Uses the application context, so the preferences and editor are the same default store
        // that FirstFragment reads.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        editor = preferences.edit() ;

        otpText.setFocusableInTouchMode(true);
        // Focus goes to the OTP field so typing reaches it without a tap.
        otpText.requestFocus();
        otpText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The OK button is shown only once a full 6-digit OTP has been entered
            @Override
            public void afterTextChanged(Editable editable) {
                // otp is only updated at exactly six characters. Any other length, an empty field
                // too, hides the button.
                if(!TextUtils.isEmpty(editable)){

                    if(editable.length()==6){
                        otp=editable.toString();
                        okButton.setVisibility(View.VISIBLE);
                    }
                    else
                        okButton.setVisibility(View.INVISIBLE);
                }
                else
                    okButton.setVisibility(View.INVISIBLE);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    // The ANDROID_ID is read at click time and sent with the OTP as the device
                    // identifier.
                    deviceIdStore =Settings.Secure.getString(requireContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);

                          ScreenCreationUpdateOnOTP screenCreationUpdateOnOTP=new ScreenCreationUpdateOnOTP();
                          screenCreationUpdateOnOTP.setOtp(otp);
                          screenCreationUpdateOnOTP.setDeviceId(deviceIdStore);
                          Log.i("OTTDTD ", "YUGFFGF "+deviceIdStore);
                          try {
                              // When CommonUtil reports no connection, no request is sent and no
                              // message is shown.
                              if (CommonUtil.isInternetOn(requireContext())) {
                                  otpSendResp = apiInterface.onSendOtp(screenCreationUpdateOnOTP);

                                  otpSendResp.enqueue(new Callback<OTPUpdatedStatus>() {
                                      @Override
                                      public void onResponse(Call<OTPUpdatedStatus> call, Response<OTPUpdatedStatus> response) {
                                          // An unsuccessful HTTP reply or a null body produces no
                                          // toast and leaves the dialog open.
                                          if (response.isSuccessful() && response.body() != null) {
                                              OTPUpdatedStatus status = response.body();
                                              // A location code of 0 or less marks a rejected OTP;
                                              // nothing is stored in that case.
                                              if(status.getLocCode()<1) {
                                                  Toast.makeText(otpLayout.getContext(), "Invalid OTP", Toast.LENGTH_SHORT).show();
                                              }
                                              else {
                                                  Toast.makeText(otpLayout.getContext(),"Otp Success, " , Toast.LENGTH_SHORT).show();
                                                  // The details are saved before dismiss, also when the
                                                  // dialog has gone meanwhile; a rejected OTP saves nothing.
                                                  dbHandler.updateOtpDeviceInfotable(otp,String.valueOf(status.getLocCode()),status.getLocationName(),status.getScreenName(),status.getCompanyCode(),status.getDeviceId());
                                                  // commit writes synchronously, so the keys otp,
                                                  // deviceId, locationName, screenName and model are
                                                  // on disk before dismiss, ready for FirstFragment to
                                                  // read.
                                                  editor.putString("otp", otp).putString("deviceId", status.getDeviceId())
                                                          .putString("locationName", status.getLocationName())
                                                          .putString("screenName", status.getScreenName())
                                                          .putString("model", Build.MODEL).commit();
                                                  // The isAdded check skips dismiss when the fragment
                                                  // is no longer attached by the time the reply
                                                  // arrives.
                                                  if (isAdded()) dismiss();
                                              }
                                          }
                                      }

                                      @Override
                                      public void onFailure(Call<OTPUpdatedStatus> call, Throwable t) {
                                          // A cancelled call shows nothing. Otherwise only the
                                          // exact message "Network is unreachable", compared
                                          // ignoring case, shows the connection view; any other
                                          // failure shows a generic toast.
                                          if (!call.isCanceled()) {
                                              if ("Network is unreachable".equalsIgnoreCase(t.getMessage())) {
                                                  CommonUtil.showInternetFail(otpLayout);
                                              }
                                          else
                                               Toast.makeText(otpLayout.getContext(), "Server Response Failed", Toast.LENGTH_SHORT).show();

                                          }

                                      }
                                  });
                              }
                          }
                          catch (Exception ex){
                              // Any exception while building or enqueuing the request is reported
                              // to the server as an error log instead of reaching the caller.
                              insertErrorlog(ex.getLocalizedMessage(),"OTP INSERT Method","OTP Confirmation");
                          }
            }
        });
    }
    /**
     * Builds an ErrorLog with a fixed user id and the current local time and date, then sends it
     * asynchronously when online; the reply goes to errorLogRespCallback.
     */
    private void insertErrorlog(String msg,String methodName,String moduleName){
        String timeText = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dateObj = new Date();
        String dateText = simpleDateFormat.format(dateObj);
        ErrorLog errorLog=new ErrorLog();
        errorLog.setModuleName(moduleName);
        errorLog.setUserId("TV USERS");
        // The time comes first and the date second, separated by one space; at 14:05:09 the value
        // starts with "14:05:09 " followed by the yyyy-MM-dd date.
        errorLog.setDateAndTime(timeText+" "+dateText);
        errorLog.setErroeMethod(methodName);
        errorLog.setErrorDetails(msg);
        // When offline, the log is dropped and only the connection view is shown; nothing is
        // queued for later.
        if (CommonUtil.isInternetOn(requireContext())) {
            errorLogResp=apiInterface.sendErrorLog(errorLog);
            errorLogResp.enqueue(errorLogRespCallback);
        } else {
            CommonUtil.showInternetFail(otpLayout);
        }
    }
    /**
     * Shared by every error-log request. A successful body is read but not used further, and
     * failures are handled the same way as in the OTP callback.
     */
    private final Callback<ErrorLog> errorLogRespCallback=new Callback<ErrorLog>() {
        @Override
        public void onResponse(Call<ErrorLog> call, Response<ErrorLog> response) {
            if(response.isSuccessful() && response.body() != null) {
                ErrorLog errorLog = response.body();
            }
        }

        @Override
        public void onFailure(Call<ErrorLog> call, Throwable t) {
            if (!call.isCanceled()) {
                if ("Network is unreachable".equalsIgnoreCase(t.getMessage())) {
                    CommonUtil.showInternetFail(otpLayout);
                }
                else
                Toast.makeText(otpLayout.getContext(), "Server Response Failed", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
