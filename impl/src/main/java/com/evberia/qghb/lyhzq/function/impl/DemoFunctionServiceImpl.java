/*
 * Implements DemoFunctionService by combining an address service, a user service and an address
 * adaptor into a DemoRspBO of bracketed strings. echoDemo uses the first address from a list query
 * and the user echoed back for the request's username. echoTest builds its response only from its
 * arguments. The three collaborators are fields set through setters, which must all be called
 * before echoDemo.
 */
package com.evberia.qghb.lyhzq.function.impl;

import com.evberia.qghb.lyhzq.busi.AddressInfoAdaptor;
import com.evberia.qghb.lyhzq.busi.AddressInfoService;
import com.evberia.qghb.lyhzq.busi.bo.AddressInfoBO;
import com.evberia.qghb.lyhzq.comb.UserInfoService;
import com.evberia.qghb.lyhzq.comb.bo.UserInfoBO;
import com.evberia.qghb.lyhzq.function.DemoFunctionService;
import com.evberia.qghb.lyhzq.function.bo.DemoReqBO;
import com.evberia.qghb.lyhzq.function.bo.DemoRspBO;
import com.haotian.remote.ProxyProvider;

@ProxyProvider(group = "TEST",version = "1.0")
public class DemoFunctionServiceImpl implements DemoFunctionService {

    private AddressInfoService addressInfoService;

    private UserInfoService userInfoService;

    private AddressInfoAdaptor addressInfoAdaptor;

    /**
     * Any exception is caught and printed, including an empty address list or an unset
     * collaborator, so the caller gets a response filled in only up to the step that failed.
     */
    public DemoRspBO echoDemo(DemoReqBO demoReqBO){
        DemoRspBO demoRspBO = new DemoRspBO();
        try{
            AddressInfoBO addressInfoBO = addressInfoService.queryAddressInfoAsList(new AddressInfoBO()).get(0);
            UserInfoBO userInfoReq = new UserInfoBO();
            userInfoReq.setUsername(demoReqBO.getUsername());
            UserInfoBO userInfoBO = userInfoService.echoUser(userInfoReq);

            // With address "X" and a queryList result printing as "L", this yields "[X]:L".
            demoRspBO.setAddress("["+addressInfoBO.getAddress()+"]:"+addressInfoService.queryList("aaa",24));
            demoRspBO.setUsername("["+userInfoBO.getUsername()+"]");
            demoRspBO.setName("["+userInfoBO.getName()+"]:"+"["+addressInfoAdaptor.showAddressInfo()+"]");
        }catch (Exception e){
            e.printStackTrace();
        }
        return demoRspBO;
    }

    @Override
    public DemoRspBO echoTest(String name, int age, DemoReqBO demoReqBO) {
        System.out.println("name:==============>"+name);
        System.out.println("age:================>"+age);
        System.out.println("demoReqBO.name===========>"+demoReqBO.getUsername());
        System.out.println("demoReqBO.address"+demoReqBO.getAddress());
        DemoRspBO demoRspBO= new DemoRspBO();
        demoRspBO.setName(Integer.toString(age));
        demoRspBO.setAddress(demoReqBO.getAddress());
        demoRspBO.setName(name+":"+age);
        return demoRspBO;
    }


    public void setAddressInfoService(AddressInfoService addressInfoService) {
        this.addressInfoService = addressInfoService;
    }

    public void setUserInfoService(UserInfoService userInfoService) {
        this.userInfoService = userInfoService;
    }

    public void setAddressInfoAdaptor(AddressInfoAdaptor addressInfoAdaptor) {
        this.addressInfoAdaptor = addressInfoAdaptor;
    }

}
