/*
 * Main screen where the user picks a country, types a VAT number and verifies it; a number that
 * VatNumberFormatter accepts is sent to VATCheckListUpdateService as an add request. onCreate runs
 * in a fixed order: preferences and first-run statistics, pro or free layout, broadcast receiver,
 * input views, and only then restoreCountry, which needs the views and textWatcher already set.
 * The current country is applied the same way in restoreCountry, setCountryAndNumber and
 * onActivityResult: flag images, code text, keyboard type and the watcher's country code. The
 * chosen code persists in the "prefs" file.
 */
package vat.check.lib;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.markupartist.android.widget.ActionBar;

import java.util.Locale;

import unnamed.AbstractEditorWriter;
import unnamed.CountryInfo;
import unnamed.EditorActionVerifyListener;
import unnamed.EulaManager;
import unnamed.FocusSoftInputListener;
import unnamed.LaunchCounter;
import unnamed.ResourceIds;
import unnamed.VatCheckReceiver;
import unnamed.VatNumberFormatter;
import unnamed.VatTextWatcher;

import vat.check.lib.provider.VATCheckCountryProvider;
import vat.check.lib.service.VATCheckListUpdateService;

/** 
 * 
 * Main activity for VAT Check PRO. 
 * 
 */
public class VATCheckProActivity extends vat.check.lib.BaseActivity {
	/**
	 * Holds the number without its country prefix; btnVerify upper-cases it and joins it to the
	 * code shown in countryCodeView.
	 */
	public EditText editNumber;

	public int retryCount = 0;

