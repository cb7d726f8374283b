/*
 * Click listener for the bug report option: it sets the error report activity's report type to 1,
 * but leaves a crash report's type unchanged.
 */
package unnamed;

import android.view.View;

import vat.check.lib.error.VATCheckErrorReportActivity;

public final class BugTypeClickListener implements View.OnClickListener {
	private VATCheckErrorReportActivity activity;

	public BugTypeClickListener(VATCheckErrorReportActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (!VATCheckErrorReportActivity.isCrashReport(activity)) {
			VATCheckErrorReportActivity.setReportType(activity, 1);
		}
	}
}
