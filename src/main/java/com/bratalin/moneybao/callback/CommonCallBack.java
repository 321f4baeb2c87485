/*
 * Reports the outcome of an operation as either a data string or an error string.
 */
package com.bratalin.moneybao.callback;

public interface CommonCallBack {

    void success(String data);

    void error(String err);
}
