/*
 * Backs up and restores the "prefs" shared preferences file, the one the main and preferences
 * screens write, through a single helper registered under the key "prefs".
 */
package vat.check.lib;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

/** 
 * 
 * VAT Check Pro Backup Agent.
 * 
 */
public class VATCheckProBackupAgent
extends BackupAgentHelper {

  static final String PREFS_BACKUP_KEY = "prefs";

  @Override
  public void onCreate() {
      SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, "prefs");
      addHelper(PREFS_BACKUP_KEY, helper);
  }
}
