/*
 * Declares a remote service interface whose two methods each take a DemoReqBO, one also with a
 * string and integer, and return a DemoRspBO.
 */
package com.evberia.qghb.lyhzq.function;

import com.evberia.qghb.lyhzq.function.bo.DemoReqBO;
import com.evberia.qghb.lyhzq.function.bo.DemoRspBO;
import com.haotian.remote.ProxyConsumer;

@ProxyConsumer(beanId = "demoFunctionService", group = "TEST", version = "1.0")
public interface DemoFunctionService {

    public DemoRspBO echoDemo(DemoReqBO bo);
    public DemoRspBO echoTest(String text,int number,DemoReqBO bo);

}
