/*
 * Holds the chat token from a reply; token is null when the reply has none.
 */
package com.melridex.shuji.xhs.bean;

/**
 * Chat token reply.
 */
public class RyBean {
    private String token;

    public String getToken() {
        return token;
    }
}
