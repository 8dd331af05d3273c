/*
 * Declares a remote consumer contract that returns one address record, with group and version
 * taken from configuration placeholders.
 */
package com.evberia.qghb.lyhzq.busi;

import com.evberia.qghb.lyhzq.busi.bo.AddressInfoBO;
import com.haotian.remote.ProxyConsumer;

@ProxyConsumer(beanId = "addressInfoAdaptor", group = "${hsf.group}", version = "${hsf.version}")
public interface AddressInfoAdaptor {
    AddressInfoBO showAddressInfo();
}
