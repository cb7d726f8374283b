/*
 * On a preference click, records a usage-statistics event, then builds a new ChangelogDialog,
 * stores it on the prefs activity and shows it. Each click replaces the stored dialog with a new
 * one. Returning false keeps the default click handling.
 */
package unnamed;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import vat.check.lib.VATCheckProPrefsActivity;

public final class InfoDialogPrefListener implements OnPreferenceClickListener {

	private VATCheckProPrefsActivity activity;

	public InfoDialogPrefListener(VATCheckProPrefsActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		EulaManager.sendUsageStatistics(activity.getApplication(),
				"C_P_CL", "PRE", "");

		VATCheckProPrefsActivity.setChangelogDialog(activity,
				new ChangelogDialog(activity));
		VATCheckProPrefsActivity.getChangelogDialog(activity).getDialog().show();
		return false;
	}
}
