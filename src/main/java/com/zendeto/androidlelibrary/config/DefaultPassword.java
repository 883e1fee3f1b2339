package com.zendeto.androidlelibrary.config;

/**
 * Device passwords the app falls back to when the server list gives none for a device.
 */
public enum DefaultPassword {
    PWD_DEFAULT("123456");

    private final String password;

    DefaultPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
