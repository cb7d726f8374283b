/*
 * Holds one country's VAT pattern and the string resource used as its error text.
 */
package unnamed;

public final class CountryFormat
{
  String pattern;
  int descriptionResId;

  public CountryFormat(String pattern, int descriptionResId)
  {
    this.pattern = pattern;
    this.descriptionResId = descriptionResId;
  }
}
