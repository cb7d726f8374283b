/*
 * Handles a change to the usage-statistics preference. It reports the new value, copies it into
 * the prefs activity's flag and saves it under ENABLE_USAGE_STATISTICS.
 */
package unnamed;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

import vat.check.lib.VATCheckProPrefsActivity;

public final class UsageStatsPrefListener implements OnPreferenceChangeListener {

	private VATCheckProPrefsActivity activity;

	public UsageStatsPrefListener(VATCheckProPrefsActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The event is sent before the flag is updated.
		EulaManager.sendUsageStatistics(activity.getApplication(),
				"C_P_S", "PRE",
				newValue.toString());

		// Only the text "false" turns statistics off; any other value turns them on.
		if ("false".equals(newValue.toString())) {
			VATCheckProPrefsActivity.setUsageStatsEnabled(activity, false);
		} else {
			VATCheckProPrefsActivity.setUsageStatsEnabled(activity, true);
		}
		activity.prefsEditor.putBoolean(
				"ENABLE_USAGE_STATISTICS",
				VATCheckProPrefsActivity.isUsageStatsEnabled(activity));
		activity.prefsSaver.write(activity.prefsEditor);
		// Returning true lets the preference store the new value as well.
		return true;
	}
}
