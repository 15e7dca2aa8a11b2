package tordevia.system.property.client;

import java.util.HashMap;
import java.util.Map;

/**
 * Get property of the template front parameters
 * 
 */
public class SystemProperty {

	public native static void helloJSNI() /*-{

		   var metaTags = $doc.getElementsByTagName("meta");

		   alert(metaTags[0].name);
		   var len = metaTags.length; 
			alert("length: " + len);

	}-*/;

	/**
	 * A meta name that appears more than once ends up with the last tag's content.
	 */
	private native static Map getMetaProperties(Map map) /*-{

   var metaTags = $doc.getElementsByTagName("meta");

	    var len = metaTags.length; 
        var i; 

	    for (i=0; i<len; i++) { 
	    	
	    	map.@java.util.Map::put(Ljava/lang/Object;Ljava/lang/Object;)(metaTags[i].name, metaTags[i].content);
	    } 

        return map;

	}-*/;

	private static Map _metaPropertiesMap = null;

	/**
	 * Builds the cache on the first call by scanning every meta tag once. Later calls reuse it and
	 * never rescan the page. An absent name returns null.
	 */
	public static String getProperty(String key) {
		if (_metaPropertiesMap == null)
			_metaPropertiesMap = getMetaProperties(new HashMap());

		return (String) _metaPropertiesMap.get(key);
	}
}
