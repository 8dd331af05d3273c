/*
 * Answers echoUser by looking the caller's username up through UserInfoDAO and building a fresh
 * UserInfoBO from the caller's username and the stored name. The DAO must be set through
 * setUserInfoDAO before any call. The provider annotation uses the same group and version
 * placeholders as the consumer interface.
 */
package com.evberia.qghb.lyhzq.comb.impl;

import com.evberia.qghb.lyhzq.comb.UserInfoService;
import com.evberia.qghb.lyhzq.comb.bo.UserInfoBO;
import com.evberia.qghb.lyhzq.dao.UserInfoDAO;
import com.evberia.qghb.lyhzq.dao.po.UserInfoPO;
import com.haotian.remote.ProxyProvider;

@ProxyProvider(group = "${hsf.group}", version = "${hsf.version}")
public class UserInfoServiceImpl implements UserInfoService {

    private UserInfoDAO userInfoDAO;

    @Override
    public UserInfoBO echoUser(UserInfoBO userInfoBO) {
        UserInfoPO query = new UserInfoPO();
        query.setUsername(userInfoBO.getUsername());
        UserInfoPO userInfoPO = userInfoDAO.queryUser(query);

        UserInfoBO result = new UserInfoBO();
        result.setUsername(userInfoBO.getUsername());
        // A missing row gives a null name instead of an error; for example, username zed comes
        // back with name null.
        result.setName(userInfoPO == null ? null : userInfoPO.getName());
        return result;
    }

    public void setUserInfoDAO(UserInfoDAO userInfoDAO) {
        this.userInfoDAO = userInfoDAO;
    }
}
