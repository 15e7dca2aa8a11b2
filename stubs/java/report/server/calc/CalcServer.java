package report.server.calc;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.jnp.server.Main;
import org.jnp.server.NamingBeanImpl;

/**
 * Stand-in for the remote calculation server: starts the JBoss naming server on 127.0.0.1 (port
 * 1099, or the first argument) and binds a Calc3Impl under "Calc3Impl/remote".
 */
public class CalcServer {

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 1099);
		System.out.println("Calc3Impl/remote bound; naming server on 127.0.0.1");
		Thread.currentThread().join();
	}

	public static void start(int port) throws Exception {
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		// the naming server opens an InitialContext of its own
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY,
				"org.jnp.interfaces.NamingContextFactory");
		NamingBeanImpl naming = new NamingBeanImpl();
		naming.start();
		Main main = new Main();
		main.setNamingInfo(naming);
		main.setBindAddress("127.0.0.1");
		main.setRmiBindAddress("127.0.0.1");
		main.setPort(port);
		main.start();

		Properties props = new Properties();
		props.setProperty(Context.PROVIDER_URL, "127.0.0.1:" + port);
		InitialContext context = new InitialContext(props);
		context.createSubcontext("Calc3Impl");
		context.bind("Calc3Impl/remote", new Calc3Impl());
	}
}
