package report.server.calc;

import tordevia.ui.ajax.client.Service;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The remote calculation service, bound under "Calc3Impl/remote" on the naming server.
 */
public interface Calc extends Service {

	/**
	 * Holds the service that the first lookup found.
	 */
	public static class Util {
		/**
		 * The JBoss naming client settings; the naming server is the system property
		 * java.naming.provider.url, by default 192.168.1.31:1099.
		 */
		public static Properties getNamingProperties() {
			Properties props = new Properties();
			props.setProperty(Context.INITIAL_CONTEXT_FACTORY,
					"org.jnp.interfaces.NamingContextFactory");
			props.setProperty(Context.PROVIDER_URL, System.getProperty(
					Context.PROVIDER_URL, "192.168.1.31:1099"));
			props.setProperty("java.naming.factory.url.pkgs",
					"org.jboss.naming");
			return props;
		}

		/**
		 * Looks the service up on the first call only. A failed lookup prints its stack trace and
		 * returns null.
		 */
		public static Calc getInstance() {
			if (instance == null) {
				try {
					InitialContext ict = new InitialContext(getNamingProperties());
					instance = (Calc) ict.lookup("Calc3Impl/remote");
				} catch (NamingException e) {
					e.printStackTrace();
				}
			}
			return instance;
		}

		private static Calc instance;
	}
}
