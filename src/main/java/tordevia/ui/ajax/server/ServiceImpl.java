package tordevia.ui.ajax.server;

import tordevia.ui.ajax.client.Service;
import tordevia.ui.system.server.SystemServerImpl;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.util.HashMap;

public class ServiceImpl extends RemoteServiceServlet implements Service {

	@SuppressWarnings("unchecked")
	public HashMap process(HashMap hm, String name) {
		HashMap returnMap = new HashMap();

		returnMap = processSystemStatus(hm, name);

		return returnMap;
	}

	@SuppressWarnings("unchecked")
	private HashMap processSystemStatus(HashMap hm, String name) {
		SystemServerImpl ssi = new SystemServerImpl();
		return ssi.process(hm, name);
		
	}

}
