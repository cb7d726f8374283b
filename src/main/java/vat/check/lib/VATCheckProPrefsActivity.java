/*
 * Settings screen built from the preferences resource: a usage statistics checkbox plus EULA,
 * changelog, feedback and rate entries, each with a listener object that gets this activity. The
 * statistics flag lives in memory while the screen is open and is written to the "prefs" file only
 * in onDestroy. onSaveInstanceState and onRestoreInstanceState carry the flag across recreation
 * and reopen the EULA or changelog dialog if it was showing. The static accessors let the listener
 * classes read and set the private fields.
 */
package vat.check.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;

import unnamed.AbstractEditorWriter;
import unnamed.ChangelogDialog;
import unnamed.DataDialogPrefListener;
import unnamed.ErrorReportPrefListener;
import unnamed.EulaManager;
import unnamed.InfoDialogPrefListener;
import unnamed.RatePrefListener;
import unnamed.ResourceIds;
import unnamed.UsageStatsPrefListener;

/**
 * Pro Settings Activity. 
 * 
 */
public class VATCheckProPrefsActivity
extends PreferenceActivity {

	/**
	 * Public so listener classes can write preferences through the same editor and writer.
	 */
	public SharedPreferences.Editor prefsEditor;
	public AbstractEditorWriter prefsSaver;
	private boolean usageStatsEnabled;
	private SharedPreferences prefs;
	private EulaManager eulaHelper;
	private ChangelogDialog changelogDialog;
	private long startTime = 0;

	/**
	 * The static accessors take the activity as an explicit argument instead of being instance
	 * methods.
	 */
	public static void setUsageStatsEnabled(VATCheckProPrefsActivity that, boolean usageStatsEnabled) {
		that.usageStatsEnabled = usageStatsEnabled;
	}
	public static boolean isUsageStatsEnabled(VATCheckProPrefsActivity that) {
		return that.usageStatsEnabled;
	}

	public static void setEulaHelper(VATCheckProPrefsActivity that, EulaManager eulaHelper) {
		that.eulaHelper = eulaHelper;
	}
	public static EulaManager getEulaHelper(VATCheckProPrefsActivity that) {
		return that.eulaHelper;
	}

	public static void setChangelogDialog(VATCheckProPrefsActivity that, ChangelogDialog changelogDialog) {
		that.changelogDialog = changelogDialog;
	}
	public static ChangelogDialog getChangelogDialog(VATCheckProPrefsActivity that) {
		return that.changelogDialog;
	}
	
	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		startTime = System.currentTimeMillis();

		prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Same writer factory the main screen uses for its preferences.
		prefsSaver = EulaManager.createEditorWriter(this);

		addPreferencesFromResource(ResourceIds.preferences);

		// A missing key counts as enabled.
		usageStatsEnabled = prefs.getBoolean("ENABLE_USAGE_STATISTICS", true);
		CheckBoxPreference cbpUsageStats = (CheckBoxPreference) getPreferenceScreen().findPreference("prefs_usage_stats");
		cbpUsageStats.setChecked(usageStatsEnabled);
		// The listener gets this activity and can reach the flag through the static accessors.
		cbpUsageStats.setOnPreferenceChangeListener(new UsageStatsPrefListener(this));
		
		// EULA and changelog preferences.
		findPreference("prefs_eula").setOnPreferenceClickListener(new DataDialogPrefListener(this));
		findPreference("prefs_changelog").setOnPreferenceClickListener(new InfoDialogPrefListener(this));
		findPreference("prefs_feedback").setOnPreferenceClickListener(new ErrorReportPrefListener(this));
		findPreference("prefs_rate").setOnPreferenceClickListener(new RatePrefListener(this));
	}


	/**
	 * @see android.preference.PreferenceActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// The only point where the flag reaches the preferences file; changes are kept in memory
		// until then.
		prefsEditor.putBoolean("ENABLE_USAGE_STATISTICS", usageStatsEnabled);
		prefsSaver.write(prefsEditor);
				
		// This class is not a BaseActivity, so it uses its own trackDuration with the tag "PRE".
		trackDuration("PRE"); // preferences activity
		if (eulaHelper != null) {
			eulaHelper.dismissDialog();	
		}
		if (changelogDialog != null) {
			changelogDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * @see android.preference.PreferenceActivity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Restoring runs after onCreate, so the saved value overrides the one read from
		// preferences.
		usageStatsEnabled = savedInstanceState.getBoolean("ENABLE_USAGE_STATISTICS", true);
		CheckBoxPreference cbpUsageStats = (CheckBoxPreference) getPreferenceScreen().findPreference("prefs_usage_stats");
		cbpUsageStats.setChecked(usageStatsEnabled);

		// Dialogs are not kept across recreation, so each one showing at save time is built and
		// shown again.
		if (savedInstanceState.getBoolean("SHOWING_EULA", false)) {
			eulaHelper = new EulaManager();
			eulaHelper.showInfoDialog(this);
		}
		if (savedInstanceState.getBoolean("SHOWING_CHANGELOG", false)) {
			changelogDialog = new ChangelogDialog(this);
			changelogDialog.getDialog().show();
		}
	}

	/**
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("ENABLE_USAGE_STATISTICS", usageStatsEnabled);
		// Each flag is false when its dialog object was never created.
		outState.putBoolean("SHOWING_EULA", eulaHelper != null && eulaHelper.isDialogShowing());
		outState.putBoolean("SHOWING_CHANGELOG", changelogDialog != null && changelogDialog.isShowing());
	}

  /**
   * Measures from startTime set in onCreate and reports it as "DURATION".
   */
  private void trackDuration(String activityIndicator) {
		long duration = System.currentTimeMillis() - startTime;
		EulaManager.sendUsageStatistics(getApplication(), "DURATION", activityIndicator, duration + "");
	}
}
