package unnamed;

import vat.check.lib.VATCheckProApp;

/**
 * Settings of one app built on the library: provider authority, broadcast prefix, content URI,
 * language (also its country code and package suffix) and store URI.
 */
public interface AppConfig
{
  String getAuthority();

  String getBroadcastPrefix();

  String getContentUri();

  String getLanguage();

  String getMarketUrl();

  String getProviderAuthority();

  /**
   * The versionName of the running package.
   */
  default String getApplicationVersion()
  {
    return VATCheckProApp.getInstance().getPackageInfo().versionName;
  }
}
