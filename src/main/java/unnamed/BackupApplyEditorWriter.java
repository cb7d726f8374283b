package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Apply changes in background and notify backup manager of data changes,
 * just as commit writer with backup does.
 */
public final class BackupApplyEditorWriter extends BackupEditorWriter {
	/**
	 * Creates the backup manager.
	 *
	 * @param context The context used to access backup manager.
	 */
	public BackupApplyEditorWriter(Context context) {
		super(context);
	}

	/**
	 * Writes the editor changes to the shared preferences and notifies the
	 * backup manager that the data has changed.
	 */
	@Override
	public final void write(SharedPreferences.Editor editor) {
		// apply returns before the disk write, so the backup may be requested before the data is
		// stored.
		editor.apply();
		backupManager.dataChanged();
	}
}
