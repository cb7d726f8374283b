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
  // CASE_INSENSITIVE | MULTILINE | DOTALL | UNICODE_CASE
  private static int regexFlags = 106;

  /**
   * '&' goes first so the entities added for '<' and '>' are not escaped again. Values only go in
   * element text, so quotes stay.
   */
  private static String escapeXml(String paramString) {
    if (paramString == null)
      return null;
    return paramString.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  private static String buildSoapEnvelope(String paramString1, String paramString2) {
    return "<?xml version='1.0' encoding='UTF-8'?><v:Envelope " + "xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" " + "xmlns:d=\"http://www.w3.org/2001/XMLSchema\" " + "xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\" " + "xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\">" + " <v:Body><checkVat xmlns=\"urn:ec.europa.eu:taxud:vies:services:checkVat:types\" " + "id=\"o0\" c:root=\"1\"><countryCode i:type=\"d:string\">" + escapeXml(paramString1) + "</countryCode><vatNumber i:type=\"d:string\">" + escapeXml(paramString2) + "</vatNumber>" + "</checkVat></v:Body></v:Envelope>";
  }

  /**
   * Returns group 1 of the first match, or "" when absent, so a missing tag and an empty one look
   * alike. DOTALL lets (.*) span lines, and being greedy it runs to the last closing tag.
   */
  private static String extractGroup(String paramString1, String paramString2, int paramInt)
  {
    Matcher localMatcher = Pattern.compile(paramString2, paramInt).matcher(paramString1);
    if (localMatcher.find())
      return localMatcher.group(1);
    return "";
  }

  public static String extractAddress(String paramString) {
    String str = extractGroup(paramString, "<address>(.*)</address>", regexFlags);
    // A "---" value is returned as empty.
    if ("---".equals(str))
      str = "";
    return str;
  }

  public static String extractFaultString(String paramString) {
    // Expects the "{ 'CODE' }" shape, the same one sendRequest produces on failure, so both parse
    // alike.
    return extractGroup(paramString, "<faultstring>\\{ '(.*)' \\}</faultstring>", regexFlags);
  }

  public static String extractName(String paramString) {
    String str = extractGroup(paramString, "<name>(.*)</name>", regexFlags);
    if ("---".equals(str))
      str = "";
    return str;
  }

  public static String extractValid(String paramString) {
    return extractGroup(paramString, "<valid>(.*)</valid>", regexFlags);
  }

  /**
   * Returns the raw response body, or a synthetic faultstring on any failure; it never throws.
   */
  public static String sendRequest(String paramString1, String paramString2)
  {
    String str;
    try {
      // The system property vies.url points the client at another checkVat service.
      URL localURL = new URL(System.getProperty("vies.url", "https://ec.europa.eu/taxation_customs/vies/services/checkVatService"));
      HttpURLConnection localHttpURLConnection = (HttpURLConnection)localURL.openConnection();
      localHttpURLConnection.setDoOutput(true);
      localHttpURLConnection.setDoInput(true);
      localHttpURLConnection.setRequestMethod("POST");
      localHttpURLConnection.setRequestProperty("SOAPAction", "vatCheck");
      localHttpURLConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
      // 100000 ms = 100 s of read timeout.
      localHttpURLConnection.setReadTimeout(100000);

      OutputStreamWriter localOutputStreamWriter = new OutputStreamWriter(localHttpURLConnection.getOutputStream());
      localOutputStreamWriter.write(buildSoapEnvelope(paramString1, paramString2));
      localOutputStreamWriter.flush();
      localOutputStreamWriter.close();

      // A SOAP fault comes with a server error status, and its body is on the error stream.
      InputStream localInputStream = localHttpURLConnection.getResponseCode() >= 500 ? localHttpURLConnection.getErrorStream() : localHttpURLConnection.getInputStream();
      // "\\A" makes the whole stream one token. An empty body throws NoSuchElementException,
      // reported as SERVER_ERROR. Only &amp; is unescaped.
      str = new Scanner(localInputStream, "UTF-8").useDelimiter("\\A").next().replaceAll("&amp;", "&");
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      // A 404 from getInputStream arrives as FileNotFoundException and is reported as
      // MS_UNAVAILABLE.
      str = "<faultstring>{ 'MS_UNAVAILABLE' }</faultstring>";
    }
    catch (Exception localException)
    {
      str = "<faultstring>{ 'SERVER_ERROR' }</faultstring>";
    }
    return str;
  }
}
