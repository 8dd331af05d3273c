/*
 * Carries a username and a name as both the argument and the result of echoUser; name stays null
 * when no stored user matches.
 */
package com.evberia.qghb.lyhzq.comb.bo;

public class UserInfoBO {
    private String username;
    private String name;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
