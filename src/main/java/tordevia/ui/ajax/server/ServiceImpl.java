/*
 * Server side of Service that routes each process call by the prefix of name. Names starting
 * "report:" go to one report handler created lazily and kept on the servlet. Names starting
 * "tree:" go to a new tree handler on every call. Any other name goes to a new system handler.
 */
package tordevia.ui.ajax.server;

import tordevia.ui.ajax.client.Service;
import tordevia.ui.lasyTree.server.LasyTreeServiceImpl;
import tordevia.ui.report.server.ReportServiceImpl;
import tordevia.ui.system.server.SystemServerImpl;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.util.HashMap;

public class ServiceImpl extends RemoteServiceServlet implements Service {

	/**
	 * Made on first use; its event and task tables live between calls.
	 */
	private ReportServiceImpl reportService;

	@SuppressWarnings("unchecked")
	public HashMap process(HashMap hm, String name) {
		HashMap returnMap = new HashMap();

		// A null name throws NullPointerException here, before any handler is chosen.
		if (name.startsWith("report:")) {
			if (reportService == null)
				reportService = new ReportServiceImpl();
			returnMap = reportService.process(hm, name);
		} else if (name.startsWith("tree:")) {
			returnMap = new LasyTreeServiceImpl().process(hm, name);
		} else
			returnMap = processSystemStatus(hm, name);

		return returnMap;
	}

	@SuppressWarnings("unchecked")
	private HashMap processSystemStatus(HashMap hm, String name) {
		SystemServerImpl ssi = new SystemServerImpl();
		return ssi.process(hm, name);
		
	}

}
