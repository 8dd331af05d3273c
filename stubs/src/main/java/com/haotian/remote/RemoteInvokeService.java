/* Stand-in for com.haotian.remote (the HSF remote-call framework, served by no registry): written from this project's callers only. */
package com.haotian.remote;

import java.lang.reflect.Method;
import java.util.Map;

import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.core.ParameterNameDiscoverer;

public class RemoteInvokeService {
    private final ParameterNameDiscoverer parameterNameDiscoverer = new DefaultParameterNameDiscoverer();
    private final Map<String, Class<?>> providerClasses;

    public RemoteInvokeService(Map<String, Class<?>> providerClasses) {
        this.providerClasses = providerClasses;
    }

    /**
     * Names of the provider method's parameters; remoteKey is interface:method:group:version (RemoteInvokeUtils).
     */
    public String[] getParameterNames(String remoteKey) {
        String[] parts = remoteKey.split(":");
        Class<?> providerClass = providerClasses.get(parts[0] + ":" + parts[2] + ":" + parts[3]);
        if (providerClass == null) return null;
        for (Method method : providerClass.getMethods()) {
            if (method.getName().equals(parts[1])) return parameterNameDiscoverer.getParameterNames(method);
        }
        return null;
    }
}
