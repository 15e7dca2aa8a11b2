/*
 * Serves tree requests by name: "tree:firstTree" and "tree:subTree" both fetch the whole tree from
 * a remote Service found over JNDI, take one node from it and return that node under "treeBean"
 * after its children's own children are cut down to a placeholder. The first request finds the
 * node by its "dwdm" property, the second by name; both use the "treeName" value from the request
 * map for that search and for the remote fetch. Any other service name gets an empty map.
 */
package tordevia.ui.lasyTree.server;

import tordevia.ui.ajax.client.Service;
import tordevia.ui.treeBean.client.TreeBean;
import tordevia.ui.treeBean.client.TreeBean2Tree;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import report.server.calc.Calc;

public class LasyTreeServiceImpl implements Service {

	public HashMap process(HashMap map, String serviceName) {
		HashMap returnMap = new HashMap();
		// A null serviceName throws here, since equals is called on it.
		if (serviceName.equals("tree:firstTree"))// first level
		{
			processFirstTree(map, returnMap);
		} else if (serviceName.equals("tree:subTree")) {
			processSubTree(map, returnMap);
		}
		return returnMap;

	}

	private void processFirstTree(HashMap map, HashMap returnMap) {
		String treeName = (String) map.get("treeName");

		TreeBean treeBean = getTree(treeName);
		// Searches by the "dwdm" property, matching what getTree sent as the remote "dwdm"
		// parameter.
		TreeBean treeBeanWithOutTail = getFirstTree(treeBean, treeName);
		returnMap.put("treeBean", treeBeanWithOutTail);
	}

	private void processSubTree(HashMap map, HashMap returnMap) {
		String treeName = (String) map.get("treeName");

		TreeBean treeBean = getTree(treeName);
		TreeBean treeBeanWithOutTail = getSubTree(treeBean, treeName);
		returnMap.put("treeBean", treeBeanWithOutTail);
	}

	/**
	 * Looks up the remote Service over JNDI on every call and requests "firstTree" with dwdm set
	 * to text, then closes the naming context. If the lookup fails, the stack trace is printed
	 * and the failure is thrown on.
	 */
	public TreeBean getTree(String text) {
		System.out.println(new Date().toLocaleString() + "\u5f00\u59cb\u51c6\u5907\u6811");

		HashMap paramMap = new HashMap();
		paramMap.put("dwdm", text);
		paramMap.put("code", "firstTree");

		// Placeholder value, overwritten by the remote result when the call goes through.
		TreeBean treeBean = new TreeBean();

		try {

			InitialContext ict = new InitialContext(Calc.Util.getNamingProperties());

			Service calc = (Service) ict
					.lookup("Calc3Impl/remote");
			System.out.println(new Date().toLocaleString() + "\u670d\u52a1\u7aef\u94fe\u63a5\u6210\u529f");

			treeBean = (TreeBean) (calc.process(paramMap, "firstTree"))
					.get("treeBean");
			System.out.println(new Date().toLocaleString() + "\u670d\u52a1\u7aef\u6536\u5230\u6811");
			ict.close();
		} catch (NamingException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		System.out.println(new Date().toLocaleString()
				+ "\u8fd4\u56de\u5ba2\u6237\u7aef\u6811:");

		return treeBean;
	}

	private TreeBean getFirstTree(TreeBean treeBeans, String text) {

		TreeBean subTree = TreeBean2Tree.getTreeBeanByProperties(treeBeans,
				"dwdm", text);
		List childrenList = subTree.getChildren();
		// Only the found node's direct children are cut, so the reply holds two levels plus
		// placeholders: if child B has children C and D, B ends with the single loading node,
		// while a leaf child E is left as it is.
		for (int i = 0; i < childrenList.size(); i++) {
			TreeBean childrenTreeBean = (TreeBean) childrenList.get(i);
			cutTree(childrenTreeBean);
		}
		return subTree;
	}

	private TreeBean getSubTree(TreeBean treeBeans, String text) {
		TreeBean subTree = TreeBean2Tree.getTreeBeanByName(treeBeans, text);
		List childrenList = subTree.getChildren();
		for (int i = 0; i < childrenList.size(); i++) {
			TreeBean childrenTreeBean = (TreeBean) childrenList.get(i);
			cutTree(childrenTreeBean);
		}
		return subTree;
	}

	/**
	 * Replaces the children of a node that has any with a single
	 * "loading" placeholder node, so they can be fetched lazily.
	 * 
	 * @param treeBean
	 */
	private void cutTree(TreeBean treeBean) {
		List childrenList = treeBean.getChildren();
		List newChildrenList = new ArrayList();
		TreeBean loadTreeBean = new TreeBean("\u52a0\u8f7d\u4e2d... ...");
		newChildrenList.add(loadTreeBean);
		// Leaves keep their empty list, so only nodes that had children get the placeholder.
		if (childrenList.size() > 0) {
			treeBean.setChildren(newChildrenList);
		}
	}

}
