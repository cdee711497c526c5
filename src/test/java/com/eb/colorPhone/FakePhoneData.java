/*
 * A ContentProvider that answers queries from two static lists, filled by tests through contact()
 * and call(). AppTestBase clears the lists and registers this provider for the contacts and
 * call-log authorities. query() picks rows by URI and builds a MatrixCursor in the caller's
 * projection order, looking up each column by name in the row map. A column the row lacks comes
 * back null, and insert, update and delete change nothing.
 */
package com.eb.colorPhone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The device's contacts (with photos) and call log, as the platform's providers answer them. */
public class FakePhoneData extends ContentProvider {
    /**
     * Static, so the provider instance Robolectric creates and the test code share the same rows.
     * Only clear() empties them.
     */
    static final List<Map<String, Object>> contacts = new ArrayList<>();
    static final List<Map<String, Object>> calls = new ArrayList<>();

    static void clear() {
        contacts.clear();
        calls.clear();
    }

    static void contact(long id, String name, String number, String sortKey, byte[] photo) {
        Map<String, Object> row = new HashMap<>();
        row.put("_id", id);
        row.put("display_name", name);
        // Keys use the platform's raw column names: data1 is the column Phone.NUMBER names and
        // data15 the one Photo.PHOTO names, so a projection built from those constants finds them.
        row.put("data1", number);
        row.put("sort_key", sortKey);
        row.put("data15", photo);
        contacts.add(row);
    }

    static void call(long durationSeconds, long date) {
        Map<String, Object> row = new HashMap<>();
        row.put("duration", durationSeconds);
        row.put("date", date);
        // Added at the front, so the most recent call() is the first row a call-log query returns.
        calls.add(0, row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<String> path = uri.getPathSegments();
        // Call-log queries return every stored call. Selection, arguments and sort order are
        // ignored for both authorities.
        if (CallLog.AUTHORITY.equals(uri.getAuthority())) {
            rows.addAll(calls);
        } else {
            for (Map<String, Object> row : contacts) {
                // For a phone_lookup path, only rows whose number equals the last segment match.
                // For a path ending in photo, only the row whose _id equals the second segment
                // matches, so a path like contacts/7/photo gives Alice in CallTest. Any other
                // contacts URI returns every contact.
                if ("phone_lookup".equals(path.get(0)) ? row.get("data1").equals(uri.getLastPathSegment())
                        : !"photo".equals(uri.getLastPathSegment()) || row.get("_id").toString().equals(path.get(1))) {
                    rows.add(row);
                }
            }
        }
        // Columns follow the caller's projection in order, so each value lands where the caller
        // reads it.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
