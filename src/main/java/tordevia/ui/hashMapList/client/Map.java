/*
 * Entry point that asks the Ajax service for a list of row maps and, when the list arrives, shows
 * it in a paged DataGrid inside a fixed-size panel. The panel is added to the page at once, before
 * the reply comes. A failed call shows the error message in an alert.
 */
package tordevia.ui.hashMapList.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.VerticalPanel;

import java.util.List;

public class Map implements EntryPoint {

	final VerticalPanel verticalPanel = new VerticalPanel();

	/**
	 * Uses Ajax.Util's cached proxy, fetched when this entry point is constructed.
	 */
	AjaxAsync ajax = Ajax.Util.getInstance();

	@SuppressWarnings("unchecked")
	public void onModuleLoad() {

		RootPanel rootPanel = RootPanel.get();

		ajax.getHashMapList(new AsyncCallback() {

			public void onFailure(Throwable caught) {
				Window.alert(caught.getLocalizedMessage());
			}

			public void onSuccess(Object result) {
				// An empty list would fail in DataGrid.setList, which reads the first element.
				List list = (List) result;

				showHashMapList(list);

			}

		});

		rootPanel.add(verticalPanel, 15, 32);
		verticalPanel.setSize("566px", "328px");

	}

	@SuppressWarnings("unchecked")
	private void showHashMapList(List list) {
		DataGrid dg = new DataGrid();
		dg.setList(list);
		dg.setPageSize(5);
		dg.showList();
		
		this.verticalPanel.add(dg);
	}
}
