package tordevia.ui.treeBean.client;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static tordevia.ui.treeBean.client.GwtTestTreeBean2Tree.node;

import org.junit.Test;

public class TreeBean2TreeTest {

	// A has B (a leaf) and C; C has D and E; E has F.
	private TreeBean a = node("A", null), b = node("B", a), c = node("C", a),
			d = node("D", c), e = node("E", c), f = node("F", e);

	@Test
	public void findsByNameInPreOrder() {
		assertSame(e, TreeBean2Tree.getTreeBeanByName(a, "E"));
		assertNull(TreeBean2Tree.getTreeBeanByName(a, "X").getText());
	}

	@Test
	public void findsByProperty() {
		assertSame(f, TreeBean2Tree.getTreeBeanByProperties(a, "dwdm", "code-F"));
		assertNull(TreeBean2Tree.getTreeBeanByProperties(a, "dwdm", "code-X").getText());
	}
}
