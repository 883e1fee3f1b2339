package com.torneren.permissionutil.model;

/**
 * A permission the app asks for: the name shown to the user when it is refused ("" for one that
 * goes with another shown permission), and how often it has been refused.
 */
public class PermissionModel {
    private final String name;
    private int deniedCount;

    public PermissionModel(String name, int deniedCount) {
        this.name = name;
        this.deniedCount = deniedCount;
    }

    public String getName() {
        return name;
    }

    public int getDeniedCount() {
        return deniedCount;
    }

    public void setDeniedCount(int deniedCount) {
        this.deniedCount = deniedCount;
    }
}
