/*
 * Paged table widget that shows a List of HashMap rows in a Grid, one column per key of the first
 * row, with navigation controls in a panel above it. Callers set the list, then the page size,
 * then call showList. showList builds the controls and page count, the clickable title row and the
 * current page's body. Navigation and title clicks change pageNumber or re-sort the list and
 * redraw. Clicking a body cell records that row's map and text as the selection and moves the row
 * highlight.
 */
package tordevia.ui.hashMapList.client;

import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ChangeListener;
import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusListener;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DataGrid extends Composite {

	// Head of the grid button.
	private Button firstButton;

	private Button leftButton;

	private Button rightButton;

	private Button lastButton;

	private TextBox pageNumberTextBox;

	private Button goButton;

	private ListBox gotoListBox;

	private Label pageLabel;

	private final HorizontalPanel headPanel = new HorizontalPanel();

	private final Grid grid = new Grid();

	private final HorizontalPanel footPanel = new HorizontalPanel();

	private final VerticalPanel verticalPanel = new VerticalPanel();

	/**
	 * Rows to show; each element is cast to HashMap.
	 */
	private List list = null;

	/**
	 * Working reference: the first row in createTitle, then each drawn row in createBody.
	 */
	private HashMap map = null;

	/**
	 * Rows per page; setPageSize caps it at list.size().
	 */
	private int pageSize = 5;

	private int pageNumber = 1;

	/**
	 * Set by createPageButton from the list size and pageSize.
	 */
	private int pageMax = 1;

	/**
	 * Single comparator that sort reconfigures with the clicked key and direction.
	 */
	private CoparatorMap comap = new CoparatorMap();

	/**
	 * Column key to the direction it was last sorted in, "asc" or "desc".
	 */
	private HashMap sortMap = new HashMap();

	/**
	 * Row map of the last clicked body cell, set by clickCell.
	 */
	private HashMap selectedMap = new HashMap();

	public HashMap getSelectedMap() {
		return selectedMap;
	}

	public void setSelectedMap(HashMap selectedMap) {
		this.selectedMap = selectedMap;
	}

	private String selectedLabel = "";

	public String getSelectedLabel() {
		return selectedLabel;
	}

	public void setSelectedLabel(String selectedLabel) {
		this.selectedLabel = selectedLabel;
	}

	/**
	 * Grid row last highlighted. It starts at 0, the title row, and createBody sets it to -1, none,
	 * since the rows it draws lose their highlight.
	 */
	private int lastSelectedRow = 0;

	/**
	 * These setters store a control without adding it to the head panel or wiring a handler. The
	 * matching getter then returns it as given.
	 */
	public void setGoButton(Button goButton) {
		this.goButton = goButton;
	}

	public void setPageNumberTextBox(TextBox pageNumberTextBox) {
		this.pageNumberTextBox = pageNumberTextBox;
	}

	public void setLastButton(Button lastButton) {
		this.lastButton = lastButton;
	}

	public void setRightButton(Button rightButton) {
		this.rightButton = rightButton;
	}

	public void setLeftButton(Button leftButton) {
		this.leftButton = leftButton;
	}

	public void setFirstButton(Button firstButton) {
		this.firstButton = firstButton;
	}

	@SuppressWarnings("unchecked")
	public List getList() {
		return this.list;
	}

	/**
	 * Needs a non-empty list, since the first element gives the column count. Rows are sized for
	 * every record plus the title; createBody later shrinks them to one page.
	 */
	@SuppressWarnings("unchecked")
	public void setList(List list) {
		this.list = list;

		java.util.Map map = (java.util.Map) list.get(0);

		this.grid.resize(list.size() + 1, map.size());
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * @param pageSize
	 *            the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		// Must follow setList because it reads list.size(). Example: with 48 rows, a request for
		// 100 becomes 48.
		if (pageSize > list.size())
			this.pageSize = list.size();
		else
			this.pageSize = pageSize;
	}

	/**
	 * @return the pageNumber
	 */
	public int getPageNumber() {
		return pageNumber;
	}

	/**
	 * @param pageNumber
	 *            the pageNumber to set
	 */
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	/**
	 * @return the pageMax
	 */
	public int getPageMax() {
		return pageMax;
	}

	/**
	 * @param pageMax
	 *            the pageMax to set
	 */
	public void setPageMax(int pageMax) {
		this.pageMax = pageMax;
	}

	public Grid getGrid() {
		return grid;

	}

	/**
	 * Stacks the head controls, the grid and the foot panel vertically. The 5 by 5 size is
	 * replaced by setList and createBody.
	 */
	public DataGrid() {

		// Construct a composite
		initWidget(this.verticalPanel);

		this.verticalPanel.add(this.headPanel);
		this.verticalPanel.add(grid);

		this.grid.setStyleName("DataGird");
		this.grid.resize(5, 5);

		this.verticalPanel.add(this.footPanel);

	}

	/**
	 * Each getter creates its control on first call, adds it to the head panel in call order and
	 * wires its handler.
	 */
	public Button getFirstButton() {
		if (firstButton == null) {
			firstButton = new Button();
			headPanel.add(firstButton);
			firstButton.setText("first");

			firstButton.addClickListener(new ClickListener() {
				public void onClick(Widget sender) {
					pageFirst();
				}
			});
		}
		return firstButton;
	}

	public Button getLeftButton() {
		if (leftButton == null) {
			leftButton = new Button();
			headPanel.add(leftButton);
			leftButton.setText("left");

			leftButton.addClickListener(new ClickListener() {
				public void onClick(Widget sender) {
					pageLeft();
				}
			});
		}
		return leftButton;
	}

	public Button getRightButton() {
		if (rightButton == null) {
			rightButton = new Button();
			headPanel.add(rightButton);
			rightButton.setText("right");

			rightButton.addClickListener(new ClickListener() {
				public void onClick(Widget sender) {
					pageRight();
				}
			});
		}
		return rightButton;
	}

	public Button getLastButton() {
		if (lastButton == null) {
			lastButton = new Button();
			headPanel.add(lastButton);
			lastButton.setText("last");

			lastButton.addClickListener(new ClickListener() {
				public void onClick(Widget sender) {
					pageLast();
				}
			});
		}
		return lastButton;
	}

	public TextBox getPageNumberTextBox() {
		if (pageNumberTextBox == null) {
			pageNumberTextBox = new TextBox();
			headPanel.add(pageNumberTextBox);
			pageNumberTextBox.setWidth("40");

			pageNumberTextBox.addFocusListener(new FocusListener() {
				public void onFocus(Widget sender) {

				}

				// The typed page is parsed only when focus leaves the box. Nothing is redrawn
				// here; the go button does that.
				public void onLostFocus(Widget sender) {
					checkInputPageNumber();
				}
			});

		}
		return pageNumberTextBox;
	}

	public Button getGoButton() {
		if (goButton == null) {
			goButton = new Button();
			headPanel.add(goButton);
			goButton.setText("go");

			goButton.addClickListener(new ClickListener() {
				public void onClick(Widget sender) {
					pageGo();
				}
			});
		}
		return goButton;
	}

	public Label getPageLabel() {
		if (pageLabel == null) {
			pageLabel = new Label("Page");
			headPanel.add(pageLabel);
		}
		return pageLabel;
	}

	/**
	 * Items 1 to pageMax are added only when the box is first created, so it keeps the page count
	 * from the first showList.
	 */
	public ListBox getGotoListBox() {
		if (gotoListBox == null) {
			gotoListBox = new ListBox();

			for (int i = 0; i < pageMax; i++) {
				gotoListBox.addItem((i + 1) + "");
			}
			gotoListBox.addChangeListener(new ChangeListener() {

				public void onChange(Widget sender) {
					pageGoto();
				}
			});

			headPanel.add(gotoListBox);
		}
		return gotoListBox;
	}

	/**
	 * The page methods use the four buttons directly, so createPageButton must have run first.
	 */
	public void pageFirst() {

		firstButton.setEnabled(false);
		leftButton.setEnabled(false);
		rightButton.setEnabled(true);
		lastButton.setEnabled(true);
		pageNumber = 1;

		createBody();

	}

	/**
	 * Example: from page 2, pageNumber becomes 1, and pageFirst also disables first and left.
	 */
	public void pageLeft() {
		pageNumber--;
		rightButton.setEnabled(true);
		lastButton.setEnabled(true);

		if (pageNumber <= 1)
			pageFirst();
		else
			createBody();
	}

	/**
	 * Example with pageMax 10: from page 9 it becomes 10, and pageLast disables right and last.
	 */
	public void pageRight() {
		pageNumber++;
		leftButton.setEnabled(true);
		firstButton.setEnabled(true);

		if (pageNumber >= pageMax)
			pageLast();
		else
			createBody();
	}

	public void pageLast() {

		rightButton.setEnabled(false);
		lastButton.setEnabled(false);
		firstButton.setEnabled(true);
		leftButton.setEnabled(true);
		pageNumber = pageMax;

		createBody();
	}

	/**
	 * Clamps the page number. Values at or below 1 go to page 1, and values at or above pageMax go
	 * to the last page. createBody then draws again. An in-range page leaves all four buttons
	 * enabled.
	 */
	public void pageGo() {
		firstButton.setEnabled(true);
		leftButton.setEnabled(true);
		rightButton.setEnabled(true);
		lastButton.setEnabled(true);

		if (pageNumber <= 1) {
			pageFirst();
			pageNumberTextBox.setText("1");
		}

		if (pageNumber >= pageMax) {
			pageLast();
			pageNumberTextBox.setText(pageMax + "");
		}

		createBody();
	}

	/**
	 * Item text is the page number itself, because items are labelled from 1.
	 */
	public void pageGoto() {
		this.pageNumber = Integer.parseInt(this.gotoListBox
				.getItemText(gotoListBox.getSelectedIndex()));
		pageGo();
	}

	private void checkInputPageNumber() {
		try {
			pageNumber = Integer.parseInt(this.pageNumberTextBox.getText());
		} catch (Exception e) {
			Window.alert("please input a Number,not a Word!");
			pageNumber = 1;
			pageNumberTextBox.setText("1");
		}
	}

	/**
	 * Page count is a ceiling division. Example: 48 rows at 5 per page gives 9 full pages plus one
	 * partial page, so pageMax is 10; 45 rows gives exactly 9.
	 */
	public void createPageButton() {
		// Create grid buttons at the head of the Grid.
		getFirstButton();
		getLeftButton();
		getRightButton();
		getLastButton();
		getPageLabel();
		getPageNumberTextBox();
		getGoButton();

		// get pageMax.
		if (list.size() % pageSize == 0)
			pageMax = list.size() / pageSize;
		else
			pageMax = list.size() / pageSize + 1;

		// Set first && left disabled.
		this.firstButton.setEnabled(false);
		this.leftButton.setEnabled(false);

		// A single page leaves every navigation button disabled; more pages turn right and last on.
		if (pageMax == 1) {
			this.rightButton.setEnabled(false);
			this.lastButton.setEnabled(false);
		} else {
			this.rightButton.setEnabled(true);
			this.lastButton.setEnabled(true);
		}

		// Created after pageMax is known so its items cover every page.
		getGotoListBox();
	}

	/**
	 * Column order follows the first row's key iteration order. createBody places each row's
	 * values in its own key iteration order, so values fall under matching titles only when every
	 * row iterates the same keys in the same order.
	 */
	public void createTitle() {

		String key = null;
		Label label = null;
		int column = 0;

		map = (HashMap) list.get(0);

		// Create title of the Grid
		for (final Iterator iter = map.keySet().iterator(); iter.hasNext();) {
			key = (String) iter.next();
			label = new Label(key);

			// Copied to a final local so each title's listener sorts by its own column.
			final String kk = key;
			// Register a click listener
			label.addClickListener(new ClickListener() {
				public void onClick(Widget sender) {
					sort(kk);
				}
			});

			grid.setWidget(0, column, label);

			column++;

		}

		// add style of title
		this.grid.getRowFormatter().setStyleName(0, "DataGird-title");
	}

	/**
	 * Toggles the column's direction. On the first click there is no entry, so "desc" is taken and
	 * flipped to "asc", making a new column sort ascending; the next click gives "desc". It
	 * returns to page 1 and redraws through showList.
	 */
	protected void sort(String key) {

		this.pageNumber = 1;

		String sort = "asc";

		if (sortMap.get(key) == null)
			sort = "desc";
		else
			sort = (String) sortMap.get(key);

		if (sort.equals("asc"))
			sort = "desc";
		else
			sort = "asc";

		sortMap.put(key, sort);

		boolean sortType;

		if (sort.equals("asc"))
			sortType = true;
		else
			sortType = false;

		comap.setSort(sortType);
		comap.setKey(key);

		// Sorts the stored list object in place, so the list passed to setList is reordered too.
		Collections.sort(list, comap);
		
		showList();
		
	}

	/**
	 * Draws list records from recordStart up to, but not including, recordEnd into grid rows from
	 * 1 onward; row 0 holds the titles. Example: 48 rows, pageSize 5, page 10 gives start 45 and
	 * end 50. Since 50 is past 48, the grid gets 48 - 45 + 1 = 4 rows and end becomes 48. Needs
	 * pageLabel, which createPageButton creates.
	 */
	@SuppressWarnings("unchecked")
	private void createBody() {

		int column = 0;
		int row = 0;
		String key = null;
		String val = null;
		Label label = null;
		
		int recordStart = (pageNumber - 1) * pageSize;
		int recordEnd = (pageNumber) * pageSize;

		// If the cursor is at end page, get right records.
		if (recordEnd > list.size()) {
			grid.resizeRows(list.size() - recordStart + 1);
			recordEnd = list.size();			
		} else
			grid.resizeRows(pageSize + 1);

		// Body rows start below the title row.
		row = 1;
		lastSelectedRow = -1;

		// Set page number.
		pageLabel.setText(pageNumber + "/" + pageMax);

		// Create body of the grid.
		for (int i = recordStart; i < recordEnd; i++) {

			// Create a row of grid.
			map = (HashMap) list.get(i);

			for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
				key = (String) iter.next();
				// Values are cast to String, so a row holding any other value type throws
				// ClassCastException.
				val = (String) map.get(key);
				label = new Label(val);

				// Final copies let each cell's listener report its own row, column, value and row
				// map.
				final int r = row;
				final int c = column;
				final String v = val;
				final HashMap mm = map;
				// Register a click listener.
				label.addClickListener(new ClickListener() {
					public void onClick(Widget sender) {
						clickCell(r, c, v, mm);
					}
				});

				// Add cell.
				grid.setWidget(row, column, label);

				column++;
			}
			// Reset so the next record starts at the first column.
			column = 0;

			this.grid.getRowFormatter().setStyleName(row, "DataGird-body");

			row++;
		}

	}

	/**
	 * Removes the highlight from the previous row before highlighting this one. After a redraw
	 * lastSelectedRow is -1, so nothing is removed.
	 */
	protected void clickCell(int row, int cell, String label, HashMap map) {
		this.selectedMap = map;
		this.selectedLabel = label;

		styleRow(lastSelectedRow, false);
		styleRow(row, true);

		lastSelectedRow = row;
	}

	private void styleRow(int row, boolean selected) {

		// -1 is no row: after createBody no row is highlighted, and the grid may have shrunk.
		if (row != -1) {
			if (selected)
				grid.getRowFormatter().addStyleName(row,
						"DataDird-SelectedRow");
			else
				grid.getRowFormatter().removeStyleName(row,
						"DataDird-SelectedRow");
		}
	}

	/**
	 * Order matters: createPageButton computes pageMax and creates pageLabel, and createBody uses
	 * both.
	 */
	public void showList() {
		createPageButton();
		createTitle();
		createBody();
	}

}
