/*
 * All tests share one ServiceImpl and call process with a prefixed name: "report:" for report
 * events, "tree:" for unit trees, or a bare status name. Before they run, startCalcServer brings
 * up the naming server on a free port and sets java.naming.provider.url, the property that
 * Calc.Util's naming settings read.
 */
package tordevia.ui.ajax.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import report.server.calc.CalcServer;
import tordevia.ui.system.client.ServerStatusData;
import tordevia.ui.treeBean.client.TreeBean;

/**
 * Drives ServiceImpl as the pages do, against the stand-in calculation server started here.
 */
public class ServiceImplTest {
	/**
	 * The root unit's name, sent as treeName and expected back as the root node's dwdm.
	 */
	private static final String ROOT = "\u793a\u4f8b\u5355\u4f4d-00000000";

	private static ServiceImpl service = new ServiceImpl();

	@BeforeClass
	public static void startCalcServer() throws Exception {
		// Port 0 lets the system pick a free port, which is released before the server binds it.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		CalcServer.start(port);
		System.setProperty("java.naming.provider.url", "127.0.0.1:" + port);
	}

	/**
	 * Reads the array as key, value pairs, so {"save", "temporary", "eventName", "x"} gives
	 * save=temporary and eventName=x; an odd length throws ArrayIndexOutOfBoundsException.
	 */
	private static HashMap names(String[] keys) {
		HashMap map = new HashMap();
		for (int i = 0; i < keys.length; i += 2)
			map.put(keys[i], keys[i + 1]);
		return map;
	}

	/**
	 * Returns the first map whose entry for key equals value, or null, which makes the caller's
	 * next get throw and fail the test.
	 */
	private static HashMap find(List list, String key, String value) {
		for (int i = 0; i < list.size(); i++)
			if (value.equals(((HashMap) list.get(i)).get(key)))
				return (HashMap) list.get(i);
		return null;
	}

	@Test
	public void routesStatusNames() {
		assertTrue(service.process(null, "ServerStatusData").get("ServerStatusData") instanceof ServerStatusData);
		assertTrue(service.process(null, "unknown").isEmpty());
	}

	@Test
	public void reportEventsRunThroughCalc() {
		assertEquals("init Server ok!", service.process(null, "report:initServer").get("initServer"));

		List cells = (List) service.process(null, "report:initCells").get("initCells");
		HashMap ranged = find(cells, "CellName", "B(1,3)");
		assertEquals("TextBox", ranged.get("CellType"));
		assertEquals("1", ranged.get("Value"));

		List cellEvents = (List) service.process(null, "report:initCellEvents").get("initCellEvents");
		assertEquals("onChange", find(cellEvents, "CellName", "B2").get("EventType"));
		assertEquals("B2", find(cellEvents, "CellName", "B2").get("EventName"));
		assertEquals("onFocus", find(cellEvents, "CellName", "A1").get("EventType"));

		List events = (List) service.process(null, "report:initEvents").get("initEvents");
		assertEquals("onSubmit", find(events, "EventName", "提交事件").get("EventType"));

		// B2's event is "amount(2);total;", its ${row} filled with 2.
		HashMap values = names(new String[] { "A1", "10", "A2", "5", "B1", "1", "B2", "3", "B3", "1",
				"C1", "10", "C2", "10", "C3", "10", "D1", "35", "eventName", "B2" });
		// Only C2 and D1 differ from the 10 and 35 that were sent, and the size of 2 shows that no
		// unchanged value, and not eventName, is echoed back.
		HashMap back = service.process(values, "report:processEvent");
		assertEquals("30", back.get("C2"));
		assertEquals("55", back.get("D1"));
		assertEquals(2, back.size());

		HashMap submit = names(new String[] { "save", "temporary", "eventName", "提交事件" });
		back = service.process(submit, "report:processEvent");
		assertEquals("false", back.get("editable"));
		assertTrue(((String) back.get("E1")).endsWith("(temporary)"));
	}

	@Test
	public void treeLoadsTwoLevelsThenSubtrees() {
		TreeBean root = (TreeBean) service.process(names(new String[] { "treeName", ROOT }), "tree:firstTree").get("treeBean");
		assertEquals(ROOT, root.getProperties().get("dwdm"));
		List children = root.getChildren();
		// The first request returns the root and its children: the first child holds only the
		// placeholder text, and the third holds nothing.
		assertEquals(3, children.size());
		TreeBean branch = (TreeBean) children.get(0);
		assertEquals("Branch 01", branch.getText());
		assertEquals(1, branch.getChildren().size());
		assertEquals("加载中... ...", ((TreeBean) branch.getChildren().get(0)).getText());
		assertEquals(0, ((TreeBean) children.get(2)).getChildren().size());

		// A subtree request by name returns that node with its real children, each again holding
		// at most the placeholder.
		TreeBean sub = (TreeBean) service.process(names(new String[] { "treeName", "Branch 01" }), "tree:subTree").get("treeBean");
		assertEquals("Branch 01", sub.getText());
		assertEquals(2, sub.getChildren().size());
		TreeBean office = (TreeBean) sub.getChildren().get(0);
		assertEquals("Office 01-01", office.getText());
		assertEquals("加载中... ...", ((TreeBean) office.getChildren().get(0)).getText());
		assertEquals(0, ((TreeBean) sub.getChildren().get(1)).getChildren().size());
	}
}
