/*
 * Handles the EULA dialog's positive button by storing acceptance in the given preferences through
 * EulaManager.acceptEula.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class EulaAcceptListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final SharedPreferences preferences;

    EulaAcceptListener(Activity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // showEulaIfNeeded reads this stored flag and does not build the dialog again.
        EulaManager.acceptEula(preferences);
    }

}
