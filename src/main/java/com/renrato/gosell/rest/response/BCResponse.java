/*
 * Callback pair: a start notice, then data or an error with a token.
 */
package com.renrato.gosell.rest.response;

public interface BCResponse<T> {
    void onNetworkStart();
    void onResponse(T data, RestError error, String token);
}
