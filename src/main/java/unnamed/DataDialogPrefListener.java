/*
 * On a preference click, installs a fresh EulaManager as the prefs activity's helper and shows its
 * info dialog. Returning false lets the preference's default click handling run as well.
 */
package unnamed;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import vat.check.lib.VATCheckProPrefsActivity;

public final class DataDialogPrefListener implements OnPreferenceClickListener {

	private VATCheckProPrefsActivity activity;

	public DataDialogPrefListener(VATCheckProPrefsActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		VATCheckProPrefsActivity.setEulaHelper(activity,
				new EulaManager());
		VATCheckProPrefsActivity.getEulaHelper(activity).showInfoDialog(
				activity);
		return false;
	}
}
