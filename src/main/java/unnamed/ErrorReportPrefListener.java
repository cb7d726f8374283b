/*
 * On a preference click, records a usage-statistics event and then opens the error report activity
 * from the prefs screen.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import vat.check.lib.VATCheckProPrefsActivity;
import vat.check.lib.error.VATCheckErrorReportActivity;

public final class ErrorReportPrefListener implements
		OnPreferenceClickListener {

	private VATCheckProPrefsActivity activity;

	public ErrorReportPrefListener(VATCheckProPrefsActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		EulaManager.sendUsageStatistics(activity.getApplication(),
				"C_P_F", "PRE", "");

		Intent intent = new Intent(activity, VATCheckErrorReportActivity.class);
		activity.startActivity(intent);
		// Returning false leaves the preference's default click behaviour in place after the
		// activity has started.
		return false;
	}

}
