package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the device's calendar provider (authority "com.android.calendar"), which Robolectric
 * does not have: the calendars and events tables in an in-memory SQLite database, with a column
 * for each value ever written (numeric affinity, so "dtstart > ?" compares numbers as the device
 * does). Tests and tries register it with
 * {@code Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar")}.
 */
public class CalendarProvider extends ContentProvider {
    private SQLiteDatabase db;
    private final Map<String, Set<String>> columns = new HashMap<>();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    /** The selection, narrowed to the row when the URI ends with an id. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) return selection;
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    private void addColumns(String table, ContentValues values) {
        Set<String> known = columns.computeIfAbsent(table, t -> new HashSet<>(Collections.singleton("_id")));
        for (String column : values.keySet()) {
            if (known.add(column)) db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + column + "\" NUMERIC");
        }
    }

    private void addColumns(String table, String[] columns) {
        ContentValues values = new ContentValues();
        if (columns != null) for (String column : columns) values.putNull(column);
        addColumns(table, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        addColumns(table(uri), projection);
        return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Values are inserted with no checks here, unlike the platform calendar provider, which
        // rejects an event that lacks required fields such as its start time or time zone.
        addColumns(table(uri), values);
        long id = db.insert(table(uri), null, values);
        return id == -1 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        addColumns(table(uri), values);
        return db.update(table(uri), values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives no MIME type, unlike the platform provider, which returns a type for its
        // events URIs.
        return null;
    }
}
