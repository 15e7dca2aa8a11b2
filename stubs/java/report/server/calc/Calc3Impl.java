package report.server.calc;

import tordevia.ui.treeBean.client.TreeBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Stand-in for the remote calculation service bound under "Calc3Impl/remote" (see CalcServer).
 * "calc" runs the map's "code" as JavaScript with Rhino, each String entry of the map bound as a
 * variable, and answers every variable the script created or changed, as Strings. "firstTree"
 * answers under "treeBean" the whole unit tree read from units.properties.
 */
public class Calc3Impl implements Calc, Serializable {

	@SuppressWarnings("unchecked")
	public HashMap process(HashMap map, String name) {
		HashMap returnMap = new HashMap();
		if (name.equals("calc")) {
			calc(map, returnMap);
		} else if (name.equals("firstTree")) {
			returnMap.put("treeBean", getUnitTree());
		}
		return returnMap;
	}

	@SuppressWarnings("unchecked")
	private void calc(HashMap map, HashMap returnMap) {
		Context context = Context.enter();
		try {
			Scriptable scope = context.initStandardObjects();
			for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
				Object key = iter.next();
				if (map.get(key) instanceof String)
					ScriptableObject.putProperty(scope, (String) key, map.get(key));
			}
			context.evaluateString(scope, (String) map.get("code"), "calc", 1, null);
			Object[] ids = scope.getIds();
			for (int i = 0; i < ids.length; i++) {
				String key = ids[i].toString();
				String value = Context.toString(ScriptableObject.getProperty(scope, key));
				if (!value.equals(map.get(key)))
					returnMap.put(key, value);
			}
		} finally {
			Context.exit();
		}
	}

	/**
	 * Each entry of units.properties is "dwdm=parent dwdm;name"; the root's parent is empty.
	 * Children keep the order of their codes.
	 */
	@SuppressWarnings("unchecked")
	private TreeBean getUnitTree() {
		Properties units = new Properties();
		try {
			InputStream is = getClass().getResourceAsStream("units.properties");
			units.load(is);
			is.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		TreeMap beans = new TreeMap();
		for (Iterator iter = units.keySet().iterator(); iter.hasNext();) {
			String dwdm = (String) iter.next();
			TreeBean bean = new TreeBean(units.getProperty(dwdm).split(";", 2)[1]);
			bean.getProperties().put("dwdm", dwdm);
			beans.put(dwdm, bean);
		}
		TreeBean root = null;
		for (Iterator iter = beans.keySet().iterator(); iter.hasNext();) {
			String dwdm = (String) iter.next();
			String parent = units.getProperty(dwdm).split(";", 2)[0];
			if (parent.equals(""))
				root = (TreeBean) beans.get(dwdm);
			else
				((TreeBean) beans.get(parent)).getChildren().add(beans.get(dwdm));
		}
		return root;
	}
}
