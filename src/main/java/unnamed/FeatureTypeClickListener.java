/*
 * Click listener that sets the error report activity's report type to 2, without the crash-report
 * check the bug option makes.
 */
package unnamed;

import android.view.View;

import vat.check.lib.error.VATCheckErrorReportActivity;

public final class FeatureTypeClickListener implements View.OnClickListener {
	private VATCheckErrorReportActivity activity;

	public FeatureTypeClickListener(VATCheckErrorReportActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		VATCheckErrorReportActivity.setReportType(activity, 2);
	}
}
