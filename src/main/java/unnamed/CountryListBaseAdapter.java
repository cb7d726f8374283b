package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of items, in list order; a subclass builds each row in
 * getView(int, View).
 */
public abstract class CountryListBaseAdapter extends BaseAdapter {

	protected Context context;
	protected List items;

	public CountryListBaseAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public final void addItem(Object item) {
		items.add(item);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView);
	}

	public abstract View getView(int position, View convertView);
}
