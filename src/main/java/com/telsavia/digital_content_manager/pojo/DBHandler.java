/*
 * SQLite store with two tables. Playlist rows are inserted one at a time, and each carries a
 * caller-given record_no that keeps the order they were received in. The device table is kept to
 * the single row with id 1. Reads return the whole playlist, the grid type of its first row, the
 * items of one cell sorted by numeric sequence, and the newest set_on_date, which callers send as
 * lastUpdatedOn. A version change drops both tables and recreates them, so every stored row is
 * lost.
 */
package com.telsavia.digital_content_manager.pojo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telsavia.digital_content_manager.model.DigitalContentDeviceInfo;
import com.telsavia.digital_content_manager.model.GridList;
import com.telsavia.digital_content_manager.model.PlayList;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored playlist and the one device record of this screen.
 */
public class DBHandler extends SQLiteOpenHelper {

    private static final String DB_NAME = "digital_content.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, and onUpgrade discards all
     * data.
     */
    private static final int DB_VERSION = 1;
    private static final String PLAYLIST_TABLE = "play_list";
    private static final String DEVICE_TABLE = "device_info";
    /**
     * The order of these columns is the order of the PlayList constructor's arguments, since
     * getPlayListInfo reads them by index 0 to 11. The id and record_no columns are left out.
     */
    private static final String PLAYLIST_COLUMNS = "play_list_no, file_name, sequence_no, file_type, position, grid_type, "
            + "file_size, from_date, to_date, from_time, to_time, set_on_date";
    /**
     * Sent as lastUpdatedOn while no playlist is stored, so that the server sends the whole playlist.
     */
    private static final String NEVER_UPDATED = "1970-01-01 00:00:00";

    public DBHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every value except the ids and record_no is TEXT, so sequence_no sorts as text unless a
        // query casts it.
        db.execSQL("CREATE TABLE " + PLAYLIST_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, play_list_no TEXT, "
                + "file_name TEXT, sequence_no TEXT, file_type TEXT, position TEXT, grid_type TEXT, file_size TEXT, "
                + "record_no INTEGER, from_date TEXT, to_date TEXT, from_time TEXT, to_time TEXT, set_on_date TEXT)");
        // The id is a plain primary key with no autoincrement, because every writer uses the fixed
        // id 1.
        db.execSQL("CREATE TABLE " + DEVICE_TABLE + " (id INTEGER PRIMARY KEY, device_id TEXT, model TEXT, "
                + "manufacturer TEXT, fcm_token TEXT, latitude TEXT, longitude TEXT, last_updated_on TEXT, otp TEXT, "
                + "location_code TEXT, location_name TEXT, screen_name TEXT, company_code TEXT, update_available TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped before onCreate, so the playlist and the registration are both
        // gone after an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + PLAYLIST_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DEVICE_TABLE);
        onCreate(db);
    }

    public void insertPlayListsInfo(String playListNo, String fileName, String sequenceNo, String fileType, String position,
                                    String gridType, String fileSize, Integer recordNo, String fromDate, String toDate,
                                    String fromTime, String toTime, String setOnDate) {
        ContentValues values = new ContentValues();
        values.put("play_list_no", playListNo);
        values.put("file_name", fileName);
        values.put("sequence_no", sequenceNo);
        values.put("file_type", fileType);
        values.put("position", position);
        values.put("grid_type", gridType);
        values.put("file_size", fileSize);
        // record_no is the ordering key. The tests pass a running counter that starts at 1.
        values.put("record_no", recordNo);
        values.put("from_date", fromDate);
        values.put("to_date", toDate);
        values.put("from_time", fromTime);
        values.put("to_time", toTime);
        values.put("set_on_date", setOnDate);
        getWritableDatabase().insert(PLAYLIST_TABLE, null, values);
    }

    public void deleteplayListTable() {
        // A null where clause deletes every playlist row. The device record is not touched.
        getWritableDatabase().delete(PLAYLIST_TABLE, null, null);
    }

