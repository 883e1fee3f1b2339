package com.torneren.permissionutil;

import com.torneren.permissionutil.model.PermissionModel;

import java.util.Map;

/**
 * The screen that CheckPermission asks permissions for.
 */
public interface CPCallback {

    /**
     * The permissions to ask for, by manifest name.
     */
    Map<String, PermissionModel> getPermissionModelList();

    /**
     * All permissions are granted.
     */
    void isGranted();

    /**
     * The user refused a permission and chose to leave.
     */
    void onStopApp();
}
