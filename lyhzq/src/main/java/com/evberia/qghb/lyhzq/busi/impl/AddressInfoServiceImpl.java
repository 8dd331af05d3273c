/*
 * Builds one-element AddressInfoBO lists for two query methods. One joins a user fetched through
 * the injected UserInfoDAO with the caller's address, and the other returns a fixed value. The
 * class names ClassInvokeHandler, while queryList names MethodInvokeHandler with an extra path.
 */
package com.evberia.qghb.lyhzq.busi.impl;

import com.evberia.qghb.lyhzq.busi.AddressInfoService;
import com.evberia.qghb.lyhzq.busi.bo.AddressInfoBO;
import com.evberia.qghb.lyhzq.dao.UserInfoDAO;
import com.evberia.qghb.lyhzq.dao.po.UserInfoPO;
import com.haotian.remote.ProxyProvider;
import com.haotian.remote.RemoteHandler;

import java.util.ArrayList;
import java.util.List;

//groups是分组
@ProxyProvider(group = "TEST", version = "${hsf.version}")
@RemoteHandler(ClassInvokeHandler.class)
public class AddressInfoServiceImpl implements AddressInfoService {

    private UserInfoDAO userInfoDAO;

    @Override
    public List<AddressInfoBO> queryAddressInfoAsList (AddressInfoBO addressInfoBO) {

        List<AddressInfoBO> addressList=new ArrayList<>();
        AddressInfoBO infoBO=new AddressInfoBO();

        // userInfoDAO must be set via setUserInfoDAO first or this throws NullPointerException;
        // null is passed as the query object.
        UserInfoPO userInfoPO=userInfoDAO.queryUser(null);

        // Joins username, requested address and name with colons, e.g. admin, Main St and Ann give
        // admin:Main St:Ann.
        infoBO.setAddress(userInfoPO.getUsername()+":"+addressInfoBO.getAddress()+":"+userInfoPO.getName());
        addressList.add(infoBO);

        return addressList;
    }

    @RemoteHandler(
            value=MethodInvokeHandler.class,
            addition= "/invoke/test.do"
              )

    public List<AddressInfoBO> queryList (String name,int age) {

        List<AddressInfoBO> addressList=new ArrayList<>();
        AddressInfoBO infoBO=new AddressInfoBO();

        infoBO.setAddress("dem1111o");
        addressList.add(infoBO);

        return addressList;
    }
    public void setUserInfoDAO(UserInfoDAO userInfoDAO) {
        this.userInfoDAO = userInfoDAO;
    }

}
