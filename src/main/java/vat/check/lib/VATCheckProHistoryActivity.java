/*
 * Verification history screen: sets a pro-dependent title, the FAQ action and a subtitle, and
 * offers a menu item that asks VATCheckListUpdateService to clear the history, the same service
 * the main screen sends add requests to. Closing it reports the time spent under the tag "HIS".
 */
package vat.check.lib;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.markupartist.android.widget.ActionBar;

import java.util.Locale;

import unnamed.ResourceIds;

import vat.check.lib.service.VATCheckListUpdateService;

/** 
 * 
 * Verification history activity for VAT Check PRO. 
 * 
 */
public class VATCheckProHistoryActivity extends vat.check.lib.BaseActivity {

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle) 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceIds.history);

		ActionBar actionBar = (ActionBar) findViewById(ResourceIds.actionbar_history);
		// Same title rule as the main screen, depending on the pro content provider.
		if (VATCheckProApp.getInstance().isPro()) {
			actionBar.setTitle(getText(ResourceIds.app_name_pro));
		}	else {
			actionBar.setTitle(getText(ResourceIds.app_name_branded));
		}

    // The FAQ file follows the device language, with "faq.mdown" used as the fallback.
    Intent intent = new Intent().setClass(this, WebViewActivity.class);
  	intent.putExtra("Object.NAME", getString(ResourceIds.service_faq));
    intent.putExtra("Object.MIME_TYPE", "text");
    intent.putExtra("Object.PATH", "faq" + "-" + Locale.getDefault().getLanguage() + ".mdown");
    intent.putExtra("Object.PATH_FALLBACK", "faq.mdown");
    actionBar.addAction(new ActionBar.IntentAction(this, intent, ResourceIds.ic_faq));
		
		// setting subtitle in ActionBar.
    setSubtitle(getString(ResourceIds.service_history));
	}
	
	/**
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * The service does the clearing; this only sends the "VATCheck.CLEAR" flag.
	 */
	private void clearHistory() {
		Intent service = new Intent(this, VATCheckListUpdateService.class);
		service.putExtra("VATCheck.CLEAR", true);
		startService(service);
	}

	/**
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(ResourceIds.history_menu, menu);
		return true;
	}

	/**
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean processed = false;			
		
		// Any other item goes to BaseActivity, which reports it as handled.
		if (item.getItemId() == ResourceIds.menu_clear) {
			processed = true;
			
			clearHistory();
		} else {
			processed = super.onOptionsItemSelected(item);
		}
			
		return processed;
	}
	
	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Reports the time since BaseActivity.onCreate under "HIS" before teardown.
		trackDuration("HIS"); // history activity
		super.onDestroy();
	}
}
