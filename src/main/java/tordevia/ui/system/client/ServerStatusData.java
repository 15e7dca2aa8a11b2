/*
 * Serializable carrier for server name, memory sizes and thread count.
 */
package tordevia.ui.system.client;

import java.io.Serializable;

public class ServerStatusData implements Serializable{
	public String serverName;
	public long totalMemory;
	public long freeMemory;
	public long maxMemory;
	public int threadCount;
}
