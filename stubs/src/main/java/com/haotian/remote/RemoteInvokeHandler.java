/* Stand-in for com.haotian.remote (the HSF remote-call framework, served by no registry): written from this project's callers only. */
package com.haotian.remote;

import java.lang.reflect.Method;

public interface RemoteInvokeHandler {
    Object invoke(Object bean, Method method, Object[] args) throws Throwable;

    boolean support(Class<?> providerClass);
}
