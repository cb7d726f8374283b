/*
 * Finishes the owning activity when the EULA dialog is cancelled, so cancelling has the same
 * effect as declining.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class EulaCancelListener implements DialogInterface.OnCancelListener {

    private final Activity activity;

    EulaCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }

}
