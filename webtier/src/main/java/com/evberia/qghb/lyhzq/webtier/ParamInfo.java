/*
 * Pairs one parameter name with its declared class; both start null and are set separately through
 * the setters.
 */
package com.evberia.qghb.lyhzq.webtier;

public class ParamInfo {
    private String paramName;
    private Class<?> paramType;

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public Class<?> getParamType() {
        return paramType;
    }

    public void setParamType(Class<?> paramType) {
        this.paramType = paramType;
    }
}
