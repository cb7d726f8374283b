/*
 * Runs the app under Robolectric as an interactive session: main runs the single test, session,
 * through JUnitCore, and session reads commands from standard input and applies them to the top
 * screen. Screens are held as a stack of ActivityControllers; open pushes one, and close pops one
 * and, when that screen was started for a result, hands its result to the screen below through the
 * requests map. After each command, follow settles posted work, closes finishing screens and opens
 * any screen of the app's own package that the top one started, printing other intents instead.
 * show then prints the top screen's visible views, an open dialog and a new toast.
 */
package vat.check.it;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceActivity;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import unnamed.ResourceIds;
import vat.check.lib.SelectCountryCodeActivity;
import vat.check.lib.error.VATCheckErrorReportActivity;

/**
 * The app's start: opens VATcheckActivity under Robolectric and reads lines from standard input.
 * A plain line is typed into the number field and verified; ":help" lists the commands. After each
 * line it prints what the top screen shows. Not a test: surefire does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Command summary, printed at the start and for any unknown command.
	 */
	private static final String HELP = "lines: a number to type and verify, or one of\n"
			+ " :search N  :type N  :accept  :decline  :ok  :back  :restart  :rotate  :offline  :online\n"
			+ " :country  :pick CC  :tap ROW  :long ROW delete|refresh|share|maps  :menu history|prefs|clear\n"
			+ " :faq  :flag N  :buy  :pref usage_stats|eula|changelog|feedback|rate\n"
			+ " :report bug|feature COMMENT  :crash  :quit";

	/**
	 * Open screens with the top one at the head: open pushes, close pops, and top peeks.
	 */
	private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
	/**
	 * Keyed by activity instance: a screen started for a result maps to its request, so that close
	 * can give its result to the screen under it.
	 */
	private final Map<Activity, IntentForResult> requests = new HashMap<>();
	/**
	 * The last toast text seen; Robolectric keeps returning the newest toast, so this stops the
	 * same toast being printed again after each later command.
	 */
	private String lastToast;

	public static void main(String[] args) {
		// Exits with 0 only if the session test passed.
		System.exit(new JUnitCore().run(Start.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void session() throws Exception {
		// Host.startVies is called only when no vies.url property is set; the address printed next
		// is whatever the property holds afterwards.
		if (System.getProperty("vies.url", "").isEmpty()) {
			Host.startVies();
		}
		System.out.println("VIES at " + System.getProperty("vies.url") + "\n" + HELP);
		openApp();
		show();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		// Input ends at end of stream or at a line that is ":quit" after trimming.
		while ((line = in.readLine()) != null && !line.trim().equals(":quit")) {
			try {
				command(line.trim());
			} catch (RuntimeException e) {
				System.out.println("! " + e);
			}
			// The screen is printed after every line, including after a failed command.
			show();
		}
	}

	private Activity top() {
		// Null once every screen is closed; commands that use the top screen then throw
		// NullPointerException, which the session loop prints.
		return screens.isEmpty() ? null : screens.peek().get();
	}

	private void command(String line) throws Exception {
		// The limit of 3 keeps the rest of the line whole as the third word: ":report bug It stops
		// here" gives ":report", "bug" and "It stops here".
		String[] words = line.split("\\s+", 3);
		String arg = words.length > 1 ? words[1] : "";
		Activity top = top();
		// Any line that does not start with a colon is taken as a number to verify.
		switch (line.startsWith(":") ? words[0] : ":verify") {
			case ":verify": type(line); tap(top.findViewById(ResourceIds.but_verify_search)); break;
			case ":search": type(arg); ((EditText) top.findViewById(ResourceIds.editnumber)).onEditorAction(EditorInfo.IME_ACTION_SEARCH); break;
			case ":type": type(arg); break;
			case ":accept": case ":ok": dialogButton(AlertDialog.BUTTON_POSITIVE); break;
			case ":decline": dialogButton(AlertDialog.BUTTON_NEGATIVE); break;
			case ":back": top.finish(); break;
			// Every screen is closed first, each close giving its result to the one below, before
			// the main screen is opened again.
			case ":restart": while (!screens.isEmpty()) { close(); } openApp(); break;
			case ":rotate": screens.peek().recreate(); break;
			case ":offline": case ":online": network(line.equals(":online")); break;
			case ":country": tap(top.findViewById(ResourceIds.but_country_select)); break;
			case ":pick": pick(arg); break;
			// The row is clicked with no view and an id of 0.
			case ":tap": listView().performItemClick(null, Integer.parseInt(arg), 0); break;
			case ":long": longPress(Integer.parseInt(arg), words.length > 2 ? words[2] : ""); break;
			// Any argument other than history or prefs clicks the clear item.
			case ":menu": shadowOf(top).clickMenuItem(arg.equals("history") ? ResourceIds.menu_history : arg.equals("prefs") ? ResourceIds.menu_prefs : ResourceIds.menu_clear); break;
			case ":faq": tap(((ViewGroup) top.findViewById(ResourceIds.actionbar_actions)).getChildAt(0)); break;
			case ":flag": AdapterView<?> grid = top.findViewById(ResourceIds.upgade_flags_grid); grid.performItemClick(null, Integer.parseInt(arg), 0); break;
			case ":buy": tap(top.findViewById(ResourceIds.upgrade_market_logo)); break;
			case ":pref": preference("prefs_" + arg); break;
			case ":report": report(arg, words.length > 2 ? words[2] : ""); break;
			case ":crash": crash(); break;
			default: System.out.println(HELP);
		}
		// Runs after every command, so screens started or finished by it are opened or closed
		// before show prints.
		follow();
	}

	private void type(String text) {
		EditText field = top().findViewById(ResourceIds.editnumber);
		// The field is emptied first so the new text replaces the old number instead of being
		// added to it.
		field.setText("");
		AppTest.type(field, text);
	}

	private void dialogButton(int which) {
		tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
	}

	/** Taps a control as a finger would: a disabled one takes no tap. */
	private static boolean tap(View control) {
		// A disabled control is reported by its text, or by its class name when it has none, and
		// the tap does not happen.
		if (!control.isEnabled()) {
			System.out.println("off: " + (control instanceof TextView ? ((TextView) control).getText() : control.getClass().getSimpleName()));
			return false;
		}
		return control.performClick();
	}

	private void network(boolean up) {
		ConnectivityManager manager = (ConnectivityManager) top().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The same state is given both as detailed state and as state, on a Wi-Fi type network
		// marked available.
		NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(manager).setActiveNetworkInfo(info);
		// Broadcasting the connectivity action lets receivers registered by the app react to the
		// new state at once.
		top().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** The country screen is for pro users only, so it is started directly, for a result. */
	private void pick(String code) {
		Activity main = top();
		Intent intent = new Intent(main, SelectCountryCodeActivity.class);
		// The request code 100 is recorded with the new screen, so closing it after a pick hands
		// its result back to the main screen.
		open(intent, new IntentForResult(intent, 100, null));
		ListView list = listView();
		// Every row whose code matches, ignoring case, is clicked, so "it" matches "IT"; when none
		// matches, nothing is clicked and the country screen stays on top.
		for (int i = 0; i < list.getCount(); i++) {
			if (((unnamed.CountryInfo) list.getItemAtPosition(i)).getCode().equalsIgnoreCase(code)) {
				list.performItemClick(null, i, i);
			}
		}
	}

	private ListView listView() {
		return (ListView) top().findViewById(android.R.id.list);
	}

	private void longPress(int row, String item) {
		ContextMenuBuilder menu = Host.longPress((FragmentActivity) top(), row);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem entry = menu.getItem(i);
			System.out.println("menu: " + entry.getTitle());
			// Every entry title is printed; an entry is chosen when its lower-cased title contains
			// the word, and an empty word only lists the menu.
			if (entry.getTitle().toString().toLowerCase().contains(item) && item.length() > 0) {
				menu.performItemAction(entry, 0);
			}
		}
	}

	private void preference(String key) {
		PreferenceActivity settings = (PreferenceActivity) top();
		// Nothing is settled here; the follow that runs after each command does that.
		settings.getPreferenceScreen().findPreference(key).performClick(settings.getPreferenceScreen());
	}

	/** The error report screen: the top one, or opened over it. */
	private Activity reportScreen() {
		// The report screen is opened without a result request, so closing it hands nothing back.
		if (!(top() instanceof VATCheckErrorReportActivity)) {
			open(new Intent(top(), VATCheckErrorReportActivity.class), null);
		}
		return top();
	}

	private void report(String type, String comment) {
		Activity screen = reportScreen();
		tap(screen.findViewById(type.equals("bug") ? ResourceIds.radio_err : ResourceIds.radio_fr));
		((EditText) screen.findViewById(ResourceIds.user_text)).setText(comment);
		// Waiting for the screen to finish only makes sense if the tap went through; with generate
		// disabled the screen would never finish.
		if (tap(screen.findViewById(ResourceIds.generate))) {
			Host.settleUntil(screen::isFinishing);
		}
	}

	/** An uncaught exception on the error report screen, the screen that installs CrashReporter. */
	private void crash() {
		Activity screen = reportScreen();
		Thread thread = Thread.currentThread();
		// The thread's handler is called directly, so the session keeps running after the crash.
		thread.getUncaughtExceptionHandler().uncaughtException(thread, new IllegalStateException("crash of the start"));
		NotificationManager manager = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			System.out.println("notification: " + shadowOf(notification).getContentTitle() + " / " + shadowOf(notification).getContentText()
					+ " -> " + shadowOf(notification.contentIntent).getSavedIntent());
		}
	}

	/** The main screen, as the launcher opens it. */
	private void openApp() {
		open(new Intent(RuntimeEnvironment.getApplication(), VATcheckActivity.class), null);
	}

	private void open(Intent intent, IntentForResult request) {
		Class<? extends Activity> type;
		try {
			// The activity class is loaded from the intent's component name, so only explicit
			// intents can be opened here.
			type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// setup takes the new screen through create, start and resume before it is pushed.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		screens.push(controller);
		if (request != null) {
			requests.put(controller.get(), request);
		}
		// open and follow call each other, so a screen that starts another screen at once is
		// opened in turn.
		follow();
	}

	/** Plays the system: runs services, opens the app's own screens, closes finished ones. */
	private void follow() {
		// Posted work runs first, so finish calls and starts it makes are visible to the loop
		// below.
		Host.settle();
		while (!screens.isEmpty()) {
			// A finishing top screen is closed, and the loop goes on with the one below, which may
			// be finishing too.
			if (top().isFinishing()) {
				close();
				continue;
			}
			// Robolectric records plain starts here as well, with a negative request code, which
			// is why only codes of 0 or more are opened with a result request.
			IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
			if (started == null) {
				break;
			}
			Intent intent = started.intent;
			// Only intents naming a component in the app's own package become screens here;
			// implicit ones such as mail, chooser or store intents are only printed.
			if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(top().getPackageName())) {
				open(intent, started.requestCode >= 0 ? started : null);
			} else {
				System.out.println("opens outside the app: " + describe(intent));
			}
		}
		if (!screens.isEmpty()) {
			// The top screen that is left goes through Host.finishPage once nothing more is to be
			// opened or closed.
			Host.finishPage(top());
		}
	}

	private static String describe(Intent intent) {
		if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
			// A chooser is described by the intent it wraps, one level down, for example "chooser
			// for android.intent.action.SEND message/rfc822".
			return "chooser for " + describe((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT));
		}
		return intent.getAction() + " " + (intent.getData() != null ? intent.getData() : "") + (intent.getType() != null ? intent.getType() : "")
				+ (intent.getExtras() != null ? " " + intent.getExtras() : "");
	}

	private void close() {
		ActivityController<? extends Activity> controller = screens.pop();
		Activity closed = controller.get();
		IntentForResult request = requests.remove(closed);
		// The closed screen goes through pause, stop and destroy before its result is handed on.
		controller.pause().stop().destroy();
		if (request != null && !screens.isEmpty()) {
			// The result reaches the screen that is now on top, with the request code it used and
			// the result the closed screen set.
			shadowOf(top()).callOnActivityResult(request.requestCode, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
		}
		Host.settle();
	}

	private void show() {
		if (screens.isEmpty()) {
			System.out.println("== no screen left; :restart opens the app again");
			return;
		}
		Activity top = top();
		System.out.println("== " + top.getClass().getSimpleName());
		// Only the activity's content view is printed, not the rest of the window.
		print(top.getWindow().getDecorView().findViewById(android.R.id.content), "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The newest dialog is printed only while it is still showing.
		if (dialog != null && dialog.isShowing()) {
			TextView message = dialog.findViewById(android.R.id.message);
			System.out.println("dialog: " + (dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getTitle() : dialog.getClass().getSimpleName())
					+ (message != null ? "\n" + message.getText() : ""));
		}
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.equals(lastToast)) {
			System.out.println("toast: " + toast);
		}
		lastToast = toast;
	}

	private void print(View view, String indent) {
		// Hidden or gone views are skipped along with everything inside them.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		// ListView comes before the generic ViewGroup branch; each row is built through the
		// adapter, so rows that are not laid out on screen are printed too.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getCount(); i++) {
				StringBuilder row = new StringBuilder();
				texts(list.getAdapter().getView(i, null, list), row);
				System.out.println(indent + "row " + i + ":" + row);
			}
		} else if (view instanceof AdapterView) {
			System.out.println(indent + "grid of " + ((AdapterView<?>) view).getCount());
		} else if (view instanceof WebView) {
			System.out.println(indent + "page:\n" + shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		} else if (view instanceof EditText) {
			EditText field = (EditText) view;
			System.out.println(indent + "[" + field.getText() + "]" + (field.getError() != null ? " error: " + field.getError() : ""));
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
	}

	private void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Collects the texts of one list row into a single line, each part set off by " | ".
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		} else if (view instanceof CompoundButton) {
			out.append(((CompoundButton) view).isChecked() ? " | [x]" : " | [ ]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Newlines inside a text become " / " so each row stays on one printed line.
			out.append(" | ").append(((TextView) view).getText().toString().trim().replace("\n", " / "));
		}
	}
}
