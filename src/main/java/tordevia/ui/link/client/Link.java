package tordevia.ui.link.client;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;

/**
 * An anchor with the given text, href and target.
 */
public class Link extends Composite {
	private HTML html;

	public Link(String text, String url, String target) {
		html = new HTML("<a href=\"" + url + "\" target=\"" + target + "\">"
				+ text + "</a>");
		initWidget(html);
	}

	public HTML getHtml() {
		return html;
	}
}
