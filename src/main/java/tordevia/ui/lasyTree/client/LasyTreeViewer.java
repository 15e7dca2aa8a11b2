/*
 * Shows a text box with preset text and a button, and each click sends the box's text as
 * "treeName" to the async service under "tree:firstTree". On success the returned "treeBean" is
 * turned into a Tree by TreeBean2Tree and added to the root panel; on failure the exception
 * message is shown in an alert.
 */
package tordevia.ui.lasyTree.client;

import tordevia.ui.ajax.client.Service;
import tordevia.ui.ajax.client.ServiceAsync;
import tordevia.ui.treeBean.client.TreeBean;
import tordevia.ui.treeBean.client.TreeBean2Tree;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Tree;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;

public class LasyTreeViewer implements EntryPoint {
	private Button button;

	private TreeBean treeBean;

	private TextBox textBox;

	Tree tree = null;

	final RootPanel rootPanel = RootPanel.get();

	/**
	 * The same proxy is handed to TreeBean2Tree when the tree is built.
	 */
	ServiceAsync service = Service.Util.getInstance();

	public void onModuleLoad() {
		textBox = new TextBox();
		textBox.setText("\u793a\u4f8b\u5355\u4f4d-00000000");
		button = new Button();

		button.addClickListener(new ClickListener() {
			public void onClick(Widget sender) {
				getTree();
			}
		});

		button.setText("\u5f97\u5230\u6811");
		rootPanel.add(textBox);
		rootPanel.add(button);
	}

	private void getTree() {
		HashMap map = new HashMap();
		map.put("treeName", textBox.getText());
		service.process(map, "tree:firstTree", new AsyncCallback() {

			public void onFailure(Throwable caught) {
				Window.alert(caught.getMessage());
			}

			public void onSuccess(Object result) {

				treeBean = (TreeBean) ((HashMap) result).get("treeBean");
				tree = TreeBean2Tree.TreeBean2Tree(treeBean, service);
				// Each successful click appends another tree; earlier ones stay on the page and
				// the field keeps only the latest.
				rootPanel.add(tree);
			}
		});
	}
}
