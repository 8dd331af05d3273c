/*
 * Returns a one-element list holding an AddressInfoBO with a fixed address, without calling the
 * target method or reading its arguments.
 */
package com.evberia.qghb.lyhzq.busi.impl;

import com.evberia.qghb.lyhzq.busi.bo.AddressInfoBO;
import com.haotian.remote.RemoteInvokeHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置接口方法处理
 */
public class MethodInvokeHandler implements RemoteInvokeHandler {
    public Object invoke(Object bean, Method method, Object[] objects) throws Throwable {

        List<AddressInfoBO> addressList=new ArrayList<>();
        AddressInfoBO infoBO=new AddressInfoBO();

        infoBO.setAddress("MethodInvokeHandler");
        addressList.add(infoBO);

        return addressList;
    }

    /**
     * Accepts concrete classes only, the same rule ClassInvokeHandler applies.
     */
    public boolean support(Class<?> aClass) {

        return !aClass.isInterface();
    }
}
