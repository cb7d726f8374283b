/*
 * Stand-in for the EU's VIES checkVat SOAP service, for runs and tests on this machine: an HTTP
 * server on 127.0.0.1 that answers the checkVat request the app's ViesClient sends, from the data
 * file vies-data.txt beside it. A registered number is valid with its name and address; any other
 * number of a known country is not valid, with name and address "---"; an unknown country is the
 * fault INVALID_INPUT, and a country the data marks as down the fault MS_UNAVAILABLE. Faults come
 * as a SOAP Fault body with status 500, as a SOAP 1.1 service sends them.
 * Run alone: java -cp target/classes vies.ViesServer [port] [data file]
 */
package vies;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ViesServer {

	public static final String PATH = "/taxation_customs/vies/services/checkVatService";

	private final Set<String> countries = new HashSet<String>();
	private final Set<String> down = new HashSet<String>();
	/** country code + number, e.g. "DE123456789", to {name, address} */
	private final Map<String, String[]> registered = new HashMap<String, String[]>();
	private final HttpServer server;

	/**
	 * Data lines: "countries AT BE ...", "down MT ..." and "CC|number|name|address", where "\n"
	 * in the address starts a new line; "#" starts a comment.
	 */
	private ViesServer(int port, Path data) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] fields = line.split("\\|");
			if (fields.length == 4) {
				registered.put(fields[0] + fields[1], new String[] {fields[2], fields[3].replace("\\n", "\n")});
			} else {
				String[] words = line.split("\\s+");
				Set<String> target = "down".equals(words[0]) ? down : countries;
				for (int i = 1; i < words.length; i++) {
					target.add(words[i]);
				}
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, this::handle);
		server.start();
	}

	/** Starts the server on port (0 for a free one) with the given data file. */
	public static ViesServer start(int port, Path data) throws IOException {
		return new ViesServer(port, data);
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		if (!"POST".equals(exchange.getRequestMethod())) {
			status = 405;
			body = "";
		} else {
			String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			body = answer(element(request, "countryCode"), element(request, "vatNumber"));
			if (body.contains("<soap:Fault>")) {
				status = 500;
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	String answer(String country, String number) {
		if (country == null || number == null || !countries.contains(country) || !number.matches("[0-9A-Za-z+*]{2,12}")) {
			return fault("INVALID_INPUT");
		}
		if (down.contains(country)) {
			return fault("MS_UNAVAILABLE");
		}
		String[] entry = registered.get(country + number);
		return envelope("<checkVatResponse xmlns=\"urn:ec.europa.eu:taxud:vies:services:checkVat:types\">"
				+ "<countryCode>" + country + "</countryCode><vatNumber>" + escape(number) + "</vatNumber>"
				+ "<requestDate>" + LocalDate.now() + "</requestDate><valid>" + (entry != null) + "</valid>"
				+ "<name>" + (entry != null ? escape(entry[0]) : "---") + "</name>"
				+ "<address>" + (entry != null ? escape(entry[1]) : "---") + "</address></checkVatResponse>");
	}

	private static String fault(String code) {
		return envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>{ '" + code + "' }</faultstring></soap:Fault>");
	}

	private static String envelope(String content) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body>" + content + "</soap:Body></soap:Envelope>";
	}

	/** The text of the first element with this local name, unescaped, or null. */
	private static String element(String xml, String name) {
		Matcher matcher = Pattern.compile("<(?:\\w+:)?" + name + "(?:\\s[^>]*)?>([^<]*)</(?:\\w+:)?" + name + ">").matcher(xml);
		if (!matcher.find()) {
			return null;
		}
		return matcher.group(1).trim().replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/vies/vies-data.txt");
		System.out.println(start(port, data).getUrl());
	}
}
