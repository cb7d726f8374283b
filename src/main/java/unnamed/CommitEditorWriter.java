package unnamed;

import android.content.SharedPreferences;

/**
 * Extended compatibility method for commit, which makes sure that
 * the changes are stored on disk before continuing.
 */
public class CommitEditorWriter extends AbstractEditorWriter {
	/**
	 * Applies changes made to editor. This ensures that the changes are
	 * stored on disk before proceeding.
	 *
	 * @param editor The editor to commit.
	 */
	@Override
	public void write(SharedPreferences.Editor editor) {
		// Blocks until the data is written; the result of commit is ignored.
		editor.commit();
	}
}