	public ActionBar actionBar;
	public android.content.SharedPreferences prefs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.main);
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// The "prefs" file is the one VATCheckProBackupAgent backs up and the preferences screen
		// also writes.
		prefs = getSharedPreferences("prefs", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		prefsSaver = EulaManager.createEditorWriter(this);
		
		// On the first run only the flag is stored and the display size is reported; every later
		// launch reports "OPEN" with the incremented launch count instead.
		if (!prefs.getBoolean("RUN_ONCE", false)) {
			prefsEditor.putBoolean("RUN_ONCE", true);
			prefsSaver.write(prefsEditor);

			EulaManager.sendDeviceInfo(getApplication(), getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		}
		// we have to count sessions only if not being run for the first time.
		else {
			EulaManager.sendUsageStatistics(this.getApplication(),"OPEN", "MAI", LaunchCounter.incrementLaunchCount(this));
		}

		actionBar = (ActionBar) findViewById(ResourceIds.actionbar_main);
		// Pro users see no upgrade area at all, so all its views are hidden.
		if (VATCheckProApp.getInstance().isPro()) {
			actionBar.setTitle(getText(ResourceIds.app_name_pro));
			findViewById(ResourceIds.shadow_up).setVisibility(View.GONE);
			findViewById(ResourceIds.text_upgrade_to_pro).setVisibility(View.GONE);
			findViewById(ResourceIds.button_iv_upgrade).setVisibility(View.GONE);
			findViewById(ResourceIds.button_ll_upgrade).setVisibility(View.GONE);
			findViewById(ResourceIds.upgrade_buttonbar).setVisibility(View.GONE);
		}
		else {
			actionBar.setTitle(getText(ResourceIds.app_name_branded));

			// Hide buy button if LaunchCounter says no prompt is due.
			if (LaunchCounter.getPromptDue() == true) {
				// The headline is service_pro_buy_3 filled with the pro app name.
				String text = String.format(getString(ResourceIds.service_pro_buy_3), getString(ResourceIds.app_name_pro));	
				// The price sentence is appended only when service_pro_buy_4 is non-empty, e.g. an
				// empty string leaves just the headline.
				if (getString(ResourceIds.service_pro_buy_4) != null && !getString(ResourceIds.service_pro_buy_4).equals("")) {
					text += " " + String.format(getString(ResourceIds.service_pro_buy_4), getString(ResourceIds.service_pro_buy_price));
				}
				TextView purchaseText = (TextView) findViewById(ResourceIds.text_upgrade_to_pro);
				purchaseText.setText(text);
			}
			else {
				// No prompt due: the upgrade bar and its buttons are removed from the layout.
				findViewById(ResourceIds.shadow_up).setVisibility(View.GONE);
				findViewById(ResourceIds.button_upgrade).setVisibility(View.GONE);
				findViewById(ResourceIds.button_iv_upgrade).setVisibility(View.GONE);
				findViewById(ResourceIds.button_ll_upgrade).setVisibility(View.GONE);
				findViewById(ResourceIds.upgrade_buttonbar).setVisibility(View.GONE);
			}
		}

		// setup receiver/intent to service.
		networkReceiver = new VatCheckReceiver(this);
		IntentFilter broadcastFilter = new IntentFilter();
		// Both update actions carry the config's broadcast prefix, so the filter matches only that
		// prefix; the three platform actions add Wi-Fi and connectivity changes.
		broadcastFilter.addAction(VATCheckProApp.getConfig().getBroadcastPrefix() + "VATCheck.UPDATE_INTENT");
		broadcastFilter.addAction(VATCheckProApp.getConfig().getBroadcastPrefix() + "VATCheck.UPDATED_INTENT");
		broadcastFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		broadcastFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		broadcastFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(networkReceiver, broadcastFilter);

		flagBackgroundView = (ImageView) findViewById(ResourceIds.but_verify_flag);
		flagImageView = (ImageView) findViewById(ResourceIds.main_headline_spacer_1);
		countryCodeView = (TextView) findViewById(ResourceIds.editcountrycode);

		editNumber = (EditText) findViewById(ResourceIds.editnumber);
	  editNumber.setOnFocusChangeListener(new FocusSoftInputListener(this));
	  
		// The watcher must exist before restoreCountry, which sets its country code.
		textWatcher = new VatTextWatcher(this, editNumber);
	  editNumber.addTextChangedListener(textWatcher);
	  editNumber.setOnEditorActionListener(new EditorActionVerifyListener(this));
	  // Focusing the field selects its whole content so a new number replaces the old one.
	  editNumber.setSelectAllOnFocus(true);

	  // Needs the flag, code and number views and textWatcher assigned above.
	  restoreCountry();
	  
		Intent intent = new Intent().setClass(this, WebViewActivity.class);
  	intent.putExtra("Object.NAME", getString(ResourceIds.service_faq));
    intent.putExtra("Object.MIME_TYPE", "text");
    // The FAQ file follows the device language, e.g. "de" gives "faq-de.mdown", with "faq.mdown"
    // as the fallback.
    intent.putExtra("Object.PATH", "faq" + "-" + Locale.getDefault().getLanguage() + ".mdown");
    intent.putExtra("Object.PATH_FALLBACK", "faq.mdown");
    actionBar.addAction(new ActionBar.IntentAction(this, intent, ResourceIds.ic_faq));

    
    // Display 'no network' warning if necessary.
    if (isOnline()) {
    	hideConnectivityWarning();
    }
    else {
    	showConnectivityWarning();
    }
    
    // Kept in a field so onDestroy can close a EULA dialog still open.
    eulaManager = new EulaManager();
    eulaManager.showEulaIfNeeded(this);
	}

	public final void showConnectivityWarning() {
		findViewById(ResourceIds.tv_check_connectivity).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Also clears the field's error, but only when it is the network-down message; a format error
	 * stays visible.
	 */
	public final void hideConnectivityWarning() {
		findViewById(ResourceIds.tv_check_connectivity).setVisibility(View.GONE);

		if (editNumber.getError() != null && getString(ResourceIds.service_network_down).equals(editNumber.getError().toString())) {
			editNumber.setError(null);
		}
	}
	

	/**
	 * Set ActionBar subtitle with information about verified country.
	 */
	private void showCountryInfo() {
		// Subtitle reads as the service_info text, a colon and the country name, set by whichever
		// method chose the country.
		setSubtitle(getString(ResourceIds.service_info) + ": " + countryName);		
	}
	
	/**
	 * No active network means offline; a network still connecting already counts as online.
	 */
	public final synchronized boolean isOnline() {
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}

	/**
	 * Both targets use request code 100, the one onActivityResult handles; pro users get the
	 * country list, free users the upgrade screen.
	 */
	public void btnCountryName(View v) {
		EulaManager.sendUsageStatistics(getApplication(), "C_C", "MAI", countryCodeView.getText().toString());

		if (VATCheckProApp.getInstance().isPro()) {
			startActivityForResult(new Intent(this, SelectCountryCodeActivity.class), 100);
		}
		else {
			startActivityForResult(new Intent(this, VATCheckUpgradeActivity.class), 100);
		}
	}

	/**
	 * Called when the user clicks the 'Verify' button.
	 * 
	 * @param v
	 *          the "Verify" (but_verify)
	 */
	public void btnVerify(View v) {
		String country_code = countryCodeView.getText().toString();
		String vat_number = editNumber.getText().toString().toUpperCase();

		// The formatter gets "CODE-NUMBER" and returns an empty string for a valid number,
		// otherwise an error message shown on the field.
		String validation = VatNumberFormatter.getInstance(this).formatNumber(country_code + "-" + vat_number, true);
		// empty result means the number is valid
		if (validation.length() == 0) {
			// A valid number while offline is not sent; the field shows the network error instead.
			if (isOnline() == false) {
				editNumber.setError(getString(ResourceIds.service_network_down));
				showConnectivityWarning();
			}
			else {
				hideConnectivityWarning();

				// The id sent to the service has the same "CODE-NUMBER" form, e.g.
				// "IT-12345678901".
				String vatNumber = country_code + "-" + vat_number;

				addVerification(vatNumber);
				// Clears the field only after the request is handed off.
				editNumber.setText("");
        editNumber.setSelected(false);

        EulaManager.sendUsageStatistics(getApplication(), "CV_VALID", "MAI", country_code + "-" + vat_number);
			}
		}	else {
			editNumber.setError(validation);
			EulaManager.sendUsageStatistics(getApplication(), "CV_INVALID", "MAI", country_code + "-" + vat_number);
		}
	}

	private String getPreferredCountryCode() {
		return prefs.getString("PREFERRED_COUNTRY_CODE", null);
	}
	
	/**
	 * Writes only when the code differs: nothing stored or "de" stored with "it" given writes,
	 * "it" stored with "it" given does not.
	 */
	private void savePreferredCountryCode(String countryCode) {
		String current = prefs.getString("PREFERRED_COUNTRY_CODE", null);
		boolean changed = (current == null || !current.equals(countryCode));

		if (changed) {
			prefsEditor.putString("PREFERRED_COUNTRY_CODE", countryCode);
			prefsSaver.write(prefsEditor);
		}
	}
	
	private void restoreCountry() {
		CountryInfo countryItem;

		// Without a stored preference the provider's default country is shown.
		if (getPreferredCountryCode() == null) {
			VATCheckCountryProvider countryProvider = VATCheckCountryProvider.getInstance(this);
			countryItem = countryProvider.getDefaultCountry();
		}
		else {
			VATCheckCountryProvider countryProvider = VATCheckCountryProvider.getInstance(this);
			countryItem = countryProvider.getCountry(getPreferredCountryCode());
		}

		flagImageView.setImageResource(countryItem.getFlagResourceSpace());
    flagBackgroundView.setBackgroundResource(countryItem.getFlagResource());
		countryCodeView.setText(countryItem.getCode().toUpperCase());
		// Codes whose numbers may hold letters get a text keyboard without suggestions; the rest
		// get the phone keypad.
		if (VatNumberFormatter.getInstance(this).hasLetters(countryItem.getCode().toLowerCase())) {
			editNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		} else {
			editNumber.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		// The watcher gets the lower-case code while the view shows upper case.
		textWatcher.setCountryCode(countryItem.getCode().toLowerCase());
		countryName = getString(countryItem.getNameResource());

		showCountryInfo();
	}

	/**
	 * Called to override default country and vat number.
	 *  
	 * @param countryCode country code to select
	 * @param number VAT number to put into the input field
	 */
	public final void setCountryAndNumber(String countryCode, String number) {
		CountryInfo countryItem;

		VATCheckCountryProvider countryProvider = VATCheckCountryProvider.getInstance(this);
		// Lookup uses the lower-cased code, the form the other methods also pass to the watcher.
		countryItem = countryProvider.getCountry(countryCode.toLowerCase());

		flagImageView.setImageResource(countryItem.getFlagResourceSpace());
    flagBackgroundView.setBackgroundResource(countryItem.getFlagResource());
		countryCodeView.setText(countryCode.toUpperCase());
		if (VatNumberFormatter.getInstance(this).hasLetters(countryItem.getCode().toLowerCase())) {
			editNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		} else {
			editNumber.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		textWatcher.setCountryCode(countryItem.getCode().toLowerCase());
		// Unlike onActivityResult, this does not store the code as preferred; it clears any error,
		// sets the number and puts the cursor at its end.
		editNumber.setError(null);
		editNumber.setText(number);
		editNumber.setSelection(editNumber.getText().length());
		
		countryName = getString(countryItem.getNameResource());

		showCountryInfo();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// See which child activity is calling us back.
		switch (requestCode) {
		// Result of btnCountryName; a result without "Country.id" leaves the screen unchanged.
		case 100:
			if (resultCode == RESULT_OK) {
				if (!data.hasExtra("Country.id")) {
					// do nothing.
				}
				else {
		    	// set flags and text.
		    	flagImageView.setImageResource(data.getExtras().getInt("Country.flagResourceSpace"));
		      flagBackgroundView.setBackgroundResource(data.getExtras().getInt("Country.flagResource"));
		      countryCodeView.setText(data.getExtras().getString("Country.id").toUpperCase());
		  		if (VatNumberFormatter.getInstance(this).hasLetters(data.getExtras().getString("Country.id").toLowerCase())) {
		  			editNumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		  		} else {
		  			editNumber.setInputType(InputType.TYPE_CLASS_PHONE);
		  		}
		  		textWatcher.setCountryCode(data.getExtras().getString("Country.id").toLowerCase());
		  		// Setting the same text runs it through the text watcher again, now with the new
		  		// country code.
		  		editNumber.setText(editNumber.getText().toString());
		  		editNumber.setError(null);
		  		editNumber.setSelection(editNumber.getText().length());
		   	  		
		  		countryName = data.getExtras().getString("Country.name");
		  		showCountryInfo();
		  		
		  		// Stored so restoreCountry shows this country on the next start.
		  		savePreferredCountryCode(data.getExtras().getString("Country.id"));
				}
			}
			break;
		}
	}

	/**
	 * Only sends the request; storing the verification is left to the service.
	 */
	private void addVerification(String id) {
		Intent service = new Intent(this, VATCheckListUpdateService.class);
		service.putExtra("VATCheck.ADD", true);
		service.putExtra("VATCheck.id", id);
		startService(service);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {	
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(ResourceIds.main_menu, menu);
		// Reported each time the menu is built.
		EulaManager.sendUsageStatistics(getApplication(),"C_M_M", "MAI", "");
    return true;
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean processed = false;

		if (item.getItemId()== ResourceIds.menu_prefs) {
			processed = true;
			EulaManager.sendUsageStatistics(getApplication(),"C_M_M_P", "MAI", "");
			Intent settingsActivity = new Intent(getBaseContext(), VATCheckProPrefsActivity.class);
			startActivity(settingsActivity);
		}
		else if (item.getItemId()== ResourceIds.menu_history) {
			processed = true;
			EulaManager.sendUsageStatistics(getApplication(),"C_M_M_H", "MAI", "");
			Intent historyActivity = new Intent(this, VATCheckProHistoryActivity.class);
			// Request code 0 is not handled in onActivityResult, so returning from history changes
			// nothing here.
			startActivityForResult(historyActivity, 0);
		}
		
		// Unknown items go to BaseActivity, which reports every item as handled.
		if (processed == false) {
			processed = super.onOptionsItemSelected(item);
		}
		return processed;
	}
	
	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {		

        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(networkReceiver);
        
        trackDuration("MAI"); // main activity
        // eulaManager is set in onCreate, so the check covers a destroy before that point.
        if (eulaManager != null) {
        	eulaManager.dismissDialog();
        }
        
        super.onDestroy();
	}

	/**
	 * Same statistics tag and market URL as the upgrade screen's openUpgradePage.
	 */
	public void openMarket(View view) {
		EulaManager.sendUsageStatistics(getApplication(), "C_P_M", "PRO", "");
		Uri uri = Uri.parse(VATCheckProApp.getConfig().getMarketUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
 
	private ConnectivityManager connectivityManager;
	private BroadcastReceiver networkReceiver;
	
	private TextView countryCodeView;
	private ImageView flagBackgroundView;
	private ImageView flagImageView;

	private VatTextWatcher textWatcher;
	
	/**
	 * Display name for the subtitle, taken from a resource or from the picker's "Country.name"
	 * extra.
	 */
	private String countryName;

	/**
	 * Every write goes through prefsSaver rather than committing this editor directly.
	 */
	private android.content.SharedPreferences.Editor prefsEditor;
	private AbstractEditorWriter prefsSaver;

	private EulaManager eulaManager;
}
