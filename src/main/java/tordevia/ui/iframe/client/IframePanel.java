package tordevia.ui.iframe.client;

import com.google.gwt.user.client.ui.Frame;
import com.google.gwt.user.client.ui.SimplePanel;

/**
 * Holds the frame named "iframe" that Iframe's links open in. Hidden until show().
 */
public class IframePanel extends SimplePanel {

	public IframePanel() {
		Frame frame = new Frame();
		frame.getElement().setAttribute("name", "iframe");
		frame.setSize("100%", "100%");
		setWidget(frame);
		setVisible(false);
	}

	public void show() {
		setVisible(true);
	}
}
