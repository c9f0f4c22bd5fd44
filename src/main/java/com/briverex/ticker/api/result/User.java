/*
 * Holds one account as the server sends it. id, uuid and accessToken have no setters here and come
 * only from decoding. nick and avatar also have setters, so they can be changed locally without
 * decoding a new reply.
 */
package com.briverex.ticker.api.result;

/**
 * A signed-in account as the server returns it; accessToken goes on every call.
 */
public class User {
    private int id;
    private String uuid;
    private String accessToken;
    private String nick;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
