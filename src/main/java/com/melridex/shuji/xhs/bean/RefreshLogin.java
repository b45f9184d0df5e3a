package com.melridex.shuji.xhs.bean;

/**
 * Event posted when the login state or the avatar changed; login says which.
 */
public class RefreshLogin {
    /**
     * login is a text flag that tells receivers which change happened.
     */
    private String login;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
