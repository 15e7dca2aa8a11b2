/*
 * Calls process directly on the live JVM: free memory must not exceed total, nor total exceed max;
 * a thread and a host name must exist; and both the GC request and an unknown name answer an empty
 * map.
 */
package tordevia.ui.system.server;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

import tordevia.ui.system.client.ServerStatusData;

public class SystemServerImplTest {

	@Test
	public void answersLiveFiguresAndEmptyMapForUnknownName() {
		SystemServerImpl ssi = new SystemServerImpl();
		ServerStatusData data = (ServerStatusData) ssi.process(null, "ServerStatusData").get("ServerStatusData");
		assertTrue(data.freeMemory <= data.totalMemory);
		assertTrue(data.totalMemory <= data.maxMemory);
		assertTrue(data.threadCount > 0);
		assertTrue(data.serverName.length() > 0);
		assertTrue(ssi.process(new HashMap(), "ServerStatusGC").isEmpty());
		assertTrue(ssi.process(null, "unknown").isEmpty());
	}
}
