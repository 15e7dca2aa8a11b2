/*
 * Text box that checks its whole text against a regular expression after each key release and puts
 * back the last text that matched. The default pattern accepts a non-negative decimal with no
 * leading zeros and at most four fraction digits, such as "12", "12." or "0.1234". An empty box is
 * left alone and does not change the stored history.
 */
package tordevia.ui.formatTextBox.client;

import com.google.gwt.user.client.ui.KeyboardListener;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

/**
 * Format a input of textbox
 * 
 */
public class FormatTextBox extends TextBox {
	private String formatString = "^(0|[1-9]\\d*)\\.?$|^(0|[1-9]\\d*)\\.(\\d{1,4})$";

	public String getFormatString() {
		return formatString;
	}

	public void setFormatString(String formatString) {
		this.formatString = formatString;
	}

	private String historyString = "";

	public String getHistoryString() {
		return historyString;
	}

	public void setHistoryString(String historyString) {
		this.historyString = historyString;
	}

	public FormatTextBox() {
		this.addFormat();
	}

	private void addFormat() {
		this.addKeyboardListener(new KeyboardListener() {
			public void onKeyDown(Widget sender, char keyCode, int modifiers) {

			}

			public void onKeyPress(Widget sender, char keyCode, int modifiers) {

			}

			public void onKeyUp(Widget sender, char keyCode, int modifiers) {
				formatString();
			}
		});
	}

	/**
	 * Example: "1.2345" matches and is stored. Typing a fifth decimal gives "1.23456", which
	 * fails, so the text is set back to "1.2345".
	 */
	private void formatString() {
		boolean match = this.getText().matches(formatString);

		if (this.getText().equals(""))
			return;

		if (match)
			historyString = this.getText();
		else
			this.setText(historyString);
	}
}
