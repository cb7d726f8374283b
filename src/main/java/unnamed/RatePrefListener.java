/*
 * On a preference click, records a usage-statistics event and opens the app's store details page
 * with an ACTION_VIEW intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import vat.check.lib.VATCheckProApp;
import vat.check.lib.VATCheckProPrefsActivity;

public final class RatePrefListener implements OnPreferenceClickListener {

	private VATCheckProPrefsActivity activity;

	public RatePrefListener(VATCheckProPrefsActivity activity) {
		this.activity = activity;
	}

	public boolean onPreferenceClick(Preference preference) {
		EulaManager.sendUsageStatistics(activity.getApplication(),
				"C_P_R", "PRE", "");
		// The package id is a fixed prefix followed by the configured language value, so the
		// target listing changes with that value.
		Uri uri = Uri.parse("market://details?id=vat.check."
				+ VATCheckProApp.getConfig().getLanguage());
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(marketIntent);
		// Returning false lets the preference's default click handling run after the store page
		// opens.
		return false;
	}

}
