package org.gwtwidgets.client.style;

/**
 * Stand-in for the gwt-widgets Color, which no registry serves: an RGB colour that
 * JsGraphicsPanel draws with.
 */
public class Color {
	public static final Color BLACK = new Color(0, 0, 0);

	public static final Color YELLOW = new Color(255, 255, 0);

	public static final Color GREEN = new Color(0, 255, 0);

	private int r, g, b;

	public Color(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	/**
	 * The CSS form, "rgb(r,g,b)".
	 */
	public String toString() {
		return "rgb(" + r + "," + g + "," + b + ")";
	}
}
