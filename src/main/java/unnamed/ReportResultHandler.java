/*
 * Receives message 1 carrying the report text, hides the progress bar, opens an e-mail app with
 * the report and then closes the activity. Other messages are ignored, and returning false leaves
 * further handling to the Handler.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import vat.check.lib.error.VATCheckErrorReportActivity;

/**
 * Receives the generated report and hands it to an e-mail app.
 */
public final class ReportResultHandler implements Handler.Callback {
	private VATCheckErrorReportActivity activity;

	public ReportResultHandler(VATCheckErrorReportActivity activity) {
		this.activity = activity;
	}

	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			try {
				final String report = (String) msg.obj;

				ProgressBar p = (ProgressBar) activity.findViewById(ResourceIds.progress);

				if (p != null) {
					p.setIndeterminate(false);
					p.setVisibility(View.GONE);
				}

				// A null report still hides the progress bar and re-enables the button, but leaves
				// the activity open.
				if (report != null) {
					Intent intent = new Intent(Intent.ACTION_SEND);

					intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vatcheck.example"});
					intent.putExtra(Intent.EXTRA_SUBJECT, "report - VAT check android");
					intent.putExtra(Intent.EXTRA_TEXT, report);

					intent.setType("message/rfc822");

					try {
						activity.startActivity(intent);
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(activity.getApplicationContext(), ResourceIds.errorreport_nomailapp, Toast.LENGTH_LONG).show();
					} catch (Exception ex) {
						Toast.makeText(activity.getApplicationContext(), "Send email activity failed: " + ex.toString(), Toast.LENGTH_LONG).show();
					}

					// The activity finishes even when no mail app was found; the toasts use the
					// application context, so they can outlive it.
					activity.finish();
				}
			} finally {
				if (VATCheckErrorReportActivity.getSendButton(activity) != null) {
					VATCheckErrorReportActivity.getSendButton(activity).setEnabled(true);
				}
			}
		}
		return false;
	}
}
