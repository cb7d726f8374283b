package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class LaunchCounter
{
  /**
   * Only ever set to true, so once due it stays due for the process lifetime.
   */
  private static boolean promptDue = false;

  public static String incrementLaunchCount(Context paramContext)
  {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("prefs", 0);
    SharedPreferences.Editor localEditor = localSharedPreferences.edit();
    long l1 = 1L + localSharedPreferences.getLong("LAUNCH_COUNT", 0L);
    localEditor.putLong("LAUNCH_COUNT", l1);
    long l2 = localSharedPreferences.getLong("LAUNCH_DATE_FIRST_LAUNCH", 0L);
    // Zero means unset; the three-day window is 259200000 ms = 3 × 86400000.
    if (l2 == 0L)
    {
      l2 = System.currentTimeMillis();
      localEditor.putLong("LAUNCH_DATE_FIRST_LAUNCH", l2);
    }
    // Prompt is due after 6 launches or 3 days since the first launch
    if ((l1 < 6L) && (System.currentTimeMillis() < l2 + 259200000L));
    else
      promptDue = true;
    // Stores the count and first-launch time together.
    localEditor.commit();
    return String.valueOf(l1);
  }

  public static boolean getPromptDue()
  {
    return promptDue;
  }
}
