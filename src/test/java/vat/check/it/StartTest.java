/*
 * Checks the main screen on first and later starts: the Italian defaults shown, the terms dialog
 * and what accepting, declining or cancelling it does, the offline warning, the upgrade bar on a
 * later start, and how typed numbers are grouped, checked and what keyboard they get. The screen
 * is set up by Robolectric or through AppTest's main, and its state is read through the AppTest
 * helpers text, imageOf and prefs.
 */
package vat.check.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.InputType;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LaunchCounter;
import unnamed.ResourceIds;

/** Jobs 1 to 3: the start, the terms, typing a number. */
public class StartTest extends AppTest {

	@Test
	public void firstStartShowsMainScreenOfConfigCountryAndTerms() {
		VATcheckActivity activity = Robolectric.setupActivity(VATcheckActivity.class);

		assertEquals("VAT check IT", text(activity, ResourceIds.actionbar_title));
		assertEquals("Info: Italy", text(activity, ResourceIds.tv_subtitle));
		assertEquals("IT", text(activity, ResourceIds.editcountrycode));
		// The compared value is the drawable resource id shown by the spacer, here the Italian
		// flag.
		assertEquals(ResourceIds.flag_it_space, imageOf(activity, ResourceIds.main_headline_spacer_1));
		assertEquals(InputType.TYPE_CLASS_PHONE, activity.editNumber.getInputType());
		assertEquals(View.GONE, activity.findViewById(ResourceIds.tv_check_connectivity).getVisibility());
		assertEquals(View.GONE, activity.findViewById(ResourceIds.upgrade_buttonbar).getVisibility());
		AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(terms.isShowing());
		assertEquals("Terms of use", shadowOf(terms).getTitle());
		assertTrue(shadowOf(terms).getMessage().toString().contains("VIES"));
	}

	@Test
	public void acceptedTermsAreStoredAndNotShownAgain() {
		Robolectric.setupActivity(VATcheckActivity.class);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertTrue(prefs().getBoolean("EULA_ACCEPTED", false));

		// Clearing the recorded dialogs means the null check below fails only if the second start
		// shows a dialog again.
		ShadowDialog.reset();
		Robolectric.setupActivity(VATcheckActivity.class);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void declinedOrCancelledTermsCloseTheScreen() {
		VATcheckActivity declined = Robolectric.setupActivity(VATcheckActivity.class);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.settle();
		assertTrue(declined.isFinishing());

		VATcheckActivity cancelled = Robolectric.setupActivity(VATcheckActivity.class);
		// cancel stands for leaving the dialog without pressing a button, such as with the back
		// key.
		ShadowDialog.getLatestDialog().cancel();
		Host.settle();
		assertTrue(cancelled.isFinishing());
		// The flag is still unset after both a decline and a cancel.
		assertFalse(prefs().getBoolean("EULA_ACCEPTED", false));
	}

	@Test
	public void offlineStartShowsTheConnectivityWarning() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network counts as offline for the start.
		shadowOf(manager).setActiveNetworkInfo(null);
		VATcheckActivity activity = main();
		assertEquals(View.VISIBLE, activity.findViewById(ResourceIds.tv_check_connectivity).getVisibility());
	}

	@Test
	public void upgradeBarShowsOnTheSixthStart() throws Exception {
		// With a count of 4 already stored, the first main() below still hides the bar and the one
		// after it shows it.
		prefs().edit().putBoolean("RUN_ONCE", true).putLong("LAUNCH_COUNT", 4).commit();
		assertEquals(View.GONE, main().findViewById(ResourceIds.upgrade_buttonbar).getVisibility());
		try {
			VATcheckActivity sixth = main();
			assertEquals(View.VISIBLE, sixth.findViewById(ResourceIds.upgrade_buttonbar).getVisibility());
			assertEquals("Upgrade to VAT check PRO and verify numbers of all 27 countries. Only EUR 1.99.",
					text(sixth, ResourceIds.text_upgrade_to_pro));
			sixth.findViewById(ResourceIds.button_upgrade).performClick();
			assertEquals(CountryTest.STORE, shadowOf(sixth).getNextStartedActivity().getDataString());
		} finally {
			// The static promptDue field is set back to false through reflection, in finally so a
			// failed assertion cannot leave the prompt due for later tests in the same JVM.
			java.lang.reflect.Field due = LaunchCounter.class.getDeclaredField("promptDue");
			due.setAccessible(true);
			due.set(null, false);
		}
	}

	@Test
	public void typedDigitsAreGroupedByTheCountryPattern() {
		VATcheckActivity activity = main();
		type(activity.editNumber, "00743110157");
		// The 11 digits are grouped as 7, 3 and 1: "00743110157" shows as "0074311 015 7", with no
		// error.
		assertEquals("0074311 015 7", activity.editNumber.getText().toString());
		assertNull(activity.editNumber.getError());

		// The extra digit makes 12, one more than Italy's rule allows, so the field shows the
		// length error.
		type(activity.editNumber, "9");
		assertEquals("Italy: 11 digits.", activity.editNumber.getError().toString());
	}

	@Test
	public void keyboardTakesLettersOnlyWhereTheCountryPatternHasThem() {
		VATcheckActivity activity = main();
		// A country whose pattern has letters, here "es", gets a text keyboard without
		// suggestions; "de" switches back to the phone keypad.
		activity.setCountryAndNumber("es", "");
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, activity.editNumber.getInputType());
		activity.setCountryAndNumber("de", "");
		assertEquals(InputType.TYPE_CLASS_PHONE, activity.editNumber.getInputType());
	}
}
