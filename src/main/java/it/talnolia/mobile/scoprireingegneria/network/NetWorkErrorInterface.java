/*
 * Callback that receives a network error type and its ErrorObject.
 */
package it.talnolia.mobile.scoprireingegneria.network;

public interface NetWorkErrorInterface {

    void decodeNetWorkErrorListener(Integer netWorkErrorType, ErrorObject errorObject);
}
