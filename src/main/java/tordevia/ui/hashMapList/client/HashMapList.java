/*
 * Entry point that builds 48 sample rows, each a HashMap of id, name, age and sex strings, and
 * shows them in a DataGrid at five rows per page, which gives 10 pages. A table listener on the
 * grid logs the clicked row and cell and then the grid's current selected map.
 */
package tordevia.ui.hashMapList.client;

import tordevia.ui.log.client.Log;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.SourcesTableEvents;
import com.google.gwt.user.client.ui.TableListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HashMapList implements EntryPoint {

	RootPanel rootPanel = RootPanel.get();

	DataGrid dg = null;

	@SuppressWarnings("unchecked")
	public void onModuleLoad() {
		
		List list = new ArrayList();
		
		HashMap map = null;
		
		// Id and age are numeric strings, so sorting by them is numeric and puts "9" before "10".
		for (int i = 0; i < 48; i++) {
			map = new HashMap();
			map.put("id", i + "");
			map.put("name", "name" + i);
			map.put("age", i + "");
			map.put("sex", i + "");
			
			list.add(map);
		}
		 
		showHashMapList(list);
		
	}

	@SuppressWarnings("unchecked")
	private void showHashMapList(List list) {

		
		// The call order setList, setPageSize, showList is needed, since setPageSize reads the
		// list and showList needs both.
		dg = new DataGrid();
		dg.setList(list);
		dg.setPageSize(5);
		dg.showList();

		dg.getGrid().addTableListener(new TableListener() {

			public void onCellClicked(SourcesTableEvents sender, int row,
					int cell) {
				Log.ShowInfo("row:"+row+"cell:"+cell);

				getMap(row);
			}

		});

		rootPanel.add(dg);
		
	}

	@SuppressWarnings("unchecked")
	protected void getMap(int row) {
		
		Log.ShowInfo("dg.getSelectedMap():"+dg.getSelectedMap());		
	}
}
