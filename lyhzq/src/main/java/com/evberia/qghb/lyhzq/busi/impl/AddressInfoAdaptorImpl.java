/*
 * An empty interface extending AddressInfoAdaptor, annotated with placeholder group and version
 * values and InterfaceInvokeHandler as its handler.
 */
package com.evberia.qghb.lyhzq.busi.impl;

import com.evberia.qghb.lyhzq.busi.AddressInfoAdaptor;
import com.haotian.remote.ProxyProvider;
import com.haotian.remote.RemoteHandler;

@ProxyProvider(group = "${hsf.group}", version = "${hsf.version}")
@RemoteHandler(InterfaceInvokeHandler.class)
public interface AddressInfoAdaptorImpl extends AddressInfoAdaptor {


}
