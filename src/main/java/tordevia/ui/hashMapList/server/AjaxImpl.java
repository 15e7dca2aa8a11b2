/*
 * Turns a CSV resource into a list of HashMaps over GWT RPC. The first line gives the keys, and
 * each later line becomes one map of String values, in file order.
 */
package tordevia.ui.hashMapList.server;

import tordevia.ui.hashMapList.client.Ajax;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AjaxImpl extends RemoteServiceServlet implements Ajax {

	/**
	 * Reads hashMapList.csv on each call. Its header line names the keys, and each further line
	 * becomes a HashMap of String values.
	 */
	@SuppressWarnings("unchecked")
	public List getHashMapList() {
		List list = new ArrayList();
		try {
			// The file is read again on every call and decoded as UTF-8.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getClass().getResourceAsStream("hashMapList.csv"), "UTF-8"));
			String[] keys = reader.readLine().split(",");
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				String[] values = line.split(",");
				HashMap map = new HashMap();
				for (int i = 0; i < keys.length; i++) {
					// A line with fewer fields than the header throws
					// ArrayIndexOutOfBoundsException here, and fields beyond the header's count
					// are dropped.
					map.put(keys[i], values[i]);
				}
				list.add(map);
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return list;
	}
}
