/*
 * Plain holder of an account name and its password as strings, with getters and setters; nothing
 * here hashes, checks or saves them.
 */
package com.dormelin.weeye.model.db;

/**
 * One saved login (ACCOUNT_PWD row).
 */
public class LoginInfo {
    private String account;
    private String password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
