/*
 * Checks that the FAQ action opens the web page screen from both the history screen and the main
 * screen. The page stays hidden behind a progress dialog until its load is reported finished, and
 * tapped links leave the WebView. The tests also pin the exact output of QueryParser's markdown
 * conversion and its query parsing.
 */
package vat.check.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.QueryParser;
import unnamed.ResourceIds;
import vat.check.lib.VATCheckProHistoryActivity;
import vat.check.lib.WebViewActivity;

/** Job 12: the FAQ screen and the page converter it rests on. */
public class FaqTest extends AppTest {

	/**
	 * The FAQ action is the first child of the action bar's actions; the intent is read back from
	 * the screen's started activities.
	 */
	private static Intent tapFaq(Activity screen) {
		((ViewGroup) screen.findViewById(ResourceIds.actionbar_actions)).getChildAt(0).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void faqOpensFromMainAndHistoryAndShowsTheConvertedPage() {
		Intent fromHistory = tapFaq(Robolectric.setupActivity(VATCheckProHistoryActivity.class));
		assertEquals(WebViewActivity.class.getName(), fromHistory.getComponent().getClassName());

		Intent faq = tapFaq(main());
		// there is no faq-en.mdown: the page comes from the fallback faq.mdown
		assertEquals("faq-en.mdown", faq.getStringExtra("Object.PATH"));
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, faq).setup().get();
		// Settling lets the load run, yet the page stays hidden until finishPage reports it done.
		Host.settle();
		assertTrue(page.progressDialog.isShowing());
		assertEquals(View.INVISIBLE, page.findViewById(ResourceIds.main_content).getVisibility());
		Host.finishPage(page);
		assertFalse(page.progressDialog.isShowing());
		assertEquals(View.VISIBLE, page.findViewById(ResourceIds.main_content).getVisibility());
		assertEquals("FAQ", text(page, ResourceIds.tv_subtitle));

		WebView view = (WebView) page.findViewById(ResourceIds.web_view);
		String html = shadowOf(view).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.startsWith("<html><body>\n<h1>Frequently asked questions</h1>\n<h2>How do I verify a number?</h2>\n<ol>\n<li>"));

		// True means the client handles the link itself by starting an activity for the URL, as
		// the next assertion checks.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://ec.europa.eu/"));
		assertEquals("http://ec.europa.eu/", shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void markdownBlocksListsEmphasisAndLinks() {
		// Trace: "## Title ##" loses its trailing hashes. The two plain lines join into one
		// paragraph. The blank line keeps the ol open, but "- **three**" switches to a ul. x_y in
		// the link and a_b_c stay as they are, because an underscore between word characters is
		// not emphasis.
		String html = QueryParser.buildHtml("## Title ##\nfirst line\nsecond <line>\n\n1. one\n2. *two*\n- **three**\n\n- four\n"
				+ "see [the site](http://a.example/x_y) and a_b_c\n", true, "faq.mdown");
		assertEquals("<html><body>\n<h2>Title</h2>\n<p>first line\nsecond &lt;line&gt;</p>\n<ol>\n<li>one</li>\n<li><em>two</em></li>\n</ol>\n"
				+ "<ul>\n<li><strong>three</strong></li>\n<li>four</li>\n</ul>\n"
				+ "<p>see <a href=\"http://a.example/x_y\">the site</a> and a_b_c</p>\n</body></html>\n", html);
		// A path that does not end in .mdown returns the text untouched, markup included.
		assertEquals("<b>as is</b>", QueryParser.buildHtml("<b>as is</b>", true, "page.html"));
	}

	@Test
	public void queryStringGivesDecodedPairs() {
		// "flag" has no "=", so it maps to "". "=x" is stored under the empty name. The second
		// utm_source replaces the first.
		Map<String, String> pairs = QueryParser.parse("utm_source=it&utm_campaign=vat.check.it%20inapp&flag&=x&utm_source=lib");
		assertEquals("vat.check.it inapp", pairs.get("utm_campaign"));
		assertEquals("lib", pairs.get("utm_source"));
		assertEquals("", pairs.get("flag"));
	}
}
