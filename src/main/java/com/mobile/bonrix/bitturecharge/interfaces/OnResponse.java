/*
 * Callback that receives a typed result on success, or an error signal with no details.
 */
package com.mobile.bonrix.bitturecharge.interfaces;

public interface OnResponse<T> {

    void onSuccess(T response);

    void onError();
}
