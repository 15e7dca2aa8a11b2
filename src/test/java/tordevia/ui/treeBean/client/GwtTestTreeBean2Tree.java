/*
 * Builds TreeBean trees in memory and turns them into GWT Trees with TreeBean2Tree, using a
 * ServiceAsync whose process only records the callback, so each test decides when and with what
 * the server answers. The tests cover an item holding the placeholder asking once and being
 * replaced, a top-level item doing the same, and collecting leaf codes.
 */
package tordevia.ui.treeBean.client;

import tordevia.ui.ajax.client.ServiceAsync;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Tree;
import com.google.gwt.user.client.ui.TreeItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GwtTestTreeBean2Tree extends GWTTestCase {

	public String getModuleName() {
		return "tordevia.ui.treeBean.TreeBean";
	}

	/** Also builds the tree of TreeBean2TreeTest, which runs in the JVM. */
	static TreeBean node(String text, TreeBean parent) {
		TreeBean bean = new TreeBean(text);
		// Codes follow the text, so F's dwdm is "code-F"; a null parent leaves the node as a root.
		bean.getProperties().put("dwdm", "code-" + text);
		if (parent != null)
			parent.getChildren().add(bean);
		return bean;
	}

	/** A lazy tree whose requests leave their callbacks in the list. */
	private static Tree lazyTree(TreeBean root, final List callbacks) {
		return TreeBean2Tree.TreeBean2Tree(root, new ServiceAsync() {
			public void process(HashMap hm, String name, AsyncCallback callback) {
				callbacks.add(callback);
			}
		});
	}

	/** The server's answer: the node with one child. */
	private static void answer(List callbacks, String text, String child) {
		// Builds a fresh node holding the given child and hands it, under "treeBean", to the first
		// recorded callback.
		HashMap result = new HashMap();
		result.put("treeBean", node(text, null));
		node(child, (TreeBean) result.get("treeBean"));
		((AsyncCallback) callbacks.get(0)).onSuccess(result);
	}

	public void testLazyItemIsAskedForOnceAndReplaced() {
		// R has A, which holds the placeholder, and B.
		TreeBean r = node("R", null);
		node("加载中... ...", node("A", r));
		node("B", r);
		List callbacks = new ArrayList();
		TreeItem root = lazyTree(r, callbacks).getItem(0);
		root.getChild(0).setState(true);
		root.getChild(0).setState(false);
		root.getChild(0).setState(true);
		// Opening, closing and reopening A sends only one request.
		assertEquals(1, callbacks.size());

		answer(callbacks, "A", "C");
		// The answer replaces A in place: the root still has A, then B, and A's placeholder gives
		// way to C.
		assertEquals(2, root.getChildCount());
		assertEquals("A", root.getChild(0).getText());
		assertEquals("C", root.getChild(0).getChild(0).getText());
		assertEquals("B", root.getChild(1).getText());
	}

	public void testTopLevelLazyItemLoadsInPlace() {
		TreeBean t = node("T", null);
		node("加载中... ...", t);
		List callbacks = new ArrayList();
		Tree tree = lazyTree(t, callbacks);
		tree.getItem(0).setState(true);

		answer(callbacks, "T", "U");
		// The answer's node takes the top-level slot instead of being nested under it.
		assertEquals(1, tree.getItemCount());
		assertEquals(1, tree.getItem(0).getChildCount());
		assertEquals("U", tree.getItem(0).getChild(0).getText());
	}

	public void testAllChildrenCollectEveryLeaf() {
		// A has B (a leaf) and C; C has D and E; E has F.
		TreeBean a = node("A", null);
		node("B", a);
		TreeBean c = node("C", a);
		node("D", c);
		TreeBean f = node("F", node("E", c));

		List codes = new TreeBean2Tree().getAllChildrenTree(a, new ArrayList());
		// Only leaves are collected, in pre-order: E is skipped because it has F, and a leaf
		// passed in yields its own code.
		assertEquals(Arrays.asList("code-B", "code-D", "code-F"), codes);
		codes = new TreeBean2Tree().getAllChildrenTree(c, new ArrayList());
		assertEquals(Arrays.asList("code-D", "code-F"), codes);
		codes = new TreeBean2Tree().getAllChildrenTree(f, new ArrayList());
		assertEquals(Arrays.asList("code-F"), codes);
	}
}
