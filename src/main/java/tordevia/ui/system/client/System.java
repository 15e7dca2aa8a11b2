package tordevia.ui.system.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.RootPanel;

/**
 * Entry point classes define <code>onModuleLoad()</code>.
 */
public class System implements EntryPoint {
	private Button clickMeButton;

	/**
	 * This is the entry point method.
	 */
	public void onModuleLoad() {
		ServerStatusComponent serverStatus = new ServerStatusComponent();
		serverStatus.startUpdateTimer(1);
		// Needs an element with id "serverStatus" in the host page, since RootPanel.get returns
		// null without it.
		RootPanel.get("serverStatus").add(serverStatus);
	}

}
