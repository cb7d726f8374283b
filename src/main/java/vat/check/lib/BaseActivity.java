package vat.check.lib;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import unnamed.EulaManager;
import unnamed.ResourceIds;

import vat.check.lib.widget.ScrollingTextView;

/** 
 * 
 * Base activity for VAT Check PRO. 
 * 
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Callback for activity creation.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		startTime = System.currentTimeMillis();
	}

	/**
	 * Hands a layout's &lt;fragment&gt; tag to the support library, which takes it only in the
	 * parentless form; the platform would build a platform fragment from it.
	 */
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		if ("fragment".equals(name)) {
			return onCreateView(name, context, attrs);
		}
		return super.onCreateView(parent, name, context, attrs);
	}

	/**
	 * Callback for activity destruction.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Report duration for this activity to analytics tracker.
	 * 
	 * @param activityIndicator String for activity identification.
	 */
	protected final void trackDuration(String activityIndicator) {
		long duration = System.currentTimeMillis() - startTime;
		EulaManager.sendUsageStatistics(getApplication(), "DURATION", activityIndicator, duration + "");
	}
	
	/**
	 * Callbacks for search key.
	 */
	@Override
	public boolean onSearchRequested() {
		// No search is started; the request is reported as handled.
		return true;
	}
	
	/**
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	/**
	 * Set ActionBar subtitle.
	 * 
	 * @param subtitle text shown as subtitle
	 */
	public final void setSubtitle(String subtitle) {
		ScrollingTextView actionbarTitle = (ScrollingTextView) findViewById(ResourceIds.tv_subtitle);
		actionbarTitle.setText(subtitle);
	}
	
    private long startTime = 0;
}
