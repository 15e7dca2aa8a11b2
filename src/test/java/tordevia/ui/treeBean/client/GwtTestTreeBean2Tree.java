package tordevia.ui.treeBean.client;

import com.google.gwt.junit.client.GWTTestCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GwtTestTreeBean2Tree extends GWTTestCase {

	public String getModuleName() {
		return "tordevia.ui.treeBean.TreeBean";
	}

	/** Also builds the tree of TreeBean2TreeTest, which runs in the JVM. */
	static TreeBean node(String text, TreeBean parent) {
		TreeBean bean = new TreeBean(text);
		bean.getProperties().put("dwdm", "code-" + text);
		if (parent != null)
			parent.getChildren().add(bean);
		return bean;
	}

	public void testAllChildrenStopWhereTheFirstChildIsALeaf() {
		// A has B (a leaf) and C; C has D and E; E has F.
		TreeBean a = node("A", null);
		node("B", a);
		TreeBean c = node("C", a);
		node("D", c);
		TreeBean f = node("F", node("E", c));

		List codes = new TreeBean2Tree().getAllChildrenTree(a, new ArrayList());
		assertEquals(Arrays.asList("code-B", "code-C"), codes);
		codes = new TreeBean2Tree().getAllChildrenTree(c, new ArrayList());
		assertEquals(Arrays.asList("code-D", "code-E"), codes);
		codes = new TreeBean2Tree().getAllChildrenTree(f, new ArrayList());
		assertEquals(Arrays.asList("code-F"), codes);
	}
}
