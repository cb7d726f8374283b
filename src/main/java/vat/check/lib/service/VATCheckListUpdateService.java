/*
 * Handles add, remove and clear requests for the stored VAT check list on an IntentService worker
 * thread, writing through the content resolver to VATCheckContentProvider's table URI. One intent
 * can carry several of these flags, and they run in the fixed order add, remove, clear. Adding
 * updates or inserts the row keyed by the id, then always asks VATCheckDetailsUpdateService to
 * refresh that entry.
 */
package vat.check.lib.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import vat.check.lib.provider.VATCheckContentProvider;

public class VATCheckListUpdateService extends IntentService {

    private static String threadName = "VATCheckListUpdateService";

    private ContentResolver contentResolver;

    public VATCheckListUpdateService() {
        super(threadName);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contentResolver = this.getContentResolver();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Because of this order, an intent carrying both ADD and CLEAR ends with an empty table.
        if (intent.hasExtra("VATCheck.ADD")) {
            String id = intent.getStringExtra("VATCheck.id");
            // Milliseconds since the epoch; the provider's default "timestamp DESC" sort lists the
            // newest addition first.
            long timestamp = System.currentTimeMillis();
            addEntry(id, timestamp);
        }
        if (intent.hasExtra("VATCheck.REMOVE")) {
            String id = intent.getStringExtra("VATCheck.id");
            removeEntry(id);
        }
        if (intent.hasExtra("VATCheck.CLEAR")) {
            clearEntries();
        }
    }

    private void removeEntry(String entryId) {
        final String handle = "id = ?";
        try {
            // Failures are logged and swallowed, so the remaining flags in the same intent still
            // run.
            contentResolver.delete(VATCheckContentProvider.contentUri, handle, new String[]{entryId});
        } catch (Exception e) {
            Log.e(threadName, "Removing " + entryId + " failed: " + e.toString());
        }
    }

    private boolean addEntry(String id, long timestamp) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", id);
        // The same string goes into both "id" and "_id".
        contentValues.put("_id", id);
        contentValues.put("timestamp", timestamp);
        final String handle = "id = ?";
        int count = 0;
        boolean success = true;
        try {
            // Update first and insert only if no row matched: re-adding an existing id only
            // refreshes its timestamp, and a new id gives count 0 and an insert.
            count = contentResolver.update(VATCheckContentProvider.contentUri, contentValues, 
            							   handle, new String[]{id});
            if (count == 0) {
                Uri rowUri = contentResolver.insert(VATCheckContentProvider.contentUri, contentValues);
                // The provider throws on a failed insert, which lands in the catch below and sets
                // success to false.
                success = (rowUri != null);
            } else {
                success = true;
            }
        } catch (Exception e) {
            Log.e(threadName, "Adding " + id + " failed.");
            success = false;
        }

        // The details update is started even when the write failed.
        Intent serviceIntent = new Intent(this, VATCheckDetailsUpdateService.class);
        serviceIntent.putExtra("VATCheck.UPDATE", true);
        serviceIntent.putExtra("VATCheck.id", id);
        startService(serviceIntent);

        return success;
    }

    private void clearEntries() {
        // A null selection deletes every row; with no try/catch here, an exception leaves
        // onHandleIntent.
        contentResolver.delete(VATCheckContentProvider.contentUri, null, null);
    }

}
