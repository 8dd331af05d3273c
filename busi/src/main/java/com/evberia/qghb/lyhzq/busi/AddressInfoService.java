/*
 * Declares a remote consumer contract that lists address records, either matching an example
 * object or by name and age.
 */
package com.evberia.qghb.lyhzq.busi;

import com.evberia.qghb.lyhzq.busi.bo.AddressInfoBO;
import com.haotian.remote.ProxyConsumer;

import java.util.List;

/**
 * The group is the literal TEST, so only the version comes from configuration.
 */
@ProxyConsumer(beanId = "addressInfoService", group = "TEST", version = "${hsf.version}")
public interface AddressInfoService {
    /**
     * 按照BO查询数据
     */
    List<AddressInfoBO> queryAddressInfoAsList(AddressInfoBO bo);

    List<AddressInfoBO> queryList(String name, int age);
}
