/*
 * Async form of Service: process delivers its HashMap result through the callback.
 */
package tordevia.ui.ajax.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.HashMap;

public interface ServiceAsync {
	public void process(HashMap hm,String name,AsyncCallback callback);

}
