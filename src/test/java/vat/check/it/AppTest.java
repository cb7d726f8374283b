package vat.check.it;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the app's preferences, its main screen and reading its views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
	}

	/** The main screen of a user who accepted the terms before. */
	static VATcheckActivity main() {
		prefs().edit().putBoolean("EULA_ACCEPTED", true).commit();
		VATcheckActivity activity = Robolectric.setupActivity(VATcheckActivity.class);
		Host.settle();
		return activity;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int imageOf(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Puts a number of the country in the field, taps verify and waits for the lookup. */
	static void verify(VATcheckActivity activity, String country, String number) {
		activity.setCountryAndNumber(country, number);
		activity.findViewById(unnamed.ResourceIds.but_verify_search).performClick();
		Host.settle();
	}

	/** Types like a keyboard, one character at a time. */
	static void type(EditText field, String keys) {
		for (char key : keys.toCharArray()) {
			field.append(String.valueOf(key));
		}
	}
}
