/*
 * Queries a checkVat SOAP service for one VAT number and pulls fields out of the reply text with
 * regular expressions. sendRequest posts the envelope and returns the body, or a synthetic fault
 * element on failure. The extract methods read the valid, name, address or fault values from that
 * string.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ViesClient
{
  private static int regexFlags = Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL | Pattern.UNICODE_CASE;

  private static String escapeXml(String text) {
    if (text == null)
      return null;
    // Ampersand is replaced first so the entities added by the later replaces are not escaped
    // again.
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  private static String buildSoapEnvelope(String countryCode, String vatNumber) {
    return "<?xml version='1.0' encoding='UTF-8'?><v:Envelope " + "xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" " + "xmlns:d=\"http://www.w3.org/2001/XMLSchema\" " + "xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\" " + "xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\">" + " <v:Body><checkVat xmlns=\"urn:ec.europa.eu:taxud:vies:services:checkVat:types\" " + "id=\"o0\" c:root=\"1\"><countryCode i:type=\"d:string\">" + escapeXml(countryCode) + "</countryCode><vatNumber i:type=\"d:string\">" + escapeXml(vatNumber) + "</vatNumber>" + "</checkVat></v:Body></v:Envelope>";
  }

  /**
   * Returns group 1 of the first match, or an empty string when nothing matches, so an absent tag
   * and an empty one look alike.
   */
  private static String extractGroup(String response, String regex, int flags)
  {
    Matcher matcher = Pattern.compile(regex, flags).matcher(response);
    if (matcher.find())
      return matcher.group(1);
    return "";
  }

  public static String extractAddress(String response) {
    String address = extractGroup(response, "<address>(.*)</address>", regexFlags);
    // "---" is returned as an empty string, the same as a missing tag.
    if ("---".equals(address))
      address = "";
    return address;
  }

  public static String extractFaultString(String response) {
    // Matches the "{ 'CODE' }" form that sendRequest writes on failure, so its fallbacks yield
    // "MS_UNAVAILABLE" or "SERVER_ERROR". A fault in any other form yields "".
    return extractGroup(response, "<faultstring>\\{ '(.*)' \\}</faultstring>", regexFlags);
  }

  public static String extractName(String response) {
    String name = extractGroup(response, "<name>(.*)</name>", regexFlags);
    if ("---".equals(name))
      name = "";
    return name;
  }

  public static String extractValid(String response) {
    return extractGroup(response, "<valid>(.*)</valid>", regexFlags);
  }

  public static String sendRequest(String countryCode, String vatNumber)
  {
    String response;
    try {
      // The system property vies.url points the client at another checkVat service.
      URL url = new URL(System.getProperty("vies.url", "https://ec.europa.eu/taxation_customs/vies/services/checkVatService"));
      HttpURLConnection connection = (HttpURLConnection)url.openConnection();
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("SOAPAction", "vatCheck");
      connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
      // 100000 ms, so a read may wait up to 100 seconds.
      connection.setReadTimeout(100000);

      OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
      writer.write(buildSoapEnvelope(countryCode, vatNumber));
      writer.flush();
      writer.close();

      // A SOAP fault comes with a server error status, and its body is on the error stream.
      InputStream in = connection.getResponseCode() >= 500 ? connection.getErrorStream() : connection.getInputStream();
      // "\\A" makes the whole stream one token. An empty body throws NoSuchElementException,
      // reported as SERVER_ERROR. Only &amp; is unescaped.
      response = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replaceAll("&amp;", "&");
    }
    catch (FileNotFoundException e)
    {
      // getInputStream raises FileNotFoundException for a not-found status, which is reported as
      // MS_UNAVAILABLE.
      response = "<faultstring>{ 'MS_UNAVAILABLE' }</faultstring>";
    }
    catch (Exception e)
    {
      // Any other exception, including an empty body, becomes SERVER_ERROR, so callers get a fault
      // string instead of an exception.
      response = "<faultstring>{ 'SERVER_ERROR' }</faultstring>";
    }
    return response;
  }
}
