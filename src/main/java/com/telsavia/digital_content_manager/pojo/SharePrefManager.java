/*
 * Keeps a few app values in one private SharedPreferences file: a push token, a payment
 * transaction id, a running notification count, a cart size, a location code and a device id. Each
 * getter and setter opens the same named file again on every call, so all of them share one store.
 * Callers reach it through getInstance, which hands out a single process-wide object.
 */
package com.telsavia.digital_content_manager.pojo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharePrefManager{
 private static final String SHARED_PREF_NAME = "MySharedPref";
  /**
   * The context passed to the first getInstance call; every later read and write goes through it.
   */
  private Context context;
 private static final String SHARED_PREF_KEY = "token";
 private static final String UPI_MERCHANT_TNX_ID_KEY = "merchantTnxId";
 private static final String SHARED_PREF_MSG_COUNT = "count";
 private static final String SHARED_PREF_lOC = "locCode";
 private static final String DEVICE_ID = "deviceId";
 private static final String CREATE_ORDER_CART_SIZE = "createOrderCartSize";

 public String getUpiMerchantTnxId() {
  SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
  return sharedPreferences.getString(UPI_MERCHANT_TNX_ID_KEY, null);

 }

 private SharePrefManager(Context ctx) {
  context = ctx;
 }

 private static SharePrefManager instance;

 /**
  * Builds the object only on the first call; later calls ignore their argument and return the same
  * object. The method is synchronized, so two threads racing on the first call still get one
  * object.
  */
 public static synchronized SharePrefManager getInstance(Context mCtx) {
  if (instance == null) {
   instance = new SharePrefManager(mCtx);
  }
  return instance;
 }


 /**
  * apply updates the in-memory preferences at once and writes to disk in the background, so
  * getToken sees the new value straight away.
  */
 public void storeToken(String token) {
  Log.i("FFDFD ", "FINAL TOKEN stored");
  SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
  SharedPreferences.Editor editor = sharedPreferences.edit();
  editor.putString(SHARED_PREF_KEY, token);
  editor.apply();
  // Also copies the token into a static field of CommonUtil, so code there can read it without
  // going through the preferences.
  CommonUtil.FCM_TOKEN = token;

 }


 /**
  * Returns null when no token has been stored yet.
  */
 public String getToken() {
  SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
  return sharedPreferences.getString(SHARED_PREF_KEY, null);

 }


 /**
  * Adds to the stored count rather than replacing it: with 3 stored and no = 2, the value becomes
  * 5. A negative argument lowers it, and an unset count starts from 0.
  */
 public void storeNotificationCountValue(int no) {
  SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
  SharedPreferences.Editor editor = sharedPreferences.edit();
  Integer o = sharedPreferences.getInt(SHARED_PREF_MSG_COUNT, 0);
  editor.putInt(SHARED_PREF_MSG_COUNT, o + no);
  editor.apply();

 }

 public void storeUpiMerchantTnxId(String tnxId) {
  SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
  SharedPreferences.Editor editor = sharedPreferences.edit();
  editor.putString(UPI_MERCHANT_TNX_ID_KEY, tnxId);
  editor.apply();

 }

 public int getNotificationCountValue() {
  SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
  return sharedPreferences.getInt(SHARED_PREF_MSG_COUNT, 0);

 }

 /**
  * Removes the key instead of writing 0; the getter's default still yields 0 afterward.
  */
 public void clearNotificationCountValue() {
  SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
  SharedPreferences.Editor editor = sharedPreferences.edit();
  editor.remove(SHARED_PREF_MSG_COUNT);
  editor.apply();
 }

 public int getCurrentLocationCode() {
  SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
  return sharedPreferences.getInt(SHARED_PREF_lOC, 0);

 }

 /**
  * Falls back to an empty string when unset, unlike getToken and getUpiMerchantTnxId, which return
  * null.
  */
 public String getDeviceId() {
  SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
  return sharedPreferences.getString(DEVICE_ID, "");
}


    /**
     * Overwrites the stored size; unlike storeNotificationCountValue, it does not add to the old
     * value.
     */
    public void storeCreateOrderCountValue(int no) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(CREATE_ORDER_CART_SIZE, no);
        editor.apply();

    }


    public int getCreateOrderCountValue() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(CREATE_ORDER_CART_SIZE, 0);

    }


}
