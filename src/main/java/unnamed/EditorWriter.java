package unnamed;

import android.content.SharedPreferences;

/**
 * Interface used to make this extension compatible with older Android API. It
 * wraps SharedPreferences.Editor#apply() (SDK 9) which does not exist in previous
 * versions.
 */
public interface EditorWriter {
	/**
	 * Writes the values of a SharedPreferences.Editor.
	 *
	 * @param editor The editor used to perform the actual write operation with.
	 */
	public abstract void write(SharedPreferences.Editor editor);
}
