/*
 * Supplies the AppConfig constants for the "lib" variant. It also provides two feature flags, read
 * from the running SDK level once when the class loads.
 */
package unnamed;

import android.os.Build;

public final class LibraryAppInfo
  implements AppConfig
{
  /**
   * Editor.apply came with API level 9, BackupManager with API level 8.
   */
  public static final boolean applyAvailable = Build.VERSION.SDK_INT >= 9;
  public static final boolean backupAvailable = Build.VERSION.SDK_INT >= 8;

  @Override
  public final String getAuthority()
  {
    return "vat.check.lib.provider.vatcheck";
  }

  @Override
  public final String getBroadcastPrefix()
  {
    return "vat.check.lib.broadcast.";
  }

  @Override
  public final String getContentUri()
  {
    // Embeds the same authority that getAuthority and getProviderAuthority return, so all three
    // must change together.
    return "content://vat.check.lib.provider.vatcheck/vatchecks";
  }

  @Override
  public final String getLanguage()
  {
    return "lib";
  }

  @Override
  public final String getMarketUrl()
  {
    // Same store id as the other variant; only the referrer values differ.
    return new StringBuilder().append("market://details?id=vat.check.pro").append("&referrer=utm_source%3Dlib%26utm_medium%3Dinapp%26utm_campaign%3").append("Dvat.check.lib.inapp").toString();
  }

  @Override
  public final String getProviderAuthority()
  {
    return "vat.check.lib.provider.vatcheck";
  }
}
