/*
 * Formats and checks VAT numbers against per-country length patterns, and maps three-digit office
 * codes to province names. The private constructor fills both tables once, and getInstance hands
 * out one shared instance. formatInput rewrites an edited number into its pattern's grouping.
 * formatNumber returns an error text when the length fits no pattern. hasLetters reports whether a
 * country's patterns contain letter placeholders.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;

import java.util.HashMap;

public final class VatNumberFormatter
{
  /**
   * Created by the first getInstance call and kept in this static field afterwards.
   */
  private static VatNumberFormatter instance = null;
  /**
   * Keyed by lower-case two-letter country code. In each pattern, '|' separates alternatives, and
   * the first two characters are the country prefix that every reader strips with substring(2).
   * Space and dash act as separators, and every other character stands for one input character.
   */
  private HashMap<String, CountryFormat> formats;
  /**
   * Three-character office code to name; read only through getProvince.
   */
  private HashMap<String, String> provinces;
  /**
   * The context of the first getInstance caller, used to resolve the description strings.
   */
  private Context context;

  private VatNumberFormatter(Context context)
  {
    this.context = context;

    this.formats = new HashMap<String, CountryFormat>();
    // A third prefix letter, as in "ATU 9999 9999", survives substring(2) as a placeholder.
    // hasLetters and the 'U' check in formatNumber depend on it.
    this.formats.put("at", new CountryFormat("ATU 9999 9999", ResourceIds.service_format_at));this.formats.put("be", new CountryFormat("BE99999 99999", ResourceIds.service_format_be));this.formats.put("bg", new CountryFormat("BG999 999 999|BG9999 9999 99", ResourceIds.service_format_bg));this.formats.put("cy", new CountryFormat("CY999 999 99L", ResourceIds.service_format_cy));this.formats.put("cz", new CountryFormat("CZ9999 9999|CZ9999 9999 9|CZ9999 9999 99", ResourceIds.service_format_cz));this.formats.put("de", new CountryFormat("DE999 999 999", ResourceIds.service_format_de));
    this.formats.put("dk", new CountryFormat("DK99 99 99 99", ResourceIds.service_format_dk));this.formats.put("ee", new CountryFormat("EE999 999 999", ResourceIds.service_format_ee));this.formats.put("el", new CountryFormat("EL999 999 999", ResourceIds.service_format_el));this.formats.put("es", new CountryFormat("ESX99 999 99X", ResourceIds.service_format_es));this.formats.put("fi", new CountryFormat("FI99 99 99 99", ResourceIds.service_format_fi));this.formats.put("fr", new CountryFormat("FRXX 9999 9999|FR99 999999999", ResourceIds.service_format_fr));
    this.formats.put("gb", new CountryFormat("GB999 9999 99|GB999 9999 99 999|GBGD999|GBHA999", ResourceIds.service_format_gb));this.formats.put("hu", new CountryFormat("HU99 99 99 99", ResourceIds.service_format_hu));this.formats.put("ie", new CountryFormat("IEXXXXXXXX", ResourceIds.service_format_ie));this.formats.put("it", new CountryFormat("IT9999999 999 9", ResourceIds.service_format_it));this.formats.put("lt", new CountryFormat("LT999 999 999|LT999 999 999 999", ResourceIds.service_format_lt));this.formats.put("lu", new CountryFormat("LU9999 9999", ResourceIds.service_format_lu));
    this.formats.put("lv", new CountryFormat("LV9999 9999 999", ResourceIds.service_format_lv));this.formats.put("mt", new CountryFormat("MT9999 9999", ResourceIds.service_format_mt));this.formats.put("nl", new CountryFormat("NLXXXX XXXX XXXX", ResourceIds.service_format_nl));this.formats.put("pl", new CountryFormat("PL999 99 99 999", ResourceIds.service_format_pl));this.formats.put("pt", new CountryFormat("PT9999 9999 9", ResourceIds.service_format_pt));this.formats.put("ro", new CountryFormat("RO99|RO999|RO999 9|RO999 99|RO999 999|RO999 999 9|RO9999 9999|RO999 999 999|RO99999 99999", ResourceIds.service_format_ro));
    this.formats.put("se", new CountryFormat("SE9999 9999 9999", ResourceIds.service_format_se));this.formats.put("si", new CountryFormat("SI9999 9999", ResourceIds.service_format_si));this.formats.put("sk", new CountryFormat("SK9999 9999 99", ResourceIds.service_format_sk));

    // Keys keep their leading zeros, so a lookup needs the three-character string, such as "001",
    // not "1".
    this.provinces = new HashMap<String, String>();
    this.provinces.put("001", "Torino");
    this.provinces.put("002", "Vercelli-Biella");
    this.provinces.put("003", "Novara-Verbania");
    this.provinces.put("004", "Cuneo");
    this.provinces.put("005", "Asti");
    this.provinces.put("006", "Alessandria");
    this.provinces.put("007", "Aosta");
    this.provinces.put("008", "Imperia");
    this.provinces.put("009", "Savona");
    this.provinces.put("010", "Genova");
    this.provinces.put("011", "La Spezia");
    this.provinces.put("012", "Varese");
    this.provinces.put("013", "Como-Lecco");
    this.provinces.put("014", "Sondrio");
    this.provinces.put("015", "Milano-Lodi");
    this.provinces.put("016", "Bergamo");
    this.provinces.put("017", "Brescia");
    this.provinces.put("018", "Pavia");
    this.provinces.put("019", "Cremona");
    this.provinces.put("020", "Mantova");
    this.provinces.put("021", "Bolzano");
    this.provinces.put("022", "Trento");
    this.provinces.put("023", "Verona");
    this.provinces.put("024", "Vicenza");
    this.provinces.put("025", "Belluno");
    this.provinces.put("026", "Treviso");
    this.provinces.put("027", "Venezia");
    this.provinces.put("028", "Padova");
    this.provinces.put("029", "Rovigo");
    this.provinces.put("030", "Udine");
    this.provinces.put("031", "Gorizia");
    this.provinces.put("032", "Trieste");
    this.provinces.put("033", "Piacenza");
    this.provinces.put("034", "Parma");
    this.provinces.put("035", "Reggio Emilia");
    this.provinces.put("036", "Modena");
    this.provinces.put("037", "Bologna");
    this.provinces.put("038", "Ferrara");
    this.provinces.put("039", "Ravenna");
    this.provinces.put("040", "Forl\u00ec-Rimini");
    this.provinces.put("041", "Pesaro");
    this.provinces.put("042", "Ancona");
    this.provinces.put("043", "Macerata");
    this.provinces.put("044", "Ascoli Piceno");
    this.provinces.put("045", "Massa Carrara");
    this.provinces.put("046", "Lucca");
    this.provinces.put("047", "Pistoia");
    this.provinces.put("048", "Firenze");
    this.provinces.put("049", "Livorno");
    this.provinces.put("050", "Pisa");
    this.provinces.put("051", "Arezzo");
    this.provinces.put("052", "Siena");
    this.provinces.put("053", "Grosseto");
    this.provinces.put("054", "Perugia");
    this.provinces.put("055", "Terni");
    this.provinces.put("056", "Viterbo");
    this.provinces.put("057", "Rieti");
    this.provinces.put("058", "Roma");
    this.provinces.put("059", "Latina");
    this.provinces.put("060", "Frosinone");
    this.provinces.put("061", "Caserta");
    this.provinces.put("062", "Benevento");
    this.provinces.put("063", "Napoli");
    this.provinces.put("064", "Avellino");
    this.provinces.put("065", "Salerno");
    this.provinces.put("066", "L'Aquila");
    this.provinces.put("067", "Teramo");
    this.provinces.put("068", "Pescara");
    this.provinces.put("069", "Chieti");
    this.provinces.put("070", "Campobasso");
    this.provinces.put("071", "Foggia");
    this.provinces.put("072", "Bari");
    this.provinces.put("073", "Taranto");
    this.provinces.put("074", "Brindisi");
    this.provinces.put("075", "Lecce");
    this.provinces.put("076", "Potenza");
    this.provinces.put("077", "Matera");
    this.provinces.put("078", "Cosenza");
    this.provinces.put("079", "Catanzaro-Crotone-Vibo Valentia");
    this.provinces.put("080", "Reggio Calabria");
    this.provinces.put("081", "Trapani");
    this.provinces.put("082", "Palermo");
    this.provinces.put("083", "Messina");
    this.provinces.put("084", "Agrigento");
    this.provinces.put("085", "Caltanissetta");
    this.provinces.put("086", "Enna");
    this.provinces.put("087", "Catania");
    this.provinces.put("088", "Ragusa");
    this.provinces.put("089", "Siracusa");
    this.provinces.put("090", "Sassari");
    this.provinces.put("091", "Nuoro");
    this.provinces.put("092", "Cagliari");
    this.provinces.put("093", "Pordenone");
    this.provinces.put("094", "Isernia");
    this.provinces.put("095", "Oristano");
    this.provinces.put("096", "Milano 2 (Monza)");
    this.provinces.put("097", "Firenze 2 (Prato)");
    this.provinces.put("098", "Brescia 2");
    this.provinces.put("099", "Genova 2");
    this.provinces.put("100", "Roma 2");
    this.provinces.put("120", "Bologna 2");
    this.provinces.put("121", "Napoli 2");
    this.provinces.put("999", "residenti che presentano la domanda di registrazione direttamente in Italia");
    this.provinces.put("888", "invece i soggetti che operano in regime di franchigia");
  }

  // Strips spaces and dashes, then re-inserts separators following the country's pattern
  public final String formatInput(Editable input, String countryCode)
  {
    // index advances only when nothing was deleted, because a delete shifts the next character
    // into the current slot.
    for (int index = 0; index < input.length(); )
      if (input.charAt(index) == ' ') {
        input.delete(index, index + 1); } else {
        if (input.charAt(index) == '-') {
          input.delete(index, index + 1);
          continue;
        }
        index++;
      }

    // The Editable is modified in place; length is the length without separators.
    int length = input.length();
    int separators = 0;
    // countryCode must be a key of formats, otherwise this throws NullPointerException.
    String patterns = this.formats.get(countryCode).pattern;
    int alternativeCount = patterns.split("\\|").length;
    String pattern = "";
    int alternative = 0;
    // Scans alternatives in order, and each one long enough for the input becomes the candidate.
    // The scan stops at the first such one only if the input starts with a digit; otherwise the
    // last fitting one wins. With "FRXX 9999 9999|FR99 999999999", "1234" stops at "XX 9999 9999"
    // and becomes "12 34". "AB12" ends on "99 999999999" and becomes "AB 12". Empty input ends on
    // the last alternative and formats to "".
    while (alternative < alternativeCount)
    {
      // The alternative's character count without separators, for example 10 for "99999 99999".
      String digits = patterns.split("\\|")[alternative].substring(2).replaceAll(" ", "").replaceAll("-", "");
      if (length <= digits.length())
      {
        pattern = patterns.split("\\|")[alternative].substring(2);
        if ((length > 0) && (input.charAt(0) >= '0') && (input.charAt(0) <= '9'))
        {
          break;
        }
      }
      alternative++;
    }
    // An empty pattern means the input is longer than every alternative. It is then returned
    // upper-cased, without separators.
    if (!pattern.equals(""))
    {
      String formatted = "";
      for (int position = 0; position < length; position++)
      {
        char currentChar = input.charAt(position);
        // separators counts those already inserted, so position + separators is the matching pattern
        // position. With "999 99" and "12345", position 3 meets ' ', emits " 4", separators becomes 1,
        // and position 4 reads pattern position 5: "123 45".
        char patternChar = pattern.charAt(position + separators);
        if (patternChar == ' ')
        {
          formatted = formatted + " " + currentChar;
          separators++;
        }
        else if (patternChar == '-')
        {
          formatted = formatted + "-" + currentChar;
          separators++;
        }
        else
        {
          formatted = formatted + currentChar;
        }
      }
      // Only the returned string is upper-cased; the Editable itself keeps any lower-case letters
      // typed.
      return formatted.toUpperCase();
    }
    return input.toString().toUpperCase();
  }

  // Returns an error message for the number, or an empty string if its length fits a pattern
  public final String formatNumber(String number, boolean exact) {
    // Expects two country letters, one separator character, then the body, as in "DE-123456789".
    // The prefix is lower-cased to match the formats keys.
    String countryCode = number.substring(0, 2).toLowerCase();
    String digits = number.substring(3);
    digits = digits.replaceAll(" ", "");
    digits = digits.replaceAll("-", "");
    digits = digits.toUpperCase();
    // Starts as the country's description and is cleared only when an alternative accepts the
    // length.
    String error = this.context.getString(this.formats.get(countryCode).descriptionResId) + ".";
    String[] alternatives = this.formats.get(countryCode).pattern.split("\\|");
    String fitting = "";
    for (int j = 0; j < alternatives.length; j++)
    {
      // fitting ends as the last alternative long enough for the number.
      if (digits.length() <= alternatives[j].substring(2).replaceAll(" ", "").replaceAll("-", "").length())
        fitting = alternatives[j].substring(2);
      // Example for "de" ("999 999 999", nine characters): body "12345" passes with exact false
      // and fails with exact true, while "123456789" passes either way.
      String alternativeDigits = alternatives[j].substring(2).replaceAll(" ", "").replaceAll("-", "");
      // With exact false, a partial number shorter than an alternative also passes; with
      // true only an exact length does.
      if (((!exact) && (digits.length() < alternativeDigits.length())) || (digits.length() == alternativeDigits.length()))
      {
        error = "";
        break;
      }
    }
    if ((fitting.equals("")) && (error.equals("")))
    {
      error = this.context.getString(this.formats.get(countryCode).descriptionResId) + ".";
    }
    // Length checks treat the 'U' placeholder like any character, so this adds the letter test.
    // With exact false, "U12345678" passes, while "12345678" passes the length check and then gets
    // this message.
    if ((error.equals("")) && (countryCode.equals("at")) && (digits.length() > 0) && (digits.charAt(0) != 'U'))
      error = "Must start with 'U'.";
    return error;
  }

  /**
   * Creates the instance on first use. The first context passed is kept, and later ones are
   * ignored.
   */
  public static VatNumberFormatter getInstance(Context context)
  {
    if (instance == null)
      instance = new VatNumberFormatter(context);
    return instance;
  }

  /**
   * An unknown or null code gives an empty string rather than null.
   */
  public final String getProvince(String officeCode) {
    String province = this.provinces.get(officeCode);
    if (province == null)
      province = "";
    return province;
  }

  /**
   * Throws NullPointerException for a code not in formats, like the other lookups.
   */
  public final boolean hasLetters(String countryCode)
  {
    String[] alternatives = this.formats.get(countryCode).pattern.split("\\|");
    int i = 0;
    boolean found = false;
    while (i < alternatives.length)
    {
      String pattern = alternatives[i].substring(2);
      // Tests for the letter placeholders used in patterns, such as "GD999" for gb or "XX 9999
      // 9999" for fr. A digits-only pattern like it's gives false.
      if ((pattern.indexOf("X") != -1) || (pattern.indexOf("U") != -1) || (pattern.indexOf("L") != -1) || (pattern.indexOf("G") != -1) || (pattern.indexOf("D") != -1) || (pattern.indexOf("H") != -1) || (pattern.indexOf("A") != -1))
        found = true;
      i++;
    }
    // found stays true once set, so one lettered alternative is enough.
    return found;
  }
}
