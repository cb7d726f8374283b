/*
 * Fills list rows from CountryInfo items, showing each country's flag, its code in upper case and
 * its localized name, both in 18dp bold text. A recycled view is reused when one is passed in.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public final class CountryListAdapter extends CountryListBaseAdapter {

	public CountryListAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(final int position, View convertView) {
		//If our list item view is not instantiated we  inflate it
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with no parent, so the inflater does not apply layout params from a
			// container.
			convertView = inflater.inflate(ResourceIds.row_country, null);
		}

		//Get the current list item as a CountryInfo
		CountryInfo entry = (CountryInfo) items.get(position);
		// A null item leaves the view as it was, so a recycled row keeps the contents it last
		// showed.
		if (entry != null) {
			TextView tv_country = (TextView) convertView.findViewById(ResourceIds.tv_country);
			TextView tv_name = (TextView) convertView.findViewById(ResourceIds.tv_name);
			((ImageView) convertView.findViewById(ResourceIds.iv_flag)).setImageResource(entry.getFlagResource());
			// A code of "de" is shown as "DE".
			tv_country.setText(entry.getCode().toUpperCase());
			tv_country.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			tv_country.setTypeface(Typeface.DEFAULT_BOLD);
			tv_name.setText(context.getString(entry.getNameResource()));
			tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			tv_name.setTypeface(Typeface.DEFAULT_BOLD);
		}
		return convertView;
	}

}
