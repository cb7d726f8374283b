package unnamed;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;

import vat.check.lib.VATCheckProActivity;

public final class FocusSoftInputListener implements OnFocusChangeListener {

	private VATCheckProActivity activity;

	public FocusSoftInputListener(VATCheckProActivity acivity) {
		this.activity = acivity;
	}

	/**
	 * On gaining focus the window asks to keep the soft keyboard shown; losing focus changes
	 * nothing.
	 */
	public void onFocusChange(View arg0, boolean arg1) {
		if (arg1) {
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

}
