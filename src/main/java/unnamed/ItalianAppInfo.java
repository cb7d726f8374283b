/*
 * Supplies the AppConfig constants for the "it" language variant: a provider authority, a
 * broadcast action prefix, the content URI of its vatchecks path, and a store link carrying a
 * referrer. getAuthority and getProviderAuthority return the same string.
 */
package unnamed;

public final class ItalianAppInfo implements AppConfig
{
  @Override
  public final String getAuthority()
  {
    return "vat.check.it.provider.vatcheck";
  }

  @Override
  public final String getBroadcastPrefix()
  {
    return "vat.check.it.broadcast.";
  }

  @Override
  public final String getContentUri()
  {
    // Embeds the authority above, so a change to it must be repeated here.
    return "content://vat.check.it.provider.vatcheck/vatchecks";
  }

  @Override
  public final String getLanguage()
  {
    return "it";
  }

  @Override
  public final String getMarketUrl()
  {
    return new StringBuilder().append("market://details?id=vat.check.pro").append("&referrer=utm_source%3Dit%26utm_medium%3Dinapp%26utm_campaign%3").append("Dvat.check.it.inapp").toString();
  }

  @Override
  public final String getProviderAuthority()
  {
    return "vat.check.it.provider.vatcheck";
  }
}
