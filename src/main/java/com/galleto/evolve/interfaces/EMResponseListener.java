/*
 * Receives a parsed JSON response or error text, each tagged with request type.
 */
package com.galleto.evolve.interfaces;

import org.json.JSONObject;

public interface EMResponseListener {

    public void onResponse(JSONObject jsonObject, int type);
    public void onErrorResponse(String errorMessage, int type);

}
