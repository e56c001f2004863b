/*
 * Generic callback for a background task's outcome: onSuccess gets the result and onFailure gets
 * the error, and the address test treats either one as the end of the task.
 */
package com.garraren.taxi.taxivungtau.networking.asyn;

public interface OnEventListener<T> {
    void onSuccess(T object);

    void onFailure(Exception e);
}
