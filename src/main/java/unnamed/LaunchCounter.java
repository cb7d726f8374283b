/*
 * Counts app launches in the "prefs" shared preferences and decides when a prompt is due. Each
 * incrementLaunchCount call raises the stored count and stores the first launch time once. It may
 * also set the promptDue flag that getPromptDue reads.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class LaunchCounter
{
  /**
   * Held only in memory, so it reads false after a restart until incrementLaunchCount runs again.
   */
  private static boolean promptDue = false;

  public static String incrementLaunchCount(Context context)
  {
    SharedPreferences prefs = context.getSharedPreferences("prefs", 0);
    SharedPreferences.Editor editor = prefs.edit();
    long launchCount = 1L + prefs.getLong("LAUNCH_COUNT", 0L);
    editor.putLong("LAUNCH_COUNT", launchCount);
    long firstLaunchDate = prefs.getLong("LAUNCH_DATE_FIRST_LAUNCH", 0L);
    if (firstLaunchDate == 0L)
    {
      firstLaunchDate = System.currentTimeMillis();
      editor.putLong("LAUNCH_DATE_FIRST_LAUNCH", firstLaunchDate);
    }
    // Prompt is due after 6 launches or 3 days since the first launch
    if ((launchCount >= 6L) || (System.currentTimeMillis() >= firstLaunchDate + 259200000L))
      promptDue = true;
    editor.commit();
    return String.valueOf(launchCount);
  }

  public static boolean getPromptDue()
  {
    return promptDue;
  }
}
