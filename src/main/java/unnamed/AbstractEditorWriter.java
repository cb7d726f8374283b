package unnamed;

import android.content.SharedPreferences;

/**
 * Base class of the editor writers; writes nothing by itself.
 */
public abstract class AbstractEditorWriter {
	/**
	 * The base write does nothing; a subclass that does not override it saves nothing.
	 */
	protected AbstractEditorWriter() {
	}

	/**
	 * Does nothing; subclasses write the editor's changes.
	 *
	 * @param editor The editor to commit.
	 */
	public void write(SharedPreferences.Editor editor) {
	}
}
