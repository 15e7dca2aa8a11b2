/*
 * Parses the report.xml resource with ReportXml.execute and checks how many cells, tasks, events
 * and cell events it yields, and the name, type and value read from the first and third cells.
 */
package report.server.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import report.xml.CellDocument;

public class ReportXmlTest {

	@Test
	public void readsCellsOfReportXml() {
		ReportXml rx = new ReportXml("report.xml");
		rx.execute();
		CellDocument.Cell[] cells = rx.getCells();
		assertEquals(6, cells.length);
		assertEquals("A1,A2", cells[0].getCellName());
		assertEquals("TextBox", cells[0].getCellType());
		assertEquals("10", cells[0].getValue());
		assertEquals("Label", cells[2].getCellType());
		assertEquals(5, rx.getTasks().length);
		assertEquals(2, rx.getEvents().length);
		assertEquals(3, rx.getCellEvents().length);
	}
}
