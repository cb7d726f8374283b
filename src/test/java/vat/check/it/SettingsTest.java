/*
 * Drives the settings screen and the error report screen under Robolectric and checks what their
 * actions lead to: dialogs, started activities, a stored preference, the outgoing mail intent and
 * a crash notification. The helpers click and dialog let the settings tests press a preference by
 * its key and read the newest dialog. The helpers report and send build a report screen with a
 * given intent and comment, press its generate button and return the mail body. Each step that can
 * post work is followed by Host.settle or Host.settleUntil, so the assertions see its outcome.
 */
package vat.check.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ResourceIds;
import vat.check.lib.VATCheckProPrefsActivity;
import vat.check.lib.error.VATCheckErrorReportActivity;

/** Jobs 9 to 11: settings, error report, crash report. */
public class SettingsTest extends AppTest {

	/**
	 * Presses the preference the way the list would, passing the screen as the parent, then
	 * settles so that any dialog it shows or activity it starts exists before the caller checks
	 * for it.
	 */
	private static void click(VATCheckProPrefsActivity settings, String key) {
		settings.getPreferenceScreen().findPreference(key).performClick(settings.getPreferenceScreen());
		Host.settle();
	}

	/**
	 * Reads the newest dialog Robolectric has recorded in this test; the cast assumes that dialog
	 * is an AlertDialog and throws ClassCastException otherwise.
	 */
	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void settingsItemsShowTermsChangelogFeedbackAndRate() {
		VATCheckProPrefsActivity settings = Robolectric.setupActivity(VATCheckProPrefsActivity.class);
		click(settings, "prefs_eula");
		assertEquals("Terms of use", shadowOf(dialog()).getTitle());
		assertEquals("OK", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		click(settings, "prefs_changelog");
		assertEquals("Changelog", shadowOf(dialog()).getTitle());
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("Verify Italian VAT numbers"));

		click(settings, "prefs_feedback");
		// getNextStartedActivity takes the oldest queued start off the queue, so each of these two
		// checks reads the start made by the click just before it.
		assertEquals(VATCheckErrorReportActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		click(settings, "prefs_rate");
		assertEquals("market://details?id=vat.check.it", shadowOf(settings).getNextStartedActivity().getDataString());
	}

	@Test
	public void usageStatisticsBoxIsStored() {
		VATCheckProPrefsActivity settings = Robolectric.setupActivity(VATCheckProPrefsActivity.class);
		CheckBoxPreference box = (CheckBoxPreference) settings.getPreferenceScreen().findPreference("prefs_usage_stats");
		// A fresh preference store shows the box checked, so the click below turns it off.
		assertTrue(box.isChecked());
		click(settings, "prefs_usage_stats");
		assertFalse(box.isChecked());
		// The default passed here is true, so the assertion only passes if false was really
		// written under this key.
		assertFalse(prefs().getBoolean("ENABLE_USAGE_STATISTICS", true));

		// A second activity builds its screen from the stored value, which shows the change was
		// persisted and not only held by the first screen's preference object.
		VATCheckProPrefsActivity again = Robolectric.setupActivity(VATCheckProPrefsActivity.class);
		assertFalse(((CheckBoxPreference) again.getPreferenceScreen().findPreference("prefs_usage_stats")).isChecked());
	}

	@Test
	public void openTermsAndChangelogSurviveARotation() {
		ActivityController<VATCheckProPrefsActivity> controller = Robolectric.buildActivity(VATCheckProPrefsActivity.class).setup();
		click(controller.get(), "prefs_changelog");
		// recreate takes the screen through destruction and a new instance, as on rotation; the
		// assertions then need the newest dialog to be showing and to be the changelog.
		controller.recreate();
		assertTrue(dialog().isShowing());
		assertEquals("Changelog", shadowOf(dialog()).getTitle());

		// Closes the changelog first, so only the terms dialog is open when the screen is
		// recreated a second time.
		dialog().dismiss();
		click(controller.get(), "prefs_eula");
		controller.recreate();
		assertTrue(dialog().isShowing());
		assertEquals("Terms of use", shadowOf(dialog()).getTitle());
	}

	/**
	 * setup runs the screen to resumed with the given intent; the comment is typed into the field
	 * only after that.
	 */
	private static VATCheckErrorReportActivity report(Intent intent, String comment) {
		VATCheckErrorReportActivity report = Robolectric.buildActivity(VATCheckErrorReportActivity.class, intent).setup().get();
		((EditText) report.findViewById(ResourceIds.user_text)).setText(comment);
		return report;
	}

	private static String send(VATCheckErrorReportActivity report) {
		report.findViewById(ResourceIds.generate).performClick();
		// The test treats finishing as the end of report generation, so the started mail intent is
		// read only once the screen is finishing.
		Host.settleUntil(report::isFinishing);
		Intent mail = shadowOf(report).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// A send intent of type message/rfc822 asks for a mail app.
		assertEquals("message/rfc822", mail.getType());
		return mail.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void sentReportGoesOutAsAMail() {
		VATCheckErrorReportActivity report = report(new Intent(), "The list stays empty.");
		// The feature request choice is what makes the expected body say "Report Type: Feature
		// request".
		report.findViewById(ResourceIds.radio_fr).performClick();
		String text = send(report);
		// The whole body is the failure message, so a mismatch shows what was actually produced.
		assertTrue(text, text.startsWith("Report for VAT check\nThank you for your feedback.\n## Report Type: Feature request\n\n## Comments\nThe list stays empty.\n"));
		// The log date differs on each run, so only the fixed text up to it is matched.
		assertTrue(text, text.contains("## App: VAT check 1.0\n## Locale: en_US\n## Log Date: "));
		assertTrue(text, text.contains("## Android Device\n\n * Device : robolectric"));
		assertTrue(report.isFinishing());
	}

	@Test
	public void sendStaysOffUntilTypeAndCommentAreGiven() {
		// Starts with neither a report type nor a comment; each step below adds one condition and
		// checks the send button again.
		VATCheckErrorReportActivity report = report(new Intent(), "");
		Button send = (Button) report.findViewById(ResourceIds.generate);
		assertFalse(send.isEnabled());
		report.findViewById(ResourceIds.radio_err).performClick();
		assertFalse(send.isEnabled());
		((EditText) report.findViewById(ResourceIds.user_text)).setText("  ");
		assertFalse(send.isEnabled());
		((EditText) report.findViewById(ResourceIds.user_text)).setText("It stops.");
		assertTrue(send.isEnabled());
	}

	@Test
	public void withoutAMailAppTheReportShowsAToast() {
		// With checkActivities on, Robolectric refuses to start an intent that no activity
		// resolves, so the mail intent fails as it would on a device without a mail app.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
		VATCheckErrorReportActivity report = report(new Intent(), "It stops.");
		report.findViewById(ResourceIds.radio_err).performClick();
		report.findViewById(ResourceIds.generate).performClick();
		// The screen still finishes after the failed send; the toast is read once it does.
		Host.settleUntil(report::isFinishing);
		assertEquals("No mail app found to send the report.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void crashPostsANotificationThatOpensACrashReport() {
		Thread thread = Thread.currentThread();
		// The handler belongs to the thread and outlives this test, so the current one is kept and
		// restored in the finally block.
		Thread.UncaughtExceptionHandler original = thread.getUncaughtExceptionHandler();
		Throwable[] passedOn = new Throwable[1];
		// A recording handler is installed before the report screen is set up, so any handler the
		// screen puts in place and that hands the exception on leaves it in passedOn.
		thread.setUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
		try {
			ActivityController<VATCheckErrorReportActivity> screen = Robolectric.buildActivity(VATCheckErrorReportActivity.class).setup();
			IllegalStateException crash = new IllegalStateException("crash");
			// The handler is called directly instead of throwing, so the test thread goes on
			// running.
			thread.getUncaughtExceptionHandler().uncaughtException(thread, crash);
			// Shows that the handler in place after setup passed the exception on to the one that
			// was there before it.
			assertEquals(crash, passedOn[0]);
			// The screen is taken through pause, stop and destroy before the old handler is
			// restored.
			screen.pause().stop().destroy();
		} finally {
			thread.setUncaughtExceptionHandler(original);
		}

		NotificationManager manager = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		// getSavedIntent reads the intent wrapped in the notification's PendingIntent, so the
		// report screen is opened exactly as a tap on the notification would open it.
		Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		VATCheckErrorReportActivity report = report(opens, "");
		// A screen opened from the crash notification has its send button on even with an empty
		// comment and no type chosen.
		assertTrue(((Button) report.findViewById(ResourceIds.generate)).isEnabled());
		String text = send(report);
		assertTrue(text, text.contains("## Report Type: Program error\n## App: "));
	}
}
