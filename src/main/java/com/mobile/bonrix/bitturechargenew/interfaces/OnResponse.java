/*
 * Result callback: onSuccess receives the typed response, while onError carries no details.
 */
package com.mobile.bonrix.bitturechargenew.interfaces;

public interface OnResponse<T> {
    void onSuccess(T response);
    void onError();
}
