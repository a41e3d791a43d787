/*
 * Callback pair through which BaseRequest hands back a parsed reply of type T or an error message.
 */
package com.galleto.disqusmodule.util.net;

public interface ConnectionListener <T> {

    void connectionFinished(T response);

    void connectionError(String error);

}
