/*
 * Backs each gathering-scoped table with the shared SQLite file zenmebex.db, and the gathering id
 * is the URI's last segment. query and update AND "gathering_id = ?" in front of the caller's
 * selection and put the id first among the arguments. insert writes the id into the row.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A table of the app's database, content://authority/{gatheringId}: its rows belong to the
 * gathering of the URI.
 */
abstract class GatheringTableProvider extends ContentProvider {

    /**
     * Run in order on the first open of zenmebex.db, so whichever provider opens it first creates
     * both tables. id is the local key and _id the server's.
     */
    static final String[] SCHEMA = {
        "CREATE TABLE survey_responses (id INTEGER PRIMARY KEY AUTOINCREMENT, gathering_id INTEGER NOT NULL,"
            + " _id INTEGER NOT NULL DEFAULT 0, event_id INTEGER, survey_id INTEGER, uploaded_at INTEGER)",
        "CREATE TABLE survey_answers (id INTEGER PRIMARY KEY AUTOINCREMENT, gathering_id INTEGER NOT NULL,"
            + " event_id INTEGER, survey_id INTEGER, survey_question_id INTEGER, answer TEXT)"
    };

    private final String table;
    /**
     * Set in onCreate, which Android calls before any query, insert or update.
     */
    private SQLiteOpenHelper database;

    GatheringTableProvider(String table) {
        this.table = table;
    }

    static Uri getContentUri(String authority, long gatheringId) {
        return ContentUris.withAppendedId(Uri.parse("content://" + authority), gatheringId);
    }

    @Override
    public boolean onCreate() {
        database = new SQLiteOpenHelper(getContext(), "zenmebex.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : SCHEMA) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String inGathering(String selection) {
        // The parentheses keep an OR in the caller's selection inside the gathering filter: "a = 1
        // OR b = 2" gives "gathering_id = ? AND (a = 1 OR b = 2)".
        return selection == null ? "gathering_id = ?" : "gathering_id = ? AND (" + selection + ")";
    }

    private static String[] inGathering(Uri uri, String[] selectionArgs) {
        List<String> args = new ArrayList<String>();
        // The id goes first because its "?" comes first: uri .../12 with args ["5"] gives ["12",
        // "5"].
        args.add(String.valueOf(ContentUris.parseId(uri)));
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return database.getReadableDatabase().query(table, projection, inGathering(selection), inGathering(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copied so that the gathering_id put below does not show up in the caller's values.
        ContentValues row = new ContentValues(values);
        // Overwrites any gathering_id the caller gave.
        row.put("gathering_id", ContentUris.parseId(uri));
        // SQLiteDatabase.insert gives the new row id, or -1 on failure, which is appended to the
        // URI: .../12 and row 5 give .../12/5.
        return ContentUris.withAppendedId(uri, database.getWritableDatabase().insert(table, null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.getWritableDatabase().update(table, values, inGathering(selection), inGathering(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

}
