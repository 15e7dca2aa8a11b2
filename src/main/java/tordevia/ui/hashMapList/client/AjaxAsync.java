/*
 * Async form of Ajax; the list arrives through the callback.
 */
package tordevia.ui.hashMapList.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface AjaxAsync {
@SuppressWarnings("unchecked")
	public void getHashMapList(AsyncCallback asyncCallback);
}
