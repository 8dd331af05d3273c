/* Stand-in for com.haotian.remote (the HSF remote-call framework, served by no registry): written from this project's callers only. */
package com.haotian.remote;

public class RemoteInvokeUtils {
    public static String getRemoteKey(String interfaceName, String methodName, String group, String version) {
        return interfaceName + ":" + methodName + ":" + group + ":" + version;
    }
}
