package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import vat.check.lib.SelectCountryCodeActivity;

public final class CountryPickListener implements AdapterView.OnItemClickListener {

	private SelectCountryCodeActivity activity;

	public CountryPickListener(SelectCountryCodeActivity act) {
		activity = act;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();

		// Assumes the adapter holds CountryInfo objects; anything else throws ClassCastException
		// here.
		CountryInfo country = (CountryInfo) adapter.getItem(position);

		// setting the result for the activity intent and finishing the activity
		Intent data = new Intent();
		// The caller reads these four keys. The name is resolved to text here, while both flags
		// stay resource ids.
		data.putExtra("Country.id", country.getCode());
		data.putExtra("Country.name", activity.getString(country.getNameResource()));
		data.putExtra("Country.flagResource", country.getFlagResource());
		data.putExtra("Country.flagResourceSpace", country.getFlagResourceSpace());

		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
