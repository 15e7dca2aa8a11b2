package tordevia.ui.treeBean.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A tree node sent over RPC: its text, its children (TreeBean) and its properties, such as
 * "dwdm", the unit code.
 */
public class TreeBean implements Serializable {
	private String text;

	private List children = new ArrayList();

	private HashMap properties = new HashMap();

	public TreeBean() {
	}

	public TreeBean(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public List getChildren() {
		return children;
	}

	public void setChildren(List children) {
		this.children = children;
	}

	public HashMap getProperties() {
		return properties;
	}
}
