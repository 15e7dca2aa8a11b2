/*
 * GWT remote service that returns a List from getHashMapList. Its holder creates one async proxy
 * on first use, bound to the module base URL plus "/Ajax", and returns that same proxy afterward.
 */
package tordevia.ui.hashMapList.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.ServiceDefTarget;

import java.util.List;

@SuppressWarnings("unchecked")
public interface Ajax extends RemoteService {
	public List getHashMapList();

	public static class Util {
		public static AjaxAsync getInstance() {
			if (instance == null) {
				instance = (AjaxAsync) GWT.create(Ajax.class);
				ServiceDefTarget target = (ServiceDefTarget) instance;
				target.setServiceEntryPoint(GWT.getModuleBaseURL() + "/"
						+ "Ajax");
			}
			return instance;
		}

		private static AjaxAsync instance;
	}
}
