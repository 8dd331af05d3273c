/*
 * Looks up one user record, taking a UserInfoPO as the query input.
 */
package com.evberia.qghb.lyhzq.dao;

import com.evberia.qghb.lyhzq.dao.po.UserInfoPO;

public interface UserInfoDAO {

	UserInfoPO queryUser(UserInfoPO po);

}
