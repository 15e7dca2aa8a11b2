/*
 * Panel that shows server JVM memory and thread figures, fetched asynchronously through the shared
 * Service under the name ServerStatusData. It also plots free memory as a share of maximum memory
 * in a scrolling chart. Each reply updates the grid labels, the last-updated time and the chart.
 * The chart keeps the latest 300 samples in pxs. The button asks the server for a garbage
 * collection and then refreshes.
 */
package tordevia.ui.system.client;

import tordevia.ui.ajax.client.Service;
import tordevia.ui.ajax.client.ServiceAsync;
import tordevia.ui.link.client.Link;
import tordevia.ui.log.client.Log;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.Date;
import java.util.HashMap;

import org.gwtwidgets.client.style.Color;
import org.gwtwidgets.client.wrap.JsGraphicsPanel;

public class ServerStatusComponent extends UpdateableComposite {
	private ServiceAsync service = Service.Util.getInstance();
	private Panel composite = new VerticalPanel();
	private Label titleBar = new Label("服务器端JAVA虚拟机状态");
	private Button gcButton = new Button("强制运行JAVA垃圾回收机");
	private Grid serverStats = new Grid(5, 2);
	private Label labelLastUpdated = new Label();

	private Label labelTotalMemory = new Label();
	private Label labelFreeMemory = new Label();
	private Label labelThreadCount = new Label();
	private Label labelMaxMemory = new Label();
	private HTML labelServerName = new HTML();
	/**
	 * Chart history of 300 heights in pixels, oldest first; it starts as zeros, so a new chart
	 * shows a flat line at the bottom until filled.
	 */
	private int[] pxs;
	/**
	 * Offset of the vertical grid lines, stepped down each paint from 10 to 0 and then back to 10,
	 * so the grid appears to scroll left.
	 */
	private int vLine = 10;
	JsGraphicsPanel jsp = new JsGraphicsPanel("Graphics");

	public ServerStatusComponent() {
		pxs = new int[300];
		initWidget(composite);

		composite.setStyleName("server-status");
		titleBar.setStyleName("title-bar");
		serverStats.setStyleName("stats-grid");
		gcButton.setStyleName("update-button");
		labelLastUpdated.setStyleName("last-updated");
		// The refresh is sent without waiting for the collection reply.
		gcButton.addClickListener(new ClickListener() {
			public void onClick(Widget sender) {
				GC();
				getStatusDataFromServer();
			}
		});

		addRowToGrid("程序下载", labelServerName, 0);
		addRowToGrid("可使用内存:", labelTotalMemory, 1);
		addRowToGrid("剩余内存:", labelFreeMemory, 2);
		addRowToGrid("最大可使用内存:", labelMaxMemory, 3);
		addRowToGrid("线程总数:", labelThreadCount, 4);

		composite.add(titleBar);
		composite.add(serverStats);
		composite.add(labelLastUpdated);
		composite.add(gcButton);
		getStatusDataFromServer();
	}
	
	protected void GC() {
		service.process(null, "ServerStatusGC", new AsyncCallback() {
			public void onFailure(Throwable caught) {
				Log.ShowInfo("GC:"+caught.getLocalizedMessage());
			}

			public void onSuccess(Object result) {
				Log.ShowInfo("强制运行JAVA垃圾回收机 成功!");
			}
		});
		
	}

	private void addRowToGrid(String name, Widget widget, int row) {
		serverStats.setText(row, 0, name);
		serverStats.setWidget(row, 1, widget);
		serverStats.getCellFormatter().setStyleName(row, 0, "stat-name");
		serverStats.getCellFormatter().setStyleName(row, 1, "stat-value");
	}

	protected void getStatusDataFromServer() {
		service.process(null, "ServerStatusData", new AsyncCallback() {
			public void onFailure(Throwable caught) {
				Log.ShowInfo("getStatusDataFromServer:"+caught.getLocalizedMessage());
			}

			public void onSuccess(Object result) {
				HashMap map = (HashMap) result;
				freshData(map);
			}
		});

	}

	protected void freshData(HashMap map) {
		// The reply must hold a ServerStatusData under this key.
		ServerStatusData data = (ServerStatusData) map.get("ServerStatusData");
		
		Link ll = new Link(data.serverName, data.serverName, "_blank");
		labelServerName.setHTML(ll.getHtml().getHTML());

		labelTotalMemory.setText(toKB(data.totalMemory));
		labelFreeMemory.setText(toKB(data.freeMemory));
		labelMaxMemory.setText(toKB(data.maxMemory));
		labelThreadCount.setText(Integer.toString(data.threadCount));
		labelLastUpdated.setText((new Date()).toLocaleString());
		paint(data);
	}

	private void paint(ServerStatusData data) {
		double freeMemory = data.freeMemory;
		double maxMemory = data.maxMemory;
		jsp.clear();
		jsp.setColor(Color.BLACK);
		jsp.fillRect(0, 0, 350, 200);
		jsp.setColor(Color.YELLOW);
		jsp.drawLine(49, 0, 49, 200);
		jsp.drawString("50%", 20, 95);
		jsp.setColor(new Color(0, 100, 0));
		for (int i = 1; i < 10; i++) {
			jsp.drawLine(50, (i * 20), 350, (i * 20));
		}
		for (int i = 0; i < 30; i++) {
			jsp.drawLine((i * 10) + vLine + 50, 0, (i * 10) + vLine + 50, 200);
		}
		vLine--;
		if (vLine < 0)
			vLine = 10;
		// Free memory as a share of the maximum, scaled to the 200 px height: 64 MB free of 256 MB
		// gives 50, drawn at y = 150.
		int apx = (int) (freeMemory / maxMemory * 200);
		int[] px = add(apx);
		jsp.setColor(Color.GREEN);
		// Joins the 300 samples with 299 segments starting at x = 50, right of the yellow axis.
		for (int i = 0; i < 299; i++) {
			jsp.drawLine(50 + i, 200 - px[i], 50 + i + 1, 200 - px[i + 1]);
		}
		jsp.paint();

	}

	/**
	 * Shifts the history left by one, drops the oldest sample and appends apx; returns the same
	 * array, not a copy.
	 */
	private int[] add(int apx) {
		for (int i = 0; i < 299; i++) {
			pxs[i] = pxs[i + 1];
		}
		pxs[299] = apx;
		return pxs;
	}

	@SuppressWarnings("unused")
	private void println(String string) {
		java.lang.System.out.println((new Date()).toLocaleString() + "-" + string);
	}
	
	@SuppressWarnings("unused")
	private void print(String string) {
		java.lang.System.out.print(string);
	}

	/**
	 * Integer division truncates: 1536 bytes shows as 1KB.
	 */
	private String toKB(long totalMemory) {
		return totalMemory / 1024 + "KB";
	}

	/**
	 * Same fetch as the constructor's first load.
	 */
	public void update() {
		getStatusDataFromServer();
	}
}
