/*
 * Lists stored VAT checks from the content provider through a CursorLoader into a
 * VatRowCursorAdapter, and turns row taps and context menu choices into actions. onActivityCreated
 * caches the host activity, sets the adapter and starts the loader, and the loader callbacks swap
 * cursors into the adapter. The context menu records the pressed row in selectedPosition, and
 * onMenuItemClick reads that row again to delete or refresh it through services, share its details
 * or search its address in a maps app.
 */
package vat.check.lib.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;

import unnamed.AbstractEditorWriter;
import unnamed.EulaManager;
import unnamed.ResourceIds;
import unnamed.VatRowCursorAdapter;

import vat.check.lib.VATCheckProActivity;
import vat.check.lib.provider.VATCheckContentProvider;
import vat.check.lib.service.VATCheckDetailsUpdateService;
import vat.check.lib.service.VATCheckListUpdateService;

/**
 * Does set the list adapter and enables the Loader.<br>
 * Responsible for actions for ListView rows like tap, contextmenu, etc.<br>
 * For ListView row rendering see {@link VatRowCursorAdapter}
 */
public class VATCheckListFragment extends ListFragment implements LoaderCallbacks<Cursor>, OnMenuItemClickListener {

	/**
	 * These columns feed both the loader query and the row adapter; CursorAdapter needs the "_id"
	 * column.
	 */
	private static final String[] projection = {
		"id", 
		"_id", 
		"state",
		"isvalid",
		"fault",
		"name", 
		"address",
		"timestamp"
	};
	
	private SimpleCursorAdapter adapter;
	/**
	 * Stays -1 until a context menu is opened; onMenuItemClick relies on the value set there.
	 */
	private int selectedPosition = -1;
	private FragmentActivity activity;
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Queries every row with no selection or sort order.
		return new CursorLoader(activity, VATCheckContentProvider.contentUri, projection, null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		changeCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's cursor; closing it is left to the loader.
		adapter.swapCursor(null);
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

    	super.onActivityCreated(savedInstanceState);
    	// Cached before initLoader, because onCreateLoader builds its CursorLoader with this
    	// activity.
    	activity = getActivity();

		adapter = new VatRowCursorAdapter(activity, ResourceIds.row_vatnumber, projection);
		setListAdapter(adapter);
		
		registerForContextMenu(getListView());
		
		// Loader id 0 is the only loader used here; this fragment receives its callbacks.
		getLoaderManager().initLoader(0, savedInstanceState, this);
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(ResourceIds.generic_list, container, false);
    }

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        //
        // do hint for context menu
        //
		SharedPreferences prefs = activity.getSharedPreferences("prefs", 0);
		SharedPreferences.Editor editor = prefs.edit();
		AbstractEditorWriter editorWriter = EulaManager.createEditorWriter(activity);

		// The flag is written once, on the first context menu, and written through EulaManager's
		// editor writer.
		boolean hasHintBeenShown = prefs.getBoolean("HINT_CONTEXT_MENU", false);
		
		if(!hasHintBeenShown) {

			editor.putBoolean("HINT_CONTEXT_MENU", true);

			editorWriter.write(editor);
		}
		
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
		
		selectedPosition = info.position;
        
		Cursor cursor = adapter.getCursor();
		// Moves the adapter's shared cursor to the pressed row to read its id and address.
		cursor.moveToPosition(selectedPosition);
		String validNumber = cursor.getString(cursor.getColumnIndex("id"));
		String address = cursor.getString(cursor.getColumnIndex("address"));
		
		menu.clearHeader();
		menu.clear();
		menu.setHeaderTitle(validNumber);
		// Item ids 0 to 2 match the delete, refresh and share branches of onMenuItemClick.
		menu.add(0, 0, 0, getString(ResourceIds.service_delete));
		menu.add(0, 1, 0, getString(ResourceIds.service_refresh));
		menu.add(0, 2, 0, getString(ResourceIds.service_share_details));
		
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.getItem(0).setOnMenuItemClickListener(this);
		menu.getItem(1).setOnMenuItemClickListener(this);
		menu.getItem(2).setOnMenuItemClickListener(this);
		
