/*
 * Declares the echoUser call as a remote consumer under bean id userInfoService, with group and
 * version resolved from the hsf.group and hsf.version properties.
 */
package com.evberia.qghb.lyhzq.comb;

import com.evberia.qghb.lyhzq.comb.bo.UserInfoBO;
import com.haotian.remote.ProxyConsumer;

@ProxyConsumer(beanId = "userInfoService", group = "${hsf.group}", version = "${hsf.version}")
public interface UserInfoService {
    UserInfoBO echoUser(UserInfoBO bo);
}
