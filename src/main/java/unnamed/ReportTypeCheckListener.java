/*
 * Listens to the report type radio group and tells the error report activity that its input
 * changed on every selection, whichever button was picked.
 */
package unnamed;

import android.widget.RadioGroup;

import vat.check.lib.error.VATCheckErrorReportActivity;

public final class ReportTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	private VATCheckErrorReportActivity activity;

	public ReportTypeCheckListener(VATCheckErrorReportActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		VATCheckErrorReportActivity.onInputChanged(activity);
	}
}
