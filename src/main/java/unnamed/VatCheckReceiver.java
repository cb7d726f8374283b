/*
 * Reacts to broadcasts on behalf of a VATCheckProActivity by changing its fields directly.
 * Update-started and update-finished actions, named with the configured prefix, raise and lower
 * activity.retryCount and show or hide the action-bar progress bar. Three connectivity actions
 * show or hide the activity's connectivity warning. Any other action is read as a referrer whose
 * utm_campaign value is reported as usage statistics.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Toast;

import java.util.Map;

import vat.check.lib.VATCheckProActivity;
import vat.check.lib.VATCheckProApp;

public final class VatCheckReceiver extends BroadcastReceiver {

	private VATCheckProActivity activity;

	public VatCheckReceiver(VATCheckProActivity act) {
		super();
		activity = act;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// an update has started
		if (action.equals(VATCheckProApp.getConfig().getBroadcastPrefix() + "VATCheck.UPDATE_INTENT")) {
			// increase the counter
			activity.retryCount++;
			// show the indeterminate progressbar in actionBar
			activity.actionBar.setProgressBarVisibility(View.VISIBLE);
		}

		else if (action.equals(VATCheckProApp.getConfig().getBroadcastPrefix() + "VATCheck.UPDATED_INTENT")) {
			// decrease the counter
			activity.retryCount--;

			// Uses <= so that a finish arriving without a matching start still hides the bar, even
			// though it drives the count below zero.
			if (activity.retryCount <= 0) {
				// hide the indeterminate progressbar
				activity.actionBar.setProgressBarVisibility(View.INVISIBLE);

				// While HINT_CONTEXT_MENU reads false, the hint appears after every finished
				// batch; nothing here sets the flag.
				if (!activity.prefs.getBoolean("HINT_CONTEXT_MENU", false)) {
					Toast.makeText(activity, ResourceIds.service_hint_longpress, Toast.LENGTH_LONG).show();
				}
			}
		}

		else if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
			NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

			// A missing network-info extra counts as disconnected.
			if (info != null && NetworkInfo.State.CONNECTED.equals(info.getState())) {
				activity.hideConnectivityWarning();
			}

			else {
				activity.showConnectivityWarning();
			}
		}

		else if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
			if (activity.isOnline()) {
				activity.hideConnectivityWarning();
			}

			else {
				activity.showConnectivityWarning();
			}
		}

		else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
			if (activity.isOnline()) {
				activity.hideConnectivityWarning();
			}

			else {
				activity.showConnectivityWarning();
			}
		}

		else // read the campaign from the referrer extra and report it
		{
			String referrer = intent.getStringExtra("referrer");

			// Replaces an absent referrer with an empty string, so QueryParser.parse receives a
			// non-null input.
			if (referrer == null) {
				referrer = "";
			}

			Map<?, ?> parameters = QueryParser.parse(referrer);

			String vat = (String) parameters.get("utm_campaign");

			if (vat != null) {
				EulaManager.sendUsageStatistics(activity.getApplication(), "C_P_C", "MAI", vat);
			}
		}
	}
}
