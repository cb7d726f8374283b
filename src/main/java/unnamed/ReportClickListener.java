/*
 * Click handler for the send button. It shows an indeterminate progress bar, disables the button
 * and prepares the report, then builds the report on a background thread named ReportGenerator.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import vat.check.lib.error.VATCheckErrorReportActivity;

public final class ReportClickListener implements View.OnClickListener {
	private VATCheckErrorReportActivity activity;

	public ReportClickListener(VATCheckErrorReportActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		ProgressBar p = (ProgressBar) activity.findViewById(ResourceIds.progress);

		if (p != null) {
			p.setVisibility(View.VISIBLE);
			p.setIndeterminate(true);
		}
		VATCheckErrorReportActivity.getSendButton(activity).setEnabled(false);
		VATCheckErrorReportActivity.prepareReport(activity);

		// The button is re-enabled by the result handler when the report arrives; if starting the
		// thread fails, only this toast reports it.
		try {
			new Thread(new ReportGenerator(activity), "ReportGenerator").start();
		} catch (Throwable e) {
			Toast.makeText(activity, "Failed to generate report: " + e.toString(), Toast.LENGTH_LONG).show();
		}
	}
}
