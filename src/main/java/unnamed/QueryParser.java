package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the name/value pairs of a URL query, and turns the markdown text of a .mdown page into an
 * HTML page.
 */
public final class QueryParser {

	private static final Pattern HEADING = Pattern.compile("(#{1,6})\\s*(.*?)[\\s#]*");
	private static final Pattern ITEM = Pattern.compile("([*+-]|\\d+\\.)\\s+(.*)");
	private static final Pattern LINK = Pattern.compile("\\[([^\\]]*)\\]\\(([^)\\s]*)\\)");
	private static final Pattern STRONG = Pattern.compile("\\*\\*(.+?)\\*\\*");
	private static final Pattern EMPHASIS = Pattern.compile("\\*(.+?)\\*|(?<!\\w)_(.+?)_(?!\\w)");

	/**
	 * "a=1&b=x%20y" gives {a=1, b=x y}; a name without "=" gets "", a later pair wins over an
	 * earlier one of the same name.
	 */
	public static Map<String, String> parse(String query) {
		Map<String, String> result = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			if (pair.length() > 0) {
				int equals = pair.indexOf('=');
				String name = (equals < 0) ? pair : pair.substring(0, equals);
				String value = (equals < 0) ? "" : pair.substring(equals + 1);
				result.put(decode(name), decode(value));
			}
		}
		return result;
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		} catch (IllegalArgumentException e) {
			// a stray '%' leaves the text as it is
			return text;
		}
	}

	/**
	 * An asset whose path ends in ".mdown" is converted: "#" headings, paragraphs split by blank
	 * lines, "*", "-", "+" and "1." list items, **strong**, *emphasis* or _emphasis_ and
	 * [text](url) links. Any other text is returned as it is.
	 */
	public static String buildHtml(String text, boolean isAsset, String path) {
		if (!isAsset || path == null || !path.endsWith(".mdown")) {
			return text;
		}
		StringBuilder html = new StringBuilder("<html><body>\n");
		ListOrder list = ListOrder.NONE;
		boolean inParagraph = false;

		for (String line : text.split("\n")) {
			line = line.trim();
			Matcher heading = HEADING.matcher(line);
			Matcher item = ITEM.matcher(line);
			ListOrder order = ListOrder.NONE;
			if (item.matches()) {
				order = Character.isDigit(line.charAt(0)) ? ListOrder.ORDERED : ListOrder.UNORDERED;
			}

			if (inParagraph && (line.length() == 0 || heading.matches() || order != ListOrder.NONE)) {
				html.append("</p>\n");
				inParagraph = false;
			}
			// a blank line keeps a list open, any other line that is no item of it closes it
			if (line.length() > 0 && order != list) {
				html.append(listTag(list, "</"));
				html.append(listTag(order, "<"));
				list = order;
			}

			if (heading.matches()) {
				int level = heading.group(1).length();
				html.append("<h").append(level).append('>').append(inline(heading.group(2))).append("</h").append(level).append(">\n");
			} else if (order != ListOrder.NONE) {
				html.append("<li>").append(inline(item.group(2))).append("</li>\n");
			} else if (line.length() > 0) {
				html.append(inParagraph ? "\n" : "<p>").append(inline(line));
				inParagraph = true;
			}
		}
		if (inParagraph) {
			html.append("</p>\n");
		}
		html.append(listTag(list, "</"));
		return html.append("</body></html>\n").toString();
	}

	private static String listTag(ListOrder order, String bracket) {
		if (order == ListOrder.NONE) {
			return "";
		}
		return bracket + (order == ListOrder.ORDERED ? "ol" : "ul") + ">\n";
	}

	private static String inline(String text) {
		String html = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		html = LINK.matcher(html).replaceAll("<a href=\"$2\">$1</a>");
		html = STRONG.matcher(html).replaceAll("<strong>$1</strong>");
		return EMPHASIS.matcher(html).replaceAll("<em>$1$2</em>");
	}
}
