/*
 * Robolectric tests of the country choice and the upgrade screen. A free user's country button
 * starts the upgrade screen for a result. A pick in the country list is handed back to the main
 * screen, which shows it, stores it and restores it on the next start. The upgrade screen's flag
 * grid and its store button each open the store and finish the screen.
 */
package vat.check.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import unnamed.ResourceIds;
import vat.check.lib.SelectCountryCodeActivity;
import vat.check.lib.VATCheckUpgradeActivity;

/** Jobs 7 and 8: the country choice and the upgrade screen. */
public class CountryTest extends AppTest {

	/**
	 * The exact store link that both upgrade paths must open: a details link whose referrer query
	 * is URL-encoded.
	 */
	static final String STORE = "market://details?id=vat.check.pro&referrer=utm_source%3Dit%26utm_medium%3Dinapp%26utm_campaign%3Dvat.check.it.inapp";

	@Test
	public void freeUserGetsTheUpgradeScreenFromTheCountryButton() {
		VATcheckActivity activity = main();
		activity.findViewById(ResourceIds.but_country_select).performClick();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(VATCheckUpgradeActivity.class.getName(), started.intent.getComponent().getClassName());
		// Request code 100 is the one the later test passes back into onActivityResult, so the two
		// must agree.
		assertEquals(100, started.requestCode);
	}

	@Test
	public void pickedCountryIsShownAndRestoredAtTheNextStart() {
		VATcheckActivity activity = main();
		SelectCountryCodeActivity select = Robolectric.setupActivity(SelectCountryCodeActivity.class);
		assertEquals("Country", text(select, ResourceIds.tv_subtitle));
		ListView list = (ListView) select.findViewById(android.R.id.list);
		// 27 rows, the same count that the upgrade grid and the countries provider report.
		assertEquals(27, list.getCount());
		// The row is found by its shown code rather than by an assumed position; germany stays -1
		// if no row shows DE.
		int germany = -1;
		for (int i = 0; i < list.getCount(); i++) {
			TextView code = (TextView) list.getAdapter().getView(i, null, list).findViewById(ResourceIds.tv_country);
			germany = code.getText().toString().equals("DE") ? i : germany;
		}
		assertEquals("Germany", ((TextView) list.getAdapter().getView(germany, null, list).findViewById(ResourceIds.tv_name)).getText());

		// The click finishes the picker. Its result code and intent are then passed to the main
		// screen by hand, as the system would do after the picker closes.
		list.performItemClick(null, germany, germany);
		assertTrue(select.isFinishing());
		activity.onActivityResult(100, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("DE", text(activity, ResourceIds.editcountrycode));
		assertEquals("Info: Germany", text(activity, ResourceIds.tv_subtitle));
		// The spacer image must be built from the spaced flag drawable of the picked country.
		assertEquals(ResourceIds.flag_de_space, imageOf(activity, ResourceIds.main_headline_spacer_1));
		// After DE is picked, the number field expects phone-style input.
		assertEquals(InputType.TYPE_CLASS_PHONE, activity.editNumber.getInputType());
		// The preference keeps the lower-case code while the field shows upper case.
		assertEquals("de", prefs().getString("PREFERRED_COUNTRY_CODE", null));

		// A fresh main screen reads the stored preference, so the choice survives a restart.
		VATcheckActivity next = Robolectric.setupActivity(VATcheckActivity.class);
		assertEquals("DE", text(next, ResourceIds.editcountrycode));
		assertEquals("Info: Germany", text(next, ResourceIds.tv_subtitle));
	}

	@Test
	public void upgradeScreenOpensTheStoreFromItsGridAndButton() {
		VATCheckUpgradeActivity upgrade = Robolectric.setupActivity(VATCheckUpgradeActivity.class);
		assertEquals("Upgrade to VAT check PRO and verify numbers of all 27 countries. Only EUR 1.99.", text(upgrade, ResourceIds.upgrade_toptext_01));
		GridView flags = (GridView) upgrade.findViewById(ResourceIds.upgade_flags_grid);
		assertEquals(27, flags.getCount());
		// Position 5 is just one cell of the grid; the click must open the store.
		flags.performItemClick(null, 5, 5);
		assertStoreOpened(upgrade);

		// A second screen is needed because the first is already finishing after the grid click.
		VATCheckUpgradeActivity again = Robolectric.setupActivity(VATCheckUpgradeActivity.class);
		again.findViewById(ResourceIds.upgrade_market_logo).performClick();
		assertStoreOpened(again);
	}

	/**
	 * getNextStartedActivity consumes the intent it returns, so each call checks the intent
	 * started by its own screen.
	 */
	private static void assertStoreOpened(Activity screen) {
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE, store.getDataString());
		assertTrue(screen.isFinishing());
	}
}
