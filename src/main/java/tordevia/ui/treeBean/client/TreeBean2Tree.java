package tordevia.ui.treeBean.client;

import tordevia.ui.ajax.client.ServiceAsync;
import tordevia.ui.log.client.Log;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Tree;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.TreeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TreeBean2Tree {
	private Tree tree = new Tree();
	private TreeBean treeBean = new TreeBean();
	private ServiceAsync service;
	private boolean lasy = false;//默认为不为懒加载
	
	public boolean isLasy() {
		return lasy;
	}
	public void setLasy(boolean lasy) {
		this.lasy = lasy;
	}
	public TreeBean2Tree(Tree tree, TreeBean treeBean, ServiceAsync service) {
		super();
		this.tree = tree;
		this.treeBean = treeBean;
		this.service = service;
	}
	public ServiceAsync getService() {
		return service;
	}
	public void setService(ServiceAsync service) {
		this.service = service;
	}
	public Tree getTree() {
		// Each call builds a new root item from treeBean and appends it to the tree, so calling
		// this twice shows the root twice. In lazy mode each call also adds another listener.
		buildTree(tree, treeBean);
		return tree;
	}
	public void setTree(Tree tree) {
		this.tree = tree;
	}
	public TreeBean getTreeBean() {
		return treeBean;
	}
	public void setTreeBean(TreeBean treeBean) {
		this.treeBean = treeBean;
	}
	public TreeBean2Tree(){

	}
	public TreeBean2Tree(TreeBean treeBean){
		this.treeBean = treeBean;
	}
	public TreeBean2Tree(Tree tree,TreeBean treeBean){
		this.tree = tree;
		this.treeBean = treeBean;
	}
	/**
	 * The root item is built from treeBean and its whole subtree is built before it is added.
	 * getChildren() must not return null.
	 */
	private void buildTree (Tree tree, TreeBean treeBean){
		TreeItem treeItem = new TreeItem();

		treeItem.setText(treeBean.getText());
		
		List childrenList = treeBean.getChildren();
		if (childrenList.size() > 0){
			for (int i = 0; i < childrenList.size(); i ++){
				TreeBean childrenTreeBean = (TreeBean)childrenList.get(i);
				buildTreeItem(treeItem, childrenTreeBean);
			}
		}

		tree.addItem(treeItem);
		
		// The listener is only registered in lazy mode. Expanding or collapsing a node sends that
		// node's text to the server as the subtree name.
		if (lasy){
			//懒加载时，监听节点状态变化事件，按需加载子树
			tree.addTreeListener(new TreeListener(){
				public void onTreeItemSelected(TreeItem item) {
					Log.ShowInfo("onTreeItemSelected");
					Log.ShowInfo("item:" + item.getText());
				}
				public void onTreeItemStateChanged(TreeItem item) {
					getSubTree(item, item.getText());
				}
			});			
		}
	}
	private void buildTreeItem (TreeItem parentTreeItem, TreeBean treeBean){
		TreeItem treeItem = new TreeItem();
		
		treeItem.setText(treeBean.getText());
		
		List childrenList = treeBean.getChildren();
		if (childrenList.size() > 0){
			for (int i = 0; i < childrenList.size(); i ++){
				TreeBean childrenTreeBean = (TreeBean)childrenList.get(i);
				buildTreeItem(treeItem, childrenTreeBean);
			}
		}
		parentTreeItem.addItem(treeItem);
	}
	
	/**
	 * Without a service the tree is built eagerly. No listener is added, and service stays null.
	 */
	public static Tree TreeBean2Tree (TreeBean treeBean){
		TreeBean2Tree t2t = new TreeBean2Tree(treeBean);
		t2t.setLasy(false);
		return t2t.getTree();
	}
	
	public static Tree TreeBean2Tree (TreeBean treeBean,ServiceAsync service){
		TreeBean2Tree t2t = new TreeBean2Tree(treeBean);
		t2t.setService(service);
		t2t.setLasy(true);
		return t2t.getTree();
	}
	
	/**
	 * Returns the item that was passed in, not the new child built under it.
	 */
	public static TreeItem TreeBean2TreeItem (TreeBean treeBean,TreeItem treeItem){
		TreeBean2Tree t2t = new TreeBean2Tree();
		t2t.buildTreeItem(treeItem, treeBean);
		return treeItem;
	}
	
	//通过名称取得treeBean
	public static TreeBean getTreeBeanByName (TreeBean treeBean,String treeBeanName){
		// Not found is signalled by returning a fresh TreeBean whose getText() is null. The search
		// runs in pre-order, and the first node whose text equals the name wins.
		TreeBean returnTreeBean = new TreeBean();
		if (treeBean.getText().equals(treeBeanName)){
			return treeBean;
		}else{
			List childrenList = treeBean.getChildren();
			if (childrenList.size() > 0){
				for (int i = 0; i < childrenList.size(); i++){
					TreeBean childrenTreeBean = (TreeBean)childrenList.get(i);
					returnTreeBean = getTreeBeanByName(childrenTreeBean,treeBeanName);
					if (returnTreeBean.getText() != null){
						return returnTreeBean;
					}
				}
				return returnTreeBean;
			}else{
				return returnTreeBean;
			}
		}
	}
	
	//第一个子节点为加载占位节点时，加载子树
	protected void getSubTree(TreeItem item,String text) {
		// Loading happens only when the first child is the placeholder item. Once that child is
		// replaced, later expands do not reload. The placeholder is marked while its request is
		// under way, so expanding or collapsing again before the reply sends no second request.
		if (item.getChildCount() <= 0){
			return;
		}
		TreeItem subTreeItem = item.getChild(0);
		if (subTreeItem.getText().equals("加载中... ...") && subTreeItem.getUserObject() == null){
			subTreeItem.setUserObject(text);
			freshSubTree(item,text);
		}
	}
	//从服务端获取子树并替换原节点
	private void freshSubTree(final TreeItem item, String text) {
		Log.ShowInfo("更新树");
		HashMap map = new HashMap();
		map.put("treeName", text);
		
		service.process(map,"tree:subTree", new AsyncCallback(){
			public void onFailure(Throwable caught) {
				// The placeholder stays and loses its mark, so the next expand asks again.
				item.getChild(0).setUserObject(null);
				Log.ShowInfo("更新树失败:" + caught.getMessage());
			}
			public void onSuccess(Object result) {
				treeBean = (TreeBean)((HashMap)result).get("treeBean");
				// Old children, including the placeholder, are cleared before the item is
				// detached.
				item.removeItems();
				// This item is only a holder. Its first child becomes the replacement node.
				TreeItem subTreeItem = new TreeItem();
				TreeBean2TreeItem(treeBean,subTreeItem);
				TreeItem newTreeItem = subTreeItem.getChild(0);

				TreeItem parentItem = item.getParentItem();
				if (parentItem == null){
					// A top-level item has no parent item to rebuild, so it takes the new node's
					// children in place.
					while (newTreeItem.getChildCount() > 0){
						item.addItem(newTreeItem.getChild(0));
					}
					Log.ShowInfo("更新树成功");
					return;
				}
				ArrayList oldParentItem = new ArrayList();
				// Below the top level, addItem only appends, so the siblings are rebuilt in
				// order. For example, if the siblings are A, B, C and B is at 1, the
				// list becomes [A, C], and inserting at 1 gives [A, new, C].
				int oldItemPos = parentItem.getChildIndex(item);
				int seconds = 5;
				Log.ShowInfo(item.getText() + "节点位置:" + oldItemPos,seconds);
				parentItem.removeItem(item);
				Log.ShowInfo("删除" + item.getText(),seconds);
				for (int i = 0; i < parentItem.getChildCount(); i++){
					oldParentItem.add(parentItem.getChild(i));
					Log.ShowInfo("存储" + parentItem.getChild(i).getText(),seconds);
				}
				parentItem.removeItems();
				Log.ShowInfo("删除" + parentItem.getText() + "所有节点",seconds);
				newTreeItem.setState(true);//展开节点
				oldParentItem.add(oldItemPos,newTreeItem);
				for (int i = 0; i < oldParentItem.size(); i++){
					parentItem.addItem((TreeItem)oldParentItem.get(i));
					Log.ShowInfo("添加" + ((TreeItem)oldParentItem.get(i)).getText() + "节点",seconds);
				}
				Log.ShowInfo("更新树成功",seconds);
			}
		});
	}
	//获取所有下级树节点id
	public List getAllChildrenTree (TreeBean treeBean, List dwdmList){
		// Only leaves give their "dwdm" values, and every child is visited. For example, if A has
		// children B (a leaf) and C, where C has child D, the list gets B and D but not C.
		if (treeBean.getChildren().size() == 0){
			System.out.println("getAllChildrenTree" + treeBean.getText());
			dwdmList.add(treeBean.getProperties().get("dwdm"));
			return dwdmList;
		}else{
			for (int i = 0; i < treeBean.getChildren().size(); i++){
				TreeBean childrenTreeBean = (TreeBean)treeBean.getChildren().get(i);
				getAllChildrenTree(childrenTreeBean,dwdmList);
			}
			return dwdmList;
		}
	}
	//通过属性名称及属性值获取TreeBean
	public static TreeBean getTreeBeanByProperties(TreeBean treeBean,String propertiesName,String propertiesValue){
		TreeBean rb = new TreeBean();
		// Every node visited must hold a String under propertiesName. A null value fails at
		// equals.
		String thisPropertiesValue = (String)treeBean.getProperties().get(propertiesName);	
		if (!thisPropertiesValue.equals(propertiesValue)){
			List childrenList = treeBean.getChildren();
			if (childrenList.size() > 0){
				for (int i = 0; i < childrenList.size(); i++){
					TreeBean childrenTreeBean = (TreeBean)childrenList.get(i);
					rb = getTreeBeanByProperties(childrenTreeBean,propertiesName, propertiesValue);
					if (rb.getText() != null){
						return rb;
					}
				}
				return rb;
			}else{
				return rb;
			}
		}else{
			return treeBean;
		}
	}
}
