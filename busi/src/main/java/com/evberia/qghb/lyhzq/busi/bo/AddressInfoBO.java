/*
 * Carries a single address string; toString returns it unchanged, so string joins show the bare
 * address.
 */
package com.evberia.qghb.lyhzq.busi.bo;

public class AddressInfoBO {
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return address;
    }
}
