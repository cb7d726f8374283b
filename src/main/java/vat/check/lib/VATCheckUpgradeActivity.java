/*
 * Upgrade screen for free users: a headline with an optional price sentence and a grid of flags.
 * Clicks handled by onClick and any tapped flag both open the market URL from the app config and
 * close the screen. Closing reports the time spent under the tag "PRO".
 */
package vat.check.lib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import unnamed.EulaManager;
import unnamed.FlagGridAdapter;
import unnamed.ResourceIds;

/**
 * Free users: Activity for upgrade.
 * 
 */
public class VATCheckUpgradeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle) 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceIds.upgrade);

		titleView = (TextView)findViewById(ResourceIds.upgrade_toptext_01);
		String text = getString(ResourceIds.service_pro_buy_1);
		// The price sentence is appended only when service_pro_buy_4 is non-empty, the same rule
		// the main screen uses.
		if (getString(ResourceIds.service_pro_buy_4) != null && !getString(ResourceIds.service_pro_buy_4).equals("")) {
			text += " " + String.format(getString(ResourceIds.service_pro_buy_4), getString(ResourceIds.service_pro_buy_price));
		}
		titleView.setText(text);
		flagsGrid = (GridView) findViewById(ResourceIds.upgade_flags_grid);
		adapter = new FlagGridAdapter(this);
		flagsGrid.setAdapter(adapter);
		
		// setColumnWidth takes pixels, so columns are 50 pixels wide whatever the screen density.
		flagsGrid.setColumnWidth(50);
		flagsGrid.setBackgroundResource(ResourceIds.default_grey_box);
		
		flagsGrid.setOnItemClickListener(this);
	}

	/**
	 * Redirect to upgrade location.
	 */
	private void openUpgradePage() {
		// Reports "C_P_M" before leaving, the same tag openMarket uses on the main screen.
		EulaManager.sendUsageStatistics(getApplication(), "C_P_M", "PRO", "");
		Uri uri = Uri.parse(VATCheckProApp.getConfig().getMarketUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);		
	}
	
	/**
	 * Redirect to upgrade location ('Upgrade' button).
	 */
	@Override
	public void onClick(View v) {
		openUpgradePage();
		// Finishing means returning from the market does not show this screen again.
		this.finish();
	}

	/**
	 * Redirect to upgrade location (Grid Item).
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// A flag tap does the same as the upgrade button, whatever the position.
		openUpgradePage();
		this.finish();
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {		
        // Reports time since BaseActivity.onCreate under the tag "PRO".
        trackDuration("PRO"); // upgrade activity
        super.onDestroy();
	}

  private TextView titleView;
  private GridView flagsGrid;
  private FlagGridAdapter adapter;
}
