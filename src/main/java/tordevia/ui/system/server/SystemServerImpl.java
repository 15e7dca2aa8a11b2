/*
 * Builds status replies from the running JVM. process picks the action by name, and
 * getServerStatusData fills one ServerStatusData from Runtime's heap figures in bytes, the thread
 * MXBean's live thread count and the local host name. The request map is never read, so callers
 * may pass null.
 */
package tordevia.ui.system.server;

import tordevia.ui.system.client.ServerStatusData;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * Answers the status names: "ServerStatusData" with this JVM's figures, "ServerStatusGC" runs the
 * garbage collector. Any other name returns an empty map.
 */
public class SystemServerImpl {

	@SuppressWarnings("unchecked")
	public HashMap process(HashMap hm, String name) {
		HashMap returnMap = new HashMap();
		// A null name throws NullPointerException here.
		if (name.equals("ServerStatusData")) {
			returnMap.put("ServerStatusData", getServerStatusData());
		} else if (name.equals("ServerStatusGC")) {
			System.gc();
		}
		return returnMap;
	}

	private ServerStatusData getServerStatusData() {
		Runtime runtime = Runtime.getRuntime();
		ServerStatusData data = new ServerStatusData();
		data.totalMemory = runtime.totalMemory();
		data.freeMemory = runtime.freeMemory();
		data.maxMemory = runtime.maxMemory();
		data.threadCount = ManagementFactory.getThreadMXBean().getThreadCount();
		try {
			data.serverName = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			// This is the fallback when the local host name cannot be resolved.
			data.serverName = "localhost";
		}
		return data;
	}
}
