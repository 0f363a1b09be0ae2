/*
 * Declares the HTTP endpoints that Retrofit turns into calls on APIClient's client. Most paths
 * come from CommonSourceAPI and are resolved against the base URL. Two use absolute URLs from
 * APIClient, which replace the base URL. Each placeholder in braces is filled by the @Path
 * argument of the same name. Each request body is serialized by the Gson converter, which includes
 * only fields marked with @Expose.
 */
package com.telsavia.digital_content_manager.retrofitservice;

import com.telsavia.digital_content_manager.model.AppFeatures;
import com.telsavia.digital_content_manager.model.ContentUpdatedOnDate;
import com.telsavia.digital_content_manager.model.DateWiseDuration;
import com.telsavia.digital_content_manager.model.DigitalContentDeviceInfo;
import com.telsavia.digital_content_manager.model.DigitalContentLog;
import com.telsavia.digital_content_manager.model.OTPUpdatedStatus;
import com.telsavia.digital_content_manager.model.PlayList;
import com.telsavia.digital_content_manager.model.ScreenCreationUpdateOnOTP;
import com.telsavia.digital_content_manager.pojo.ErrorLog;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface APIInterface {

    @GET(CommonSourceAPI.GET_AP_FEATURES_DETAILS)
    Call<List<AppFeatures>> getAppFeatures(@Path("refId") String refId);

    /**
     * The absolute URL ignores BASE_URL, but the server setting still redirects it.
     */
    @GET(APIClient.GET_APP_LATEST_VERSION)
    Call<String> getLatestAppVersion(@Path("appName") String appName);

    @GET(CommonSourceAPI.GET_PLAY_LIST_DATA)
    Call<List<PlayList>> getPlayListData(@Path("refId") String refId);

    /**
     * Retrofit URL-encodes path values by default, so a slash inside lastUpdatedOn is sent as %2F
     * rather than as a path separator.
     */
    @GET(CommonSourceAPI.GET_LATEST_GRID_DATA_BY_DEVICE_ID_AND_DATE)
    Call<List<PlayList>> getLatestPlayListFromServer(@Path("deviceId") String deviceId, @Path("lastUpdatedOn") String lastUpdatedOn);

   @GET(CommonSourceAPI.GET_DEVICE_LOG)
    Call<List<DateWiseDuration>> getDeviceLog(@Path("deviceId") String deviceId,@Path("locId") String locId);

    @POST(CommonSourceAPI.INSERT_DIGITAL_CONTENT_DEVICE_INFO)
    Call<String> sendDigitalContentDeviceInfo(@Body DigitalContentDeviceInfo digitalContentDeviceInfo);

    @POST(CommonSourceAPI.INSERT_DIGITAL_CONTENT_LOG_INFO)
    Call<String> sendDigitalContentLogInfo(@Body DigitalContentLog digitalContentLog);

    @POST(CommonSourceAPI.INSERT_DIGITAL_CONTENT_UPDATE_STATUS)
    Call<ContentUpdatedOnDate> sendDigitalContentUpdateStatus(@Body ContentUpdatedOnDate contentUpdatedOnDate);

    @POST(CommonSourceAPI.ERROR_LOG)
    Call<ErrorLog> sendErrorLog(@Body ErrorLog errorLog);

    @POST(CommonSourceAPI.UPDATE_SCREEN_CREATION_OTP)
    Call<OTPUpdatedStatus> onSendOtp(@Body ScreenCreationUpdateOnOTP screenCreationUpdateOnOTP);

    /**
     * The request sends no body; both values go in the path, and an FCM token with reserved
     * characters is percent-encoded there.
     */
    @POST(CommonSourceAPI.UPDATE_FCM_TOKEN_BY_DEVICE_ID)
    Call<String> updateFcmToken(@Path("deviceId") String deviceId,@Path("fcmToken") String fcmToken);

    /**
     * The single part carries its own form name and filename, which the caller sets when it builds
     * the MultipartBody.Part.
     */
    @Multipart
    @POST(CommonSourceAPI.INSERT_SCREEN_SHOT)
    Call<String> insertScreeenShotToCloud(@Part MultipartBody.Part file);

    @GET(APIClient.SSE_SITE)
    Call<String> pushDeviceSSE(@Path("deviceId") String deviceId);
}
