package tordevia.ui.system.client;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Composite;

/**
 * A Composite that refreshes itself: update() runs every given number of seconds.
 */
public abstract class UpdateableComposite extends Composite {

	public void startUpdateTimer(int seconds) {
		Timer timer = new Timer() {
			public void run() {
				update();
			}
		};
		timer.scheduleRepeating(seconds * 1000);
	}

	public abstract void update();
}