    /**
     * The stored playlist in the order it was received, or null when none is stored.
     */
    public List<PlayList> getPlayListInfo() {
        List<PlayList> playLists = new ArrayList<>();
        // try-with-resources closes the cursor even when a constructor throws partway through.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT " + PLAYLIST_COLUMNS + " FROM " + PLAYLIST_TABLE + " ORDER BY record_no", null)) {
            while (cursor.moveToNext()) {
                // Indexes follow PLAYLIST_COLUMNS. text turns SQL NULL into "null", the form the
                // scheduler compares.
                playLists.add(new PlayList(text(cursor, 0), text(cursor, 1), text(cursor, 2), text(cursor, 3),
                        text(cursor, 4), text(cursor, 5), text(cursor, 6), text(cursor, 7), text(cursor, 8),
                        text(cursor, 9), text(cursor, 10), text(cursor, 11)));
            }
        }
        // Callers must test for null, not for an empty list.
        return playLists.isEmpty() ? null : playLists;
    }

    public String getPlayListGridType() {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT grid_type FROM " + PLAYLIST_TABLE + " ORDER BY record_no LIMIT 1", null)) {
            // The first row by record_no decides the grid type of the whole playlist. An empty
            // table gives "".
            return cursor.moveToFirst() ? text(cursor, 0) : "";
        }
    }

    /**
     * The items of one cell (position) of a grid type, in the order of their sequence numbers.
     */
    public List<GridList> getPlayListInfoByGridTypeAndPosition(String gridType, String position) {
        List<GridList> items = new ArrayList<>();
        // CAST makes "10" sort after "2"; as text it would come first. record_no breaks ties
        // between equal sequence numbers. The values are bound as ? arguments, not joined into the
        // SQL.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT file_name, file_type, from_date, to_date, from_time, "
                        + "to_time FROM " + PLAYLIST_TABLE + " WHERE grid_type = ? AND position = ? "
                        + "ORDER BY CAST(sequence_no AS INTEGER), record_no",
                new String[]{gridType, position})) {
            while (cursor.moveToNext()) {
                items.add(new GridList(text(cursor, 0), text(cursor, 1), text(cursor, 2), text(cursor, 3),
                        text(cursor, 4), text(cursor, 5)));
            }
        }
        // A cell with no rows gives an empty list, not null.
        return items;
    }

    /**
     * The newest setOnDate of the stored playlist; with none stored, a date before any playlist.
     */
    public String getLastUpdatedOn() {
        // MAX compares text. This matches date order because values like "2026-12-01 09:00:00.0"
        // are fixed-width and zero-padded, so that value is greater than "2026-01-01 00:00:00.0".
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT MAX(set_on_date) FROM " + PLAYLIST_TABLE, null)) {
            // MAX over an empty table still returns one row, holding NULL, so the row alone does
            // not prove a playlist is stored.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        }
        return NEVER_UPDATED;
    }

    public void insertDeviceInfo(String deviceId, String model, String manufacturer, String fcmToken, String latitude,
                                 String longitude, String lastUpdatedOn, String otp, String locationCode,
                                 String locationName, String screenName, String companyCode, String updateAvailable) {
        ContentValues values = new ContentValues();
        // The fixed id with CONFLICT_REPLACE keeps a single row. A second call replaces the whole
        // row, so any argument passed as null overwrites the stored value.
        values.put("id", 1);
        values.put("device_id", deviceId);
        values.put("model", model);
        values.put("manufacturer", manufacturer);
        values.put("fcm_token", fcmToken);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("last_updated_on", lastUpdatedOn);
        values.put("otp", otp);
        values.put("location_code", locationCode);
        values.put("location_name", locationName);
        values.put("screen_name", screenName);
        values.put("company_code", companyCode);
        values.put("update_available", updateAvailable);
        getWritableDatabase().insertWithOnConflict(DEVICE_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Records the details that the server gave for an accepted OTP in the device record.
     */
    public void updateOtpDeviceInfotable(String otp, String locationCode, String locationName, String screenName,
                                         String companyCode, String deviceId) {
        ContentValues values = new ContentValues();
        values.put("otp", otp);
        values.put("location_code", locationCode);
        values.put("location_name", locationName);
        values.put("screen_name", screenName);
        values.put("company_code", companyCode);
        values.put("device_id", deviceId);
        SQLiteDatabase db = getWritableDatabase();
        // Update comes first, so columns not named here, such as model and fcm_token, keep their
        // values. Only when no row has id 1 is one inserted, and its other columns stay NULL.
        if (db.update(DEVICE_TABLE, values, "id = ?", new String[]{"1"}) == 0) {
            values.put("id", 1);
            db.insert(DEVICE_TABLE, null, values);
        }
    }

    /**
     * The device record; an empty one while none is stored.
     */
    public DigitalContentDeviceInfo getDeviceInfo() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT device_id, model, manufacturer, fcm_token, latitude, "
                + "longitude, last_updated_on, otp, location_code, location_name, screen_name, company_code, "
                + "update_available FROM " + DEVICE_TABLE + " WHERE id = 1", null)) {
            if (!cursor.moveToFirst()) {
                return new DigitalContentDeviceInfo();
            }
            // location_code is stored as text and parsed here. A non-numeric value throws
            // NumberFormatException.
            Integer locationCode = cursor.isNull(8) ? null : Integer.valueOf(cursor.getString(8));
            return new DigitalContentDeviceInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                    cursor.getString(7), locationCode, cursor.getString(9), cursor.getString(10),
                    cursor.getString(11), cursor.getString(12));
        }
    }

    /**
     * A column's text, with an absent value as the string "null", as the scheduler compares it.
     */
    private static String text(Cursor cursor, int column) {
        // String.valueOf of a null String gives "null", so absent values never come back as null.
        return String.valueOf(cursor.getString(column));
    }
}
