/*
 * Lists every country the country provider returns and lets the user pick one; the click handling
 * lives in CountryPickListener, which gets this activity. The action bar title depends on the pro
 * check, and closing the screen reports how long it was open under the tag "SEL".
 */
package vat.check.lib;

import android.os.Bundle;
import android.widget.ListView;

import com.markupartist.android.widget.ActionBar;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.CountryInfo;
import unnamed.CountryListAdapter;
import unnamed.CountryPickListener;
import unnamed.ResourceIds;

import vat.check.lib.provider.VATCheckCountryProvider;

/**
 * Country selection screen.
 */
public class SelectCountryCodeActivity extends vat.check.lib.BaseActivity {

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle) 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceIds.country);

		ActionBar actionBar = (ActionBar) findViewById(ResourceIds.actionbar_country);
		// The pro check asks a content provider, so the title switches to the pro name once that
		// provider answers.
		if (VATCheckProApp.getInstance().isPro()) {
			actionBar.setTitle(getText(ResourceIds.app_name_pro));
		}	else {
			actionBar.setTitle(getText(ResourceIds.app_name_branded));
		}

		// setting subtitle in ActionBar.
		setSubtitle(getString(ResourceIds.service_country));

		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(new CountryPickListener(this));

		// The adapter starts empty and is filled from the provider's collection below.
		final CountryListAdapter adapter = new CountryListAdapter(this, new ArrayList<CountryInfo>());
		listView.setAdapter(adapter);

		Collection<CountryInfo> list = (Collection<CountryInfo>) VATCheckCountryProvider.getInstance(this).getCountries();
		for(CountryInfo country : list) {
			adapter.addItem(country);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Duration is measured from BaseActivity.onCreate, so this must run before the activity is
		// torn down.
		trackDuration("SEL"); // select country code activity
		super.onDestroy();
	}
}
