/*
 * Holds what one invocable service needs: the target object, the reflected method, a descriptor
 * per parameter and a key for looking up parameter names remotely. Descriptors start with types
 * only; names are filled in later.
 */
package com.evberia.qghb.lyhzq.webtier;

import java.lang.reflect.Method;
import java.util.List;

public class InvokeInfo {
    private Object bean;
    private Method method;
    private List<ParamInfo> paramInfoList;
    private String remoteInvokeKey;
    /**
     * Starts false; it becomes true once every descriptor has received its name.
     */
    private boolean parsed;

    public boolean isParsed() {
        return parsed;
    }

    public void setParsed(boolean parsed) {
        this.parsed = parsed;
    }

    public String getRemoteInvokeKey() {
        return remoteInvokeKey;
    }

    public void setRemoteInvokeKey(String remoteInvokeKey) {
        this.remoteInvokeKey = remoteInvokeKey;
    }

    public Object getBean() {
        return bean;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public void setParamInfoList(List<ParamInfo> paramInfoList) {
        this.paramInfoList = paramInfoList;
    }

    public List<ParamInfo> getParamInfoList() {
        return paramInfoList;
    }
}
