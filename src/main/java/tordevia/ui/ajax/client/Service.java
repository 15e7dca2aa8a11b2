/*
 * Declares a GWT remote service whose single method takes a HashMap and a name and returns a
 * HashMap, plus a holder that builds the async proxy. The no-argument getInstance makes one proxy
 * on first use, bound to the module base URL plus "/Service", and reuses it afterward.
 */
package tordevia.ui.ajax.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.ServiceDefTarget;

import java.util.HashMap;

public interface Service extends RemoteService {
	public HashMap process(HashMap hm,String name);

	public static class Util {
		public static ServiceAsync getInstance() {
			if(instance==null){
				instance = (ServiceAsync) GWT.create(Service.class);
				ServiceDefTarget target = (ServiceDefTarget) instance;
				target.setServiceEntryPoint(GWT.getModuleBaseURL() + "/"
						+ "Service");
			}
			return instance;
		}

		public static ServiceAsync getInstance(String path) {
			
				// Each call builds a new proxy for the given path and overwrites the cached one,
				// so later no-argument calls get this path too.
				instance = (ServiceAsync) GWT.create(Service.class);
				ServiceDefTarget target = (ServiceDefTarget) instance;
				target.setServiceEntryPoint(GWT.getModuleBaseURL() + "/"
						+ path);
		
			return instance;
		}
		
		private static ServiceAsync instance;
	}
}
