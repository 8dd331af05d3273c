/*
 * Request carrier with a username and an address, which the web tier fills for echoDemo from a
 * JSON body or from form fields of these names.
 */
package com.evberia.qghb.lyhzq.function.bo;

public class DemoReqBO {
    private String username;
    private String address;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
