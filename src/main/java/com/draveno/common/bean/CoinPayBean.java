package com.draveno.common.bean;

/**
 * A pay channel the server offers (Cart.GetPayList): "5" is the balance.
 */
public class CoinPayBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
