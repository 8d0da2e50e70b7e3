package com.daldanix.audience.util;

public interface Callback2<T> {
    void call();
}
