/*
 * Used as the rows of CashAccountActivity's list: the id is compared as a string against the
 * chosen account id, and the type picks the row icon and is stored as a decimal string when the
 * row is chosen.
 */
package com.draveno.main.spread.bean;

/**
 * A withdrawal account: type 1 Alipay, 2 WeChat, 3 bank card.
 */
public class CashAccountBean {
    private String id;
    /**
     * Set from the add form's radio choice as 1, 2 or 3.
     */
    private int type;
    private String account;
    private String name;
    private String account_bank;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount_bank() {
        return account_bank;
    }

    public void setAccount_bank(String account_bank) {
        this.account_bank = account_bank;
    }
}
