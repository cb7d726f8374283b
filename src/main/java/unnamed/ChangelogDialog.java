/*
 * Reads the changelog raw resource into one string and wraps it in an AlertDialog built once in
 * the constructor; the other methods return, close or query that same dialog, and nothing here
 * shows it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Scanner;

/**
 * The changelog (raw resource changelog) in a dialog with one button that closes it.
 */
public final class ChangelogDialog {

	private final AlertDialog dialog;

	public ChangelogDialog(Context context) {
		// The \\A delimiter makes next() return the whole stream as one token; an empty resource
		// makes next() throw.
		String text = new Scanner(context.getResources().openRawResource(ResourceIds.changelog), "UTF-8").useDelimiter("\\A").next();
		dialog = new AlertDialog.Builder(context)
				.setTitle(ResourceIds.changelog_full_title)
				.setMessage(text)
				.setPositiveButton(ResourceIds.changelog_ok_button, null)
				.create();
	}

	public final AlertDialog getDialog() {
		return dialog;
	}

	public final void dismiss() {
		dialog.dismiss();
	}

	public final boolean isShowing() {
		return dialog.isShowing();
	}
}
