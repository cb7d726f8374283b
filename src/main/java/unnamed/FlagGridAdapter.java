/*
 * Gives a grid one flag image per country known to the country provider, each sized 60 by 40
 * pixels. Item and id are both just the position, which is all that is needed to look up a flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import vat.check.lib.provider.VATCheckCountryProvider;

public final class FlagGridAdapter extends BaseAdapter {

	private Context context;

	public FlagGridAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		// Read from the provider on every call, so the grid follows the provider's current country
		// count.
		return VATCheckCountryProvider.getInstance(context).getCount();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setId(position);
			// These layout params are in pixels, not dp.
			imageView.setLayoutParams(new AbsListView.LayoutParams(60, 40));
			imageView.setBackgroundResource(VATCheckCountryProvider
					.getInstance(context).getFlagResourceAt(position));
		} else {
			imageView = (ImageView) convertView;
			imageView.setLayoutParams(new AbsListView.LayoutParams(60, 40));
			imageView.setBackgroundResource(VATCheckCountryProvider
					.getInstance(context).getFlagResourceAt(position));
			// The id is reset on reuse as well, so it always matches the position being shown.
			imageView.setId(position);
		}
		return imageView;
	}

}
