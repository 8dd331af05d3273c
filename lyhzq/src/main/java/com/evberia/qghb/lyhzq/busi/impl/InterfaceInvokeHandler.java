/*
 * Ignores the bean, method and arguments and always returns a new AddressInfoBO whose address is
 * this class's simple name; support accepts only interface types.
 */
package com.evberia.qghb.lyhzq.busi.impl;

import com.evberia.qghb.lyhzq.busi.bo.AddressInfoBO;
import com.haotian.remote.RemoteInvokeHandler;

import java.lang.reflect.Method;

/**
 * 设置接口方式处理
 */
public class InterfaceInvokeHandler implements RemoteInvokeHandler {
    public Object invoke(Object bean, Method method, Object[] objects) throws Throwable {

        AddressInfoBO addressInfoBO=new AddressInfoBO();
        addressInfoBO.setAddress(InterfaceInvokeHandler.class.getSimpleName());
        return addressInfoBO;
    }

    public boolean support(Class<?> aClass) {

        return aClass.isInterface();
    }
}
