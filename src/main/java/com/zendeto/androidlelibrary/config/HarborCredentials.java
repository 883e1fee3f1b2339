package com.zendeto.androidlelibrary.config;

/**
 * The user, password and server of the running session.
 */
public class HarborCredentials {
    private final String userName;
    private final String password;
    private final int prefixIndex;

    public HarborCredentials(String userName, String password, int prefixIndex) {
        this.userName = userName;
        this.password = password;
        this.prefixIndex = prefixIndex;
    }
}
