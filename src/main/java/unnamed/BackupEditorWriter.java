package unnamed;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Compatible with older API commit method with enhanced
 * behavior by notifying the backup manager that the preferences
 * are dirty. This allows for backup to automagically be scheduled.
 */
public class BackupEditorWriter extends CommitEditorWriter {
	/**
	 * Used to notify the backup manager that changes were made to preferences.
	 */
	protected BackupManager backupManager;

	/**
	 * Creates the backup manager.
	 *
	 * @param context The context used to get access to backup manager.
	 */
	public BackupEditorWriter(Context context) {
		// Needs a valid context; the manager is kept so every write can notify it.
		backupManager = new BackupManager(context);
	}

	/**
	 * Writes the editor changes to the shared preferences and notifies the
	 * backup manager that the data has changed.
	 */
	@Override
	public void write(SharedPreferences.Editor editor) {
		// dataChanged runs only after commit returns, so a backup is requested once the data is on
		// disk.
		super.write(editor);
		backupManager.dataChanged();
	}
}
