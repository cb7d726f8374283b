/*
 * Binds rows of stored VAT number checks from a cursor to a list layout. A row's id holds a
 * two-letter country code at the start and the number from its fourth character on. The fault
 * column takes priority over isvalid in choosing the row's colour, icon and message. The state
 * column drives the progress bar and the relative timestamp. newView and bindView share one
 * binding method, so a new row is filled as soon as it is inflated.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ocpsoft.pretty.time.PrettyTime;

import java.util.Date;
import java.util.Locale;

import vat.check.lib.provider.VATCheckCountryProvider;

public final class VatRowCursorAdapter extends SimpleCursorAdapter implements
		OnClickListener, OnLongClickListener {

	/**
	 * Layout resource inflated for each new row.
	 */
	private int layoutId;
	private Context context;

	public VatRowCursorAdapter(Context context, int layoutId, String[] from) {
		// No cursor and no target view ids are passed, so the base class sets up no column
		// binding; bindView below does all of it.
		super(context, layoutId, null, from, null, 0);
		this.context = context;
		this.layoutId = layoutId;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		bindRowViews(view, context, cursor);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(layoutId, parent, false);
		// The base adapter binds the same row again through bindView, which gives the same result
		// because binding only sets view properties.
		bindRowViews(view, context, cursor);
		return view;
	}

	/**
	 * Reads every displayed column from the cursor's current row and sets each affected view,
	 * since a recycled row still carries values from an earlier row.
	 */
	private void bindRowViews(View view, Context context, Cursor cursor) {
		String id = cursor.getString(cursor.getColumnIndex("_id"));
		// A new holder is made on every bind and stored as the bar's tag, so the tag always refers
		// to this row's bar.
		ProgressHolder holder = new ProgressHolder();
		holder.progressBar = (ProgressBar) view.findViewById(ResourceIds.iv_state);
		holder.progressBar.setOnClickListener(this);
		holder.progressBar.setTag(holder);

		String valid = cursor.getString(cursor
				.getColumnIndex("isvalid"));
		String fault = cursor.getString(cursor
				.getColumnIndex("fault"));
		String state = cursor.getString(cursor
				.getColumnIndex("state"));
		String name = cursor.getString(cursor
				.getColumnIndex("name"));
		String address = cursor.getString(cursor
				.getColumnIndex("address"));
		long timestamp = cursor.getLong(cursor
				.getColumnIndex("timestamp"));
		RelativeLayout rl_vatnumber = (RelativeLayout) view
				.findViewById(ResourceIds.rl_row_vatnumber);
		ImageView iv_valid = (ImageView) view
				.findViewById(ResourceIds.iv_valid);

		String resultStr = "";
		String detailsStr = "";

		// Faults are checked before validity, so a row with both a fault and isvalid "true" is
		// shown grey with the fault message.
		if ("SERVER_ERROR".equals(fault)) {
			rl_vatnumber.setBackgroundResource(ResourceIds.default_grey_box);
			detailsStr = context.getString(ResourceIds.service_unavail);
			iv_valid.setVisibility(View.INVISIBLE);
		} else if ("INVALID_INPUT".equals(fault)) {
			rl_vatnumber.setBackgroundResource(ResourceIds.default_grey_box);
			iv_valid.setVisibility(View.INVISIBLE);
			detailsStr = context.getString(ResourceIds.service_error);
		} else if ("MS_UNAVAILABLE".equals(fault)) {
			rl_vatnumber.setBackgroundResource(ResourceIds.default_grey_box);
			// The country name comes from the id's first two characters, lower-cased, and is
			// placed into the formatted message. An id starting with "DE" looks up "de".
			detailsStr = String
					.format(context.getString(ResourceIds.service_unavail_ms),
							context.getString(VATCheckCountryProvider
									.getInstance(this.context)
									.getCountry(
											id.subSequence(0, 2).toString()
													.toLowerCase()).getNameResource()));
			iv_valid.setVisibility(View.INVISIBLE);
		} else if ("SERVER_BUSY".equals(fault)) {
			rl_vatnumber.setBackgroundResource(ResourceIds.default_grey_box);
			detailsStr = context.getString(ResourceIds.service_unavail);
			iv_valid.setVisibility(View.INVISIBLE);
		} else if ("TIMEOUT".equals(fault)) {
			rl_vatnumber.setBackgroundResource(ResourceIds.default_grey_box);
			detailsStr = context.getString(ResourceIds.service_unavail) + ": "
					+ context.getString(ResourceIds.service_timeout);
			iv_valid.setVisibility(View.INVISIBLE);
		} else if ("false".equals(valid)) {
			iv_valid.setImageResource(ResourceIds.ic_invalid);
			iv_valid.setVisibility(View.VISIBLE);
			rl_vatnumber.setBackgroundResource(ResourceIds.default_red_box);
			// resultStr starts empty here, so it holds only the localized invalid text.
			resultStr = resultStr
					+ context.getString(ResourceIds.service_invalid);
		} else if ("true".equals(valid)) {
			iv_valid.setImageResource(ResourceIds.ic_valid);
			iv_valid.setVisibility(View.VISIBLE);
			rl_vatnumber.setBackgroundResource(ResourceIds.default_green_box);
			resultStr = resultStr
					+ context.getString(ResourceIds.service_valid);
			// Name and address each go on their own line, so the details start with a line break
			// followed by the name, then the address.
			if (name != null && name.length() > 0) {
				detailsStr = detailsStr + "\n" + name;
			}
			if (address != null && address.length() > 0) {
				detailsStr = detailsStr + "\n" + address;
			}
		} else {
			// Neither a known fault nor a known validity value applies, so the row shows the check
			// button's label followed by an ellipsis.
			iv_valid.setVisibility(View.INVISIBLE);
			rl_vatnumber.setBackgroundResource(ResourceIds.default_grey_box);
			detailsStr = context.getString(ResourceIds.btn_check) + " ...";
		}

		ImageView iv_flag = (ImageView) view
				.findViewById(ResourceIds.iv_flag);
		// The provider must know the id's country prefix, because the flag is read straight from
		// the entry getCountry returns.
		iv_flag.setImageResource(VATCheckCountryProvider.getInstance(
				this.context)
				.getCountry(id.substring(0, 2).toLowerCase())
				.getFlagResource());

		TextView tv_country = (TextView) view.findViewById(ResourceIds.tv_country);
		if (tv_country != null) {
			tv_country.setText(id.substring(0, 2).toUpperCase());
		}
		TextView tv_vatnumber = (TextView) view
				.findViewById(ResourceIds.tv_vatnumber);
		if (tv_vatnumber != null) {
			// The first three characters are skipped, so for an id "DEx123" only "123" is shown.
			tv_vatnumber.setText(id.substring(3));
		}

		TextView tv_timestamp = (TextView) view
				.findViewById(ResourceIds.tv_timestamp);
		// The relative time, such as "3 minutes ago", appears only for rows in the updated state.
		// The timestamp is taken as milliseconds since the epoch, as Date expects.
		if (tv_timestamp != null && "VATCheck.State.updated".equals(state)) {
			PrettyTime prettyTime = new PrettyTime(Locale.getDefault());
			tv_timestamp.setText(prettyTime.format(new Date(
					timestamp)));
			tv_timestamp.setVisibility(View.VISIBLE);
		} else if (tv_timestamp != null) {
			tv_timestamp.setVisibility(View.INVISIBLE);
		}

		TextView tv_validText = (TextView) view.findViewById(ResourceIds.tv_valid);
		if (tv_validText != null) {
			// resultStr is non-empty only in the valid and invalid cases, so fault rows remove the
			// validity text from the layout with GONE.
			if (resultStr.length() > 0) {
				tv_validText.setVisibility(View.VISIBLE);
				tv_validText.setText(resultStr);
			} else {
				tv_validText.setVisibility(View.GONE);
			}
		}
		TextView tv_details = (TextView) view.findViewById(ResourceIds.tv_details);
		LinearLayout ll_details = (LinearLayout) view.findViewById(ResourceIds.ll_details);
		if (tv_details != null) {
			if (detailsStr.length() > 0) {
				// ll_details is assumed to exist whenever tv_details does.
				ll_details.setVisibility(View.VISIBLE);
				tv_details.setVisibility(View.VISIBLE);
				tv_details.setText(detailsStr);
			} else {
				ll_details.setVisibility(View.GONE);
				tv_details.setVisibility(View.GONE);
			}
		}
		ProgressBar pb_state = (ProgressBar) view
				.findViewById(ResourceIds.iv_state);
		if (pb_state != null) {
			if (state != null) {
				// Other states leave the progress bar as it is
				if ("VATCheck.State.updating".equals(state)) {
					pb_state.setVisibility(View.VISIBLE);
				} else if ("VATCheck.State.updated".equals(state)) {
					pb_state.setVisibility(View.GONE);
				}
			} else {
				// A row with no state at all hides the bar.
				pb_state.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Clicks on the progress bar arrive here and do nothing.
	 */
	public void onClick(View v) {
	}

	public boolean onLongClick(View v) {
		return true;
	}

}
