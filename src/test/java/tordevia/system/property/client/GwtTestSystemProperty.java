/*
 * Runs in the browser harness: a meta tag named reportServer is added to the page head, and
 * SystemProperty.getProperty must return its content by name and null for a name with no meta tag.
 */
package tordevia.system.property.client;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.MetaElement;
import com.google.gwt.junit.client.GWTTestCase;

public class GwtTestSystemProperty extends GWTTestCase {

	public String getModuleName() {
		return "tordevia.system.property.SystemProperty";
	}

	public void testMetaTagContentAndNullForAbsentName() {
		MetaElement meta = Document.get().createMetaElement();
		meta.setName("reportServer");
		meta.setContent("http://localhost:8080/");
		Document.get().getHead().appendChild(meta);

		assertEquals("http://localhost:8080/", SystemProperty.getProperty("reportServer"));
		assertNull(SystemProperty.getProperty("absent"));
		// Reads the host page's meta tags; HtmlUnit ignores its alerts.
		SystemProperty.helloJSNI();
	}
}
