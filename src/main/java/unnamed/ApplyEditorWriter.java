package unnamed;

import android.content.SharedPreferences;

/**
 * Asynchronous "apply" operation on shared preferences Editor object.
 * Available from API level 9 and onwards.
 */
public final class ApplyEditorWriter extends CompatEditorWriter {
	/**
	 * Applies changes made to editor.
	 */
	@Override
	public final void write(SharedPreferences.Editor editor) {
		// Returns at once; the write to disk happens later in the background.
		editor.apply();
	}
}
