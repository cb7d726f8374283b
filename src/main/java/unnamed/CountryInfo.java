package unnamed;

/**
 * One country of the list: its lower-case code, its name string and its two flag drawables, the
 * plain flag and the flag with space around it.
 */
public final class CountryInfo
{
  private final String code;
  private final int nameResource;
  private final int flagResource;
  private final int flagResourceSpace;

  public CountryInfo(String code, int nameResource, int flagResource, int flagResourceSpace)
  {
    this.code = code;
    this.nameResource = nameResource;
    this.flagResource = flagResource;
    this.flagResourceSpace = flagResourceSpace;
  }

  public final String getCode()
  {
    return this.code;
  }

  public final int getNameResource()
  {
    return this.nameResource;
  }

  public final int getFlagResource()
  {
    return this.flagResource;
  }

  public final int getFlagResourceSpace()
  {
    return this.flagResourceSpace;
  }
}