		// search maps only for rows with an address
		if(address != null && address.length() > 0) {
			menu.add(0, 3, 0, getString(ResourceIds.service_search_maps));
			// Index 3 exists here because three items were added before it.
			menu.getItem(3).setOnMenuItemClickListener(this);
		}
	}

	/**
	 * Handles the context menu items of a row.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {

		// Stays true only for delete and refresh; the share and maps branches reach the line that
		// sets it to false.
		boolean consumed = true;
		
		Cursor cursor = adapter.getCursor();
		// Reads the row recorded when the menu opened, not the cursor's current position.
		cursor.moveToPosition(selectedPosition);
		String validNumber = cursor.getString(cursor.getColumnIndex("id"));
		
		// delete
		if (item.getItemId() == 0) {
			String event = "C_H_C_D";
			EulaManager.sendUsageStatistics(this.activity.getApplication(), event, "HIS", validNumber);

			// Deletion runs in VATCheckListUpdateService, which gets the REMOVE flag and the row
			// id.
			Intent intent = new Intent(this.activity, VATCheckListUpdateService.class);
			intent.putExtra("VATCheck.REMOVE", true);
			intent.putExtra("VATCheck.id", validNumber);
			
			this.activity.startService(intent);
		} 
		// update
		else if (item.getItemId() == 1) {
			String event = "C_H_C_R";
			EulaManager.sendUsageStatistics(this.activity.getApplication(), event, "HIS", validNumber);

	    	// Refresh is handed to VATCheckDetailsUpdateService with the UPDATE flag and the row
	    	// id.
	    	Intent intent = new Intent(this.activity, VATCheckDetailsUpdateService.class);
			intent.putExtra("VATCheck.UPDATE", true);
			intent.putExtra("VATCheck.id", validNumber);
		
			this.activity.startService(intent);
		} 
		else {
			// share
			if (item.getItemId() == 2) {
				String event = "C_H_C_S";
				EulaManager.sendUsageStatistics(this.activity.getApplication(), event, "HIS", validNumber);
			
				String isValid = cursor.getString(cursor.getColumnIndex("isvalid"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String address = cursor.getString(cursor.getColumnIndex("address"));

				// The text is the id, a "valid: " line, then name and address lines only if
				// non-empty, for example "DE123\nvalid: true\nSome Name\nMain St 1".
				StringBuilder buffer = new StringBuilder(String.valueOf(validNumber));

				buffer.append("\n").append("valid: ").append(isValid);
				
				if(name != null && name.length() > 0) {
					buffer.append("\n").append(name);
				}
				if(address != null && address.length() > 0) {
					buffer.append("\n").append(address);
				}
				
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, validNumber);
				intent.putExtra(Intent.EXTRA_TEXT, buffer.toString());
				
				Intent chooser = Intent.createChooser(intent, "Share details");
				startActivity(chooser);
				
			}
			// search maps
			else if(item.getItemId() == 3) {
				String event = "C_H_C_M";
				EulaManager.sendUsageStatistics(this.activity.getApplication(), event, "HIS", validNumber);
			
				String name = cursor.getString(cursor.getColumnIndex("name"));
				if (name != null) {
					name = name.replaceAll("\n", ", ").replaceAll(" ", "+");
				}
				// The address is not null-checked here because item 3 is only added for rows with
				// a non-empty address; "Main St 1\nTown" becomes "Main+St+1,+Town".
				String address = cursor.getString(cursor.getColumnIndex("address")).replaceAll("\n", ", ").replaceAll(" ", "+");
				
				// The geo URI with 0,0 coordinates and a q parameter asks a maps app to search for
				// the address text.
				Intent searchAddress = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + address));
				Intent intentChooser = Intent.createChooser(searchAddress, "Search maps..");

				startActivity(intentChooser);
			}
			consumed = false;
		}
		
		return consumed;
	}
	
	/**
	 * Row click: passes the country code (first 2 characters) and the number to the activity.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(position);
		String validNumber = cursor.getString(cursor.getColumnIndex("id"));

		// Only a VATCheckProActivity host gets the split: the first two characters as country and
		// everything from index 3 on as the number, so "DE-123" gives "DE" and "123". Ids shorter
		// than three characters make substring throw.
		if(this.activity instanceof VATCheckProActivity) {
			((VATCheckProActivity) this.activity).setCountryAndNumber(validNumber.substring(0, 2), validNumber.substring(3));
		}
	}
	
	private void changeCursor(Cursor cursor) {
		// swapCursor does not close the old cursor; the loader manages cursor lifetimes.
		adapter.swapCursor(cursor);
	}
}
