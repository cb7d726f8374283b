/*
 * Verifies numbers on the main screen against the service started by Host.startVies, and checks
 * the rows that result: valid and invalid with their colours and details, the local Italian check,
 * fault messages, numbers refused before lookup, offline use, and the broadcasts that drive the
 * progress bar and a one-time hint. Before each test the service is started and the main screen
 * set up through AppTest's main; row builds the newest list row through the adapter, and rowText
 * and boxOf read a text and the background resource of that row.
 */
package vat.check.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ResourceIds;

/** Job 4: verify a number and look it up at VIES (the stand-in). */
public class VerifyTest extends AppTest {

	/**
	 * The main screen of the current test, set up anew before each test.
	 */
	private VATcheckActivity activity;

	@Before
	public void startMainScreen() throws Exception {
		Host.startVies();
		activity = main();
	}

	/** The newest row, as the list shows it. */
	private View row() {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// Position 0 is the newest row; it is built through the adapter, so it reflects the list
		// data even if the list has not laid it out.
		return list.getAdapter().getView(0, null, list);
	}

	private static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int boxOf(View row) {
		// getCreatedFromResId gives the drawable resource the row background was made from, so the
		// colour boxes can be compared by id.
		return shadowOf(row.findViewById(ResourceIds.rl_row_vatnumber).getBackground()).getCreatedFromResId();
	}

	@Test
	public void registeredNumberEndsValidWithNameAndAddressAndAnUnregisteredOneInvalid() {
		type(activity.editNumber, "00743110157");
		// The keyboard's search action starts the lookup, as the verify button does.
		activity.editNumber.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Host.settle();
		View valid = row();
		assertEquals("0074311 015 7", rowText(valid, ResourceIds.tv_vatnumber));
		assertEquals("valid", rowText(valid, ResourceIds.tv_valid));
		assertEquals("\nESEMPIO COMMERCIO S.R.L.\nVIA ROMA 1\n20121 MILANO MI\nTax office: Milano-Lodi", rowText(valid, ResourceIds.tv_details));
		assertEquals(ResourceIds.default_green_box, boxOf(valid));
		// The number field is empty again after a lookup.
		assertEquals("", activity.editNumber.getText().toString());

		verify(activity, "de", "987654321");
		View invalid = row();
		assertEquals("DE", rowText(invalid, ResourceIds.tv_country));
		assertEquals("invalid", rowText(invalid, ResourceIds.tv_valid));
		assertEquals(ResourceIds.default_red_box, boxOf(invalid));
		assertEquals(View.GONE, invalid.findViewById(ResourceIds.ll_details).getVisibility());
	}

	@Test
	public void italianValidityComesFromTheLocalChecksum() {
		// The two numbers differ only in the last, check digit; under the Italian check-digit
		// rule, 1234567890 has odd-place digits summing to 25 and doubled even-place digits (4, 8,
		// 3, 7, 0 after subtracting 9) summing to 22, so 47 gives check digit 3.
		verify(activity, "it", "12345678903");
		assertEquals("valid", rowText(row(), ResourceIds.tv_valid));
		// The details end with the tax office label and nothing after it.
		assertTrue(rowText(row(), ResourceIds.tv_details).endsWith("Tax office: "));

		verify(activity, "it", "12345678901");
		assertEquals("invalid", rowText(row(), ResourceIds.tv_valid));
	}

	@Test
	public void faultsShowTheirMessageInAGreyRow() {
		verify(activity, "mt", "12345678");
		assertEquals("The service of Malta is unavailable, try again later", rowText(row(), ResourceIds.tv_details));
		assertEquals(ResourceIds.default_grey_box, boxOf(row()));
		assertEquals(View.INVISIBLE, row().findViewById(ResourceIds.iv_valid).getVisibility());

		String vies = System.getProperty("vies.url");
		// Port 1 on the loopback address is used for the lookup address, so the connection fails;
		// finally puts back the address the test started with.
		System.setProperty("vies.url", "http://127.0.0.1:1/nothing");
		try {
			verify(activity, "de", "123456789");
		} finally {
			System.setProperty("vies.url", vies);
		}
		// A failed connection shows the generic message rather than a country-specific one.
		assertEquals("Service unavailable", rowText(row(), ResourceIds.tv_details));
	}

	@Test
	public void badlyFormedNumberIsRefusedBeforeAnyLookup() {
		verify(activity, "it", "123");
		assertEquals("Italy: 11 digits.", activity.editNumber.getError().toString());
		// An empty field pressed with the verify button still gets the same length error.
		activity.editNumber.setText("");
		activity.findViewById(ResourceIds.but_verify_search).performClick();
		assertEquals("Italy: 11 digits.", activity.editNumber.getError().toString());
		// No service was started and no row added, so the refusal happens before any lookup.
		assertNull(shadowOf(activity.getApplication()).getNextStartedService());
		assertEquals(0, ((ListView) activity.findViewById(android.R.id.list)).getCount());
	}

	@Test
	public void offlineVerifyShowsNetworkDownAndLooksNothingUp() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		type(activity.editNumber, "00743110157");
		activity.findViewById(ResourceIds.but_verify_search).performClick();
		// Offline, the error appears on the number field and the connectivity warning shows.
		assertEquals("No network connection. Check your connectivity.", activity.editNumber.getError().toString());
		assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.tv_check_connectivity).getVisibility());
		assertNull(shadowOf(activity.getApplication()).getNextStartedService());
	}

	@Test
	public void lookupBroadcastsDriveTheProgressAndTheHint() {
		// The broadcast action names are this prefix followed by the event name.
		String prefix = "vat.check.it.broadcast.VATCheck.";
		View progress = activity.findViewById(ResourceIds.actionbar_progress);
		activity.sendBroadcast(new android.content.Intent(prefix + "UPDATE_INTENT"));
		Host.settle();
		assertEquals(View.VISIBLE, progress.getVisibility());
		activity.sendBroadcast(new android.content.Intent(prefix + "UPDATED_INTENT"));
		Host.settle();
		assertEquals(View.INVISIBLE, progress.getVisibility());
		// The first update that ends shows the long-press hint as a toast.
		assertEquals("Hint: long-press a number for more actions.", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		// With HINT_CONTEXT_MENU stored as true, the next finished update shows no toast; the
		// toasts were reset first so the null check sees only this round.
		prefs().edit().putBoolean("HINT_CONTEXT_MENU", true).commit();
		activity.sendBroadcast(new android.content.Intent(prefix + "UPDATED_INTENT"));
		Host.settle();
		assertNull(ShadowToast.getLatestToast());
	}
}
