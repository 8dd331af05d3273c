/*
 * Invokes the target method reflectively on the bean with the given arguments, logs the result and
 * returns it unchanged; support accepts only non-interface classes.
 */
package com.evberia.qghb.lyhzq.busi.impl;

import com.haotian.remote.RemoteInvokeHandler;

import java.lang.reflect.Method;
import java.util.logging.Logger;

public class ClassInvokeHandler implements RemoteInvokeHandler {

    private final Logger logger = Logger.getLogger(this.getClass().getName());

    public Object invoke(Object bean, Method method, Object[] objects) throws Throwable {
        Object result=method.invoke(bean,objects);
        logger.info("ClassInvokeHandler:"+result);
        return result;
    }

    public boolean support(Class<?> aClass) {
        return !aClass.isInterface();
    }
}
