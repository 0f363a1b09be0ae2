/*
 * Builds the single Retrofit client that the service interface runs on, plus the shared URLs and a
 * few static on/off settings for the app. The first call to getClient builds it, and later calls
 * reuse it. Each request passes through a custom interceptor and then the logger before it goes
 * out. The custom interceptor can send the request to another server, and it adds a platform
 * header and a new correlation id. Responses are converted by a Gson instance that maps only
 * fields marked with @Expose.
 */
package com.telsavia.digital_content_manager.retrofitservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    /**
     * Relative paths, such as those in CommonSourceAPI, are resolved against this URL. Absolute
     * URLs used as endpoints replace it.
     */
    public static final String BASE_URL = "https://server.example/";

    /**
     * System property naming the server (such as http://127.0.0.1:8080/) that takes the calls in place of
     * server.example; unset, the calls go where the URLs here say.
     */
    public static final String SERVER_SETTING = "digiboard.server";

    public static final String DOWNLOAD_APP = "https://server.example/downloadImageFile/";

    public static final String GET_APP_LATEST_VERSION = "https://server.example/getAndroidLatestVersionByAppName/{appName}";

    /**
     * Stays null until the first getClient call.
     */
    private static Retrofit retrofit;

    /**
     * These static settings start as false, and refNo starts as null. They stay that way until
     * their setters are called, and their values are shared by the whole process.
     */
    static boolean allowContentDownload ;
    static boolean allowedAppUpdate;
    static Integer refNo;
    static boolean  allowDeleteContent;

    static String AppName="Digi Board";

    public static Integer getRefNo() {
        return refNo;
    }

    public static void setRefNo(Integer refNo) {
        APIClient.refNo = refNo;
    }

    public static String getAppName() {
        return AppName;
    }

    public static final String DOWNLOAD_URL = "https://server.example/downloadImageFile/";

    public static boolean isAllowContentDownload() {
        return allowContentDownload;
    }

    public static void setAllowContentDownload(boolean allowContentDownload) {
        APIClient.allowContentDownload = allowContentDownload;
    }

    public static boolean isAllowAppUpdate() {
        return allowedAppUpdate;
    }

    public static void setAllowAppUpdate(boolean allowUpdateApp) {
        APIClient.allowedAppUpdate = allowUpdateApp;
    }

    public static final String SSE_SITE = "https://server.example/enableSSEForTheDigitalDevice/{deviceId}";

    public static final String WEBSITE = "https://www.shop.example/";

    public static final String PLAY_URL = "https://server.example/downloadVideoFile/";

    public static boolean isAllowDeleteContent() {
        return allowDeleteContent;
    }

    public static void setAllowDeleteContent(boolean allowDeleteContent) {
        APIClient.allowDeleteContent = allowDeleteContent;
    }

    private APIClient() {
    }

    /**
     * The method is synchronized, so a first call from two threads at once still builds only one
     * client.
     */
    public static synchronized Retrofit getClient() {

        if (retrofit == null) {
            // Lenient parsing accepts JSON that is slightly malformed. Fields without @Expose are
            // skipped in both directions.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // BODY level logs full request and response bodies, including those of large uploads
            // and downloads.
            httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            // Tags every request with the platform and a fresh correlation id
            okHttpClientBuilder.addInterceptor(chain -> {
                String correlationUuId = UUID.randomUUID().toString();
                Request original = chain.request();
                // The server setting, where set, takes every call to that server in place of the URLs above.
                HttpUrl url = original.url();
                // The property is read again for each request, so setting it takes effect without
                // rebuilding the client.
                String server = System.getProperty(SERVER_SETTING);
                if (server != null) {
                    HttpUrl to = HttpUrl.get(server);
                    url = url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
                }

                Request request = original.newBuilder()
                        .url(url)
                        .header("platform", "Android-Digi-Board")
                        .header("X_Correlation_Id", correlationUuId)
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            });

            // The logger is added after the tagging interceptor, so the logs show the rewritten
            // URL and the added headers.
            okHttpClientBuilder.addInterceptor(httpLoggingInterceptor);
            OkHttpClient okHttpClient = okHttpClientBuilder
                    .connectTimeout(12, TimeUnit.MINUTES)
                    .readTimeout(12, TimeUnit.MINUTES)
                    .writeTimeout(13, TimeUnit.MINUTES)
                    .callTimeout(12, TimeUnit.MINUTES)
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient)
                    .build();
        }

        return retrofit;
    }

}
