/*
 * Runs the Iframe entry point, then walks RootPanel's widgets, recording each Link's text and
 * target and keeping the Button. Every link must target the frame named "iframe", whose panel sits
 * hidden on the root panel until the button is clicked.
 */
package tordevia.ui.iframe.client;

import tordevia.ui.link.client.Link;

import com.google.gwt.dom.client.AnchorElement;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Iterator;

/**
 * The Iframe page as its entry point builds it.
 */
public class GwtTestIframe extends GWTTestCase {

	public String getModuleName() {
		return "tordevia.ui.iframe.Iframe";
	}

	public void testLinksOpenInTheHiddenFrameThatClickMeShows() {
		Iframe iframe = new Iframe();
		iframe.onModuleLoad();

		String links = "";
		Button clickMe = null;
		for (Iterator iter = RootPanel.get().iterator(); iter.hasNext();) {
			Widget widget = (Widget) iter.next();
			if (widget instanceof Link) {
				// A Link's element wraps its anchor as the first child, so the anchor's text and
				// target are read there.
				AnchorElement a = AnchorElement.as(widget.getElement().getFirstChildElement());
				links += a.getInnerText() + ">" + a.getTarget() + " ";
			} else if (widget instanceof Button)
				clickMe = (Button) widget;
		}
		assertEquals("baidu>iframe 163>iframe ", links);
		assertEquals("iframe", iframe.iframePanel.getWidget().getElement().getAttribute("name"));
		assertSame(RootPanel.get(), iframe.iframePanel.getParent());
		assertFalse(iframe.iframePanel.isVisible());

		assertEquals("Click me!", clickMe.getText());
		clickMe.click();
		assertTrue(iframe.iframePanel.isVisible());
	}
}
