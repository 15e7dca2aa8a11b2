/*
 * At module load, adds two Link widgets (each given a label, a URL and "iframe"), a button and an
 * IframePanel to the root panel; clicking the button calls show() on the panel.
 */
package tordevia.ui.iframe.client;

import tordevia.ui.link.client.Link;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

public class Iframe implements EntryPoint {
	Link link;

	private Button clickMeButton;

	final IframePanel iframePanel = new IframePanel();

	public void onModuleLoad() {
		RootPanel rootPanel = RootPanel.get();
		link = new Link("baidu", "http://www.baidu.com", "iframe");
		rootPanel.add(link);
		// The field is reused, so afterwards it refers only to the second Link.
		link = new Link("163", "http://www.163.com", "iframe");
		rootPanel.add(link);
		clickMeButton = new Button();
		rootPanel.add(clickMeButton);
		clickMeButton.setText("Click me!");
		clickMeButton
				.addClickListener(new ClickListener() {
					public void onClick(Widget sender) {
						iframePanel.show();
					}
				});
		rootPanel.add(iframePanel, 10, 125);
		iframePanel.setHeight("484px");
	}
}
