package unnamed;

import android.content.SharedPreferences;

/**
 * Commits the shared preferences editor; used on API levels 5 to 8.
 */
public class CompatEditorWriter implements EditorWriter {
	/**
	 * Commits changes made to editor.
	 */
	public void write(SharedPreferences.Editor editor) {
		// Not final, because ApplyEditorWriter extends this class and replaces commit with apply.
		editor.commit();
	}
}
