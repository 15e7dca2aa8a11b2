/*
 * Each test builds a fresh grid over maps with ids 0 to 47, attaches it to the page, and drives it
 * through DataGrid's paging, clickCell and sort methods, reading the shown Labels and button
 * states back.
 */
package tordevia.ui.hashMapList.client;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataGrid as the HashMapList page builds it: 48 rows, 5 a page.
 */
public class GwtTestDataGrid extends GWTTestCase {

	public String getModuleName() {
		return "tordevia.ui.hashMapList.HashMapList";
	}

	private DataGrid showGrid() {
		List list = new ArrayList();
		for (int i = 0; i < 48; i++) {
			HashMap map = new HashMap();
			map.put("id", i + "");
			map.put("name", "name" + i);
			list.add(map);
		}
		DataGrid dg = new DataGrid();
		dg.setList(list);
		dg.setPageSize(5);
		dg.showList();
		RootPanel.get().add(dg);
		return dg;
	}

	/**
	 * Row 0 holds the title Labels, so the column is found by its title and data starts at row 1;
	 * an unknown title runs past the last column and throws.
	 */
	private String cell(DataGrid dg, int row, String title) {
		for (int column = 0;; column++)
			if (((Label) dg.getGrid().getWidget(0, column)).getText().equals(title))
				return ((Label) dg.getGrid().getWidget(row, column)).getText();
	}

	public void testPagesAndShortLastPage() {
		DataGrid dg = showGrid();
		// 48 rows at 5 a page round up to 10 pages, and the first page shows a title row plus 5
		// data rows.
		assertEquals(10, dg.getPageMax());
		assertEquals(6, dg.getGrid().getRowCount());
		assertFalse(dg.getLeftButton().isEnabled());
		assertTrue(dg.getRightButton().isEnabled());
		dg.pageRight();
		assertEquals("5", cell(dg, 1, "id"));
		assertEquals("2/10", dg.getPageLabel().getText());
		dg.clickCell(5, 0, "9", null);
		dg.pageLast();
		// Page 10 holds rows 45 to 47, so it has three data rows plus the title row.
		assertEquals(4, dg.getGrid().getRowCount());
		assertEquals("47", cell(dg, 3, "id"));
		// The row highlighted on page 2 is beyond the shorter grid.
		dg.clickCell(1, 0, "45", null);
		assertEquals("DataGird-body DataDird-SelectedRow", dg.getGrid().getRowFormatter().getStyleName(1));
		assertFalse(dg.getLastButton().isEnabled());
		dg.pageLeft();
		assertEquals("9/10", dg.getPageLabel().getText());
		assertTrue(dg.getLastButton().isEnabled());
	}

	public void testPageGoClampsToFirstAndLast() {
		DataGrid dg = showGrid();
		// pageGo clamps 15 to the last page, 10, and 0 to the first page, and writes the clamped
		// number back into the text box.
		dg.setPageNumber(15);
		dg.pageGo();
		assertEquals(10, dg.getPageNumber());
		assertEquals("10", dg.getPageNumberTextBox().getText());
		dg.setPageNumber(0);
		dg.pageGo();
		assertEquals(1, dg.getPageNumber());
		assertEquals("1", dg.getPageNumberTextBox().getText());
		assertFalse(dg.getFirstButton().isEnabled());
	}

	public void testTitleSortsAscendingThenDescending() {
		DataGrid dg = showGrid();
		dg.pageLast();
		dg.sort("id");
		assertEquals(1, dg.getPageNumber());
		assertFalse(dg.getLeftButton().isEnabled());
		assertTrue(dg.getRightButton().isEnabled());
		assertTrue(dg.getLastButton().isEnabled());
		assertEquals("0", cell(dg, 1, "id"));
		// A second sort on the same title reverses the order; string order would put "9" first, so
		// "47" then "46" shows the ids compare as numbers.
		dg.sort("id");
		assertEquals("47", cell(dg, 1, "id"));
		assertEquals("46", cell(dg, 2, "id"));
	}
}
