/*
 * Finishes the owning activity when the EULA dialog's negative button is clicked, without storing
 * acceptance.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class EulaDeclineListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    EulaDeclineListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
