/*
 * Dialog that covers the visible part of the window, sized to the viewport and moved with
 * scrolling and resizing, optionally hiding itself after a number of seconds.
 */
package tordevia.ui.shieldDialog.client;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.WindowResizeListener;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HTML;

public class ShieldDialog extends DialogBox {

	/**
	 * Keeps the repositioning loop alive: each 100 ms tick reschedules itself only while this is
	 * true, so hide stops it on the next tick.
	 */
	private boolean visible = false;

	@Override
	public void show() {
		setPosition();
		visible = true;
		super.show();
	}

	private void setPosition() {
		setPopupPosition(Window.getScrollLeft(), Window.getScrollTop());
		setPixelSize(Window.getClientWidth(), Window.getClientHeight());
	}

	/**
	 * i is in seconds, so show(3) hides after 3000 ms; repositioning polls every 100 ms meanwhile.
	 */
	public void show(int i) {
		show();
		Timer timer = new Timer() {
			@Override
			public void run() {
				hide();
			}
		};
		timer.schedule(i * 1000);
		autoSetPosition();
	}
	
	//定时更改位置
	private void autoSetPosition(){
		Timer autoTimer = new Timer(){
			@Override
			public void run() {
				setPosition();
				if(visible){
					autoSetPosition();
				}
			}			
		};
		autoTimer.schedule(100);
	}

	@Override
	public void hide() {
		super.hide();
		visible = false;
	}

	public ShieldDialog() {
		setHTML(" ");
		setStyleName("tordevia-ui-shieldDialog-ShieldDialog");
		addWindowResizeListener();
	}

	private void addWindowResizeListener() {
		Window.addWindowResizeListener(new WindowResizeListener() {
			public void onWindowResized(int width, int height) {
				setPosition();
			}
		});
	}

	public void setInfo(String words) {
		HTML html = new HTML("<center><img src='loading1.gif' />"+words+"<center>");
		html.setStyleName("tordevia-ui-shieldDialog-ShieldDialog-info");
		html.setWidth("200px");
		setWidget(html);
				
	}
}
