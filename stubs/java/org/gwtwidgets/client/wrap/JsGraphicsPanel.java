package org.gwtwidgets.client.wrap;

import org.gwtwidgets.client.style.Color;

import com.google.gwt.canvas.client.Canvas;
import com.google.gwt.canvas.dom.client.Context2d;
import com.google.gwt.user.client.ui.RootPanel;

/**
 * Stand-in for the gwt-widgets JsGraphicsPanel, which no registry serves. It draws into the page
 * element with the given id through a GWT Canvas the size of that element. Drawing goes to a
 * buffer, and paint() shows the buffer.
 */
public class JsGraphicsPanel {
	private Canvas canvas = Canvas.createIfSupported();

	private Canvas buffer = Canvas.createIfSupported();

	private Context2d context = buffer.getContext2d();

	public JsGraphicsPanel(String id) {
		RootPanel element = RootPanel.get(id);
		int width = element.getOffsetWidth();
		int height = element.getOffsetHeight();
		canvas.setCoordinateSpaceWidth(width);
		canvas.setCoordinateSpaceHeight(height);
		buffer.setCoordinateSpaceWidth(width);
		buffer.setCoordinateSpaceHeight(height);
		element.add(canvas);
	}

	public void clear() {
		context.clearRect(0, 0, buffer.getCoordinateSpaceWidth(),
				buffer.getCoordinateSpaceHeight());
	}

	public void setColor(Color color) {
		context.setFillStyle(color.toString());
		context.setStrokeStyle(color.toString());
	}

	public void fillRect(int x, int y, int width, int height) {
		context.fillRect(x, y, width, height);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		context.beginPath();
		context.moveTo(x1 + 0.5, y1 + 0.5);
		context.lineTo(x2 + 0.5, y2 + 0.5);
		context.stroke();
	}

	/**
	 * (x, y) is the top left corner of the text.
	 */
	public void drawString(String text, int x, int y) {
		context.setTextBaseline(Context2d.TextBaseline.TOP);
		context.fillText(text, x, y);
	}

	public void paint() {
		Context2d shown = canvas.getContext2d();
		shown.clearRect(0, 0, canvas.getCoordinateSpaceWidth(),
				canvas.getCoordinateSpaceHeight());
		shown.drawImage(buffer.getCanvasElement(), 0, 0);
	}
}
