/*
 * Reads one user from the user_info table through the JdbcTemplate inherited from JdbcDaoSupport,
 * so a DataSource or template must be set before use. BeanPropertyRowMapper turns each row into a
 * UserInfoPO by matching the username and name columns to its properties.
 */
package com.evberia.qghb.lyhzq.dao.impl;

import com.evberia.qghb.lyhzq.dao.UserInfoDAO;
import com.evberia.qghb.lyhzq.dao.po.UserInfoPO;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

import java.util.List;

public class UserInfoDAOImpl extends JdbcDaoSupport implements UserInfoDAO {

    private final RowMapper<UserInfoPO> rowMapper = new BeanPropertyRowMapper<>(UserInfoPO.class);

    /**
     * po为null时查询第一个用户
     */
    @Override
    public UserInfoPO queryUser(UserInfoPO po) {
        List<UserInfoPO> users = po == null
                ? getJdbcTemplate().query("select username, name from user_info order by id limit 1", rowMapper)
                : getJdbcTemplate().query("select username, name from user_info where username = ?", rowMapper, po.getUsername());
        // Only the first mapped row is returned, and an empty result gives null instead of an
        // exception.
        return users.isEmpty() ? null : users.get(0);
    }
}
