/*
 * Runs the activity's verify action when the soft keyboard's search action fires. It passes the
 * activity's number field rather than the view that raised the event. Other actions return false,
 * so the system handles them as usual.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import vat.check.lib.VATCheckProActivity;

public final class EditorActionVerifyListener implements OnEditorActionListener {

	private VATCheckProActivity activity;

	public EditorActionVerifyListener(VATCheckProActivity activity) {
		this.activity = activity;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean consumed = false;

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.btnVerify(activity.editNumber);
			consumed = true;
		}
		return consumed;
	}

}
