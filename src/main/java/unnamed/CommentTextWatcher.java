/*
 * Text watcher for the comment field that ignores the before and during callbacks and, after each
 * completed edit, tells the error report activity that its input changed.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import vat.check.lib.error.VATCheckErrorReportActivity;

public final class CommentTextWatcher implements TextWatcher {
	private VATCheckErrorReportActivity activity;

	public CommentTextWatcher(VATCheckErrorReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		VATCheckErrorReportActivity.onInputChanged(activity);
	}
}
