package unnamed;

import android.content.SharedPreferences;

/**
 * Synchronous commit of the editor.
 */
public final class CommitEditorWriterSync implements EditorWriter {
	/**
	 * Saves changes by waiting for the commit operation to be finished
	 * before continuing.
	 *
	 * @param editor The editor used to write content to storage.
	 */
	public final void write(SharedPreferences.Editor editor) {
		// Blocks until the write finishes; the boolean result of commit is ignored.
		editor.commit();
	}
}
