/*
 * Response carrier with an address, a username and a name, each null until set; the tests expect
 * JSON answers whose keys come in this order: address, username, name.
 */
package com.evberia.qghb.lyhzq.function.bo;

public class DemoRspBO {
    private String address;
    private String username;
    private String name;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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
