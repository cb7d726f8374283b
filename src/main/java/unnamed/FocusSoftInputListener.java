/*
 * When the watched view gains focus, sets the activity window's soft input mode so the keyboard is
 * shown. Losing focus changes nothing, so the mode stays set.
 */
package unnamed;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;

import vat.check.lib.VATCheckProActivity;

public final class FocusSoftInputListener implements OnFocusChangeListener {

	private VATCheckProActivity activity;

	public FocusSoftInputListener(VATCheckProActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

}
