package tordevia.ui.log.client;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PopupPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows stacked popup messages that hide themselves. infoList holds the popups still on screen,
 * newest last.
 */
public class Log {
	private List infoList = new ArrayList();

	private static Log log = null;

	/**
	 * Returns the shared Log instance.
	 * 
	 * @return
	 */
	public static Log getInstance() {
		if (log == null)
			log = new Log();
		return log;
	}

	/**
	 * Shows a message popup for 5 seconds.
	 * 
	 * @param string
	 */
	public void showInfo(String string) {
		showInfo(string, 5);
	}

	/**
	 * Static shortcut for showInfo on the shared instance.
	 * 
	 * @param string
	 */
	public static void ShowInfo(String string) {
		getInstance().showInfo(string);
	}

	/**
	 * Shows a message popup at the top right corner, pushing older popups
	 * down, and hides it after the given number of seconds.
	 * 
	 * @param string
	 */
	public void showInfo(String string, int second) {
		final PopupPanel pp = new PopupPanel();
		Label infoLabel = new Label(string);
		pp.setWidget(infoLabel);
		// Width is estimated at 12px per character. For example, a 10-character message is 120px
		// wide and sits 120px from the right edge. Each row is 20px tall.
		int pix = 12;
		int height = 20;
		pp.setWidth(string.length() * pix + "");
		pp.setPopupPosition(Window.getClientWidth() - string.length() * pix, 0);
		pp.setStyleName("tordevia-ui-log-showInfo");
		pp.show();
		// This runs before pp joins infoList, so only older popups move down 20px and the new one
		// keeps the top row.
		for (int i = 0; i < infoList.size(); i++) {
			PopupPanel oldpp = (PopupPanel) infoList.get(i);
			oldpp.setPopupPosition(oldpp.getPopupLeft(), oldpp.getPopupTop()
					+ height);
		}
		infoList.add(pp);
		Timer t = new Timer() {
			public void run() {
				pp.hide();
				// Popups left on screen do not move back up.
				infoList.remove(pp);
			}
		};
		// second is in seconds, and schedule takes milliseconds.
		t.schedule(second * 1000);
	}

	/**
	 * Static shortcut for showInfo on the shared instance.
	 * 
	 * @param string
	 * @param second
	 */
	public static void ShowInfo(String string, int second) {
		getInstance().showInfo(string, second);
	}

}
