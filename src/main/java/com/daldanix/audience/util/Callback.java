/*
 * Parameterless callback; the type parameter T is used by no method.
 */
package com.daldanix.audience.util;

public interface Callback<T> {
    void call();
}
