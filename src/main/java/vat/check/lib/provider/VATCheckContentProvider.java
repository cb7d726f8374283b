/*
 * Exposes the "vatcheck" table of a local SQLite database as a content provider, using a URI
 * matcher to tell a whole-table URI (code 1) from a single-row URI whose second path segment is
 * the row id (code 2). onCreate opens the writable database once, and every other method works
 * through that shared handle. Row-level calls put the id in front of the caller's selection
 * arguments so the "_id=?" clause binds first. Insert, delete and update each notify observers of
 * the URI they changed.
 */
package vat.check.lib.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.VatDatabaseHelper;

import vat.check.lib.VATCheckProApp;

public class VATCheckContentProvider extends ContentProvider {

    /**
     * Read from app config when the class loads; insert appends new row ids to it, and other
     * classes use it as the table URI.
     */
    public static final Uri contentUri = Uri.parse(VATCheckProApp.getConfig().getContentUri());
    /**
     * Code 1 is registered under the config authority and code 2 under the config provider
     * authority; a URI matching neither yields NO_MATCH (-1).
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Shared by every query and write; it stays null when onCreate could not open the database.
     */
    private SQLiteDatabase database;

    static {
        uriMatcher.addURI(VATCheckProApp.getConfig().getAuthority(), "vatchecks", 1);
        uriMatcher.addURI(VATCheckProApp.getConfig().getProviderAuthority(), "vatchecks/*", 2);
    }

    public VATCheckContentProvider() {

    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        VatDatabaseHelper vatDatabaseHelper = new VatDatabaseHelper(context, "vatCheck.db");
        try {
            database = vatDatabaseHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            database = null;
        }
        // Returning false tells the platform that the provider failed to start.
        return (database != null);
    }

    @Override
    public String getType(Uri uri) {
        String result = null;
        switch (uriMatcher.match(uri)) {
            case 1:
                result = "vnd.android.cursor.dir/vnd.vat.check.vatcheck";
                break;
            case 2:
                result = "vnd.android.cursor.item/vnd.vat.check.vatcheck";
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        sqLiteQueryBuilder.setTables("vatcheck");

        // Only code 2 narrows the query; any other result, including NO_MATCH, queries the whole
        // table with the caller's selection.
        switch (uriMatcher.match(uri)) {
            case 2:
                // The appended "_id=?" is ANDed ahead of the caller's selection, so the id must be
                // the first argument: for .../vatchecks/DE1 with args {"x"}, getPathSegments() is
                // ["vatchecks","DE1"] and the args become {"DE1","x"}.
                sqLiteQueryBuilder.appendWhere("_id=?");
                selectionArgs = prependArg(uri.getPathSegments().get(1), selectionArgs);
            default:
                break;
        }

        // With no sort order given, the newest checks come first.
        if (TextUtils.isEmpty(sortOrder)) {
            sortOrder = "timestamp DESC";
        }

        Cursor c = sqLiteQueryBuilder.query(
                database,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                sortOrder
        );
        // Lets a later notifyChange on this URI mark the cursor's data as changed.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {

        // The passed uri is not consulted; rows always go to "vatcheck", and the second argument
        // names the column that is written as NULL when contentValues is empty.
        long row = database.insert(
                "vatcheck",
                "vatcheck",
                contentValues
        );
        // SQLiteDatabase.insert returns -1 on error, so any result of 0 or below ends in the
        // exception below.
        if (row > 0) {
            Uri newUri = ContentUris.withAppendedId(contentUri, row);
            getContext().getContentResolver().notifyChange(newUri, null);
            return newUri;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        String rowId;

        switch (uriMatcher.match(uri)) {
            case 2:
                rowId = uri.getPathSegments().get(1);
                // The caller's selection is wrapped in parentheses so that an OR inside it stays
                // under the id condition: "a=1 OR b=2" becomes "_id=? AND (a=1 OR b=2)".
                count = database.delete(
                        "vatcheck",
                        "_id=?" + (!TextUtils.isEmpty(selection) ? (" AND " + "(" + selection + ")") : ""),
                        prependArg(rowId, selectionArgs)
                );
                break;
            case 1:
                // A null selection deletes every row in the table.
                count = database.delete(
                        "vatcheck",
                        selection,
                        selectionArgs
                )
                ;
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // Observers are notified with the request URI even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection,
                      String[] selectionArgs) {
        int count = 0;
        // These starting values matter only to the code 2 branch, which overwrites rowId.
        String rowId = "0";
        switch (uriMatcher.match(uri)) {
            case 1:
                count = database.update(
                        "vatcheck",
                        contentValues,
                        selection,
                        selectionArgs
                );
                break;
            case 2:
                rowId = uri.getPathSegments().get(1);
                count = database.update(
                        "vatcheck",
                        contentValues,
                        "_id=?"
                                + (!TextUtils.isEmpty(selection) ? " AND " + "(" + selection + ")" : ""),
                        prependArg(rowId, selectionArgs)
                );
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Builds a new array, so the caller's array is never changed; null or empty args give {first},
     * and ("7", {"a","b"}) gives {"7","a","b"}.
     */
    private static String[] prependArg(String first, String[] args) {
        if (args == null || args.length == 0) {
            return new String[]{first};
        }
        String[] result = new String[args.length + 1];
        result[0] = first;
        System.arraycopy(args, 0, result, 1, args.length);
        return result;
    }
}
