/*
 * Runs on an IntentService worker thread and hands the "VATCheck.id" string of each request that
 * carries a "VATCheck.UPDATE" extra to a VatUpdateTask. The two broadcast methods send actions
 * built from the configured prefix.
 */
package vat.check.lib.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;

import unnamed.VatUpdateTask;

import vat.check.lib.VATCheckProApp;

public class VATCheckDetailsUpdateService extends IntentService {
    public static String threadName = "VATCheckDetailsUpdateService";
    /**
     * Public and set in onCreate, before any intent is handled.
     */
    public ContentResolver contentResolver;

    public VATCheckDetailsUpdateService() {
        super(threadName);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contentResolver = this.getContentResolver();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only the presence of the extra is checked, not its value.
        if (intent.hasExtra("VATCheck.UPDATE")) {
            String id = intent.getStringExtra("VATCheck.id");
            startDetailsUpdate(id);
        }
    }

    private boolean startDetailsUpdate(String id) {
        // The cast passes the array as the varargs array itself, so the task receives exactly one
        // parameter, the id; the method returns true whatever the task later does.
        new VatUpdateTask(this).execute((Object[]) new String[] {id});
        return true;
    }

    public final void broadcastUpdate() {
        // With a config prefix "p.", the action is "p.VATCheck.UPDATE_INTENT".
        String action = VATCheckProApp.getConfig().getBroadcastPrefix() + "VATCheck.UPDATE_INTENT";
        sendBroadcast(new Intent(action));
    }

    public final void broadcastUpdated() {
        String action = VATCheckProApp.getConfig().getBroadcastPrefix() + "VATCheck.UPDATED_INTENT";
        sendBroadcast(new Intent(action));
    }

}
