package com.calrinor.nl.mobile.payments.core.data.domain;

import android.Manifest;

/**
 * Codes of relevant system permissions.
 *
 */
public enum PermissionCode {

    /**
     * Access to the camera
     */
    CAMERA,
    /**
     * Access to place calls directly
     */
    PHONE,
    /**
     * Access to the phone state
     */
    PHONE_STATE,
    /**
     * Access to fingerprint reader
     */
    FINGERPRINT,
    /**
     * Write access to external storage
     */
    WRITE_EXTERNAL_STORAGE;

    /**
     * Maps an Android permission string to its code. Any other string gives null, and so does null
     * input, because equals is called on the constant.
     */
    public static PermissionCode getPermissionCode(final String permissionString) {
        if (Manifest.permission.CALL_PHONE.equals(permissionString)) {
            return PHONE;
        } else if (Manifest.permission.CAMERA.equals(permissionString)) {
            return CAMERA;
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permissionString)) {
            return PHONE_STATE;
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionString)) {
            return WRITE_EXTERNAL_STORAGE;
        } else if (Manifest.permission.USE_FINGERPRINT.equals(permissionString)) {
            return FINGERPRINT;
        }
        return null;
    }

    /**
     * Reverses getPermissionCode for the five codes. A null code throws NullPointerException at
     * the switch, and the trailing return is reached only by a constant that has no case; each of
     * the five has one.
     */
    public static String getSystemPermission(final PermissionCode permissionCode) {
        switch (permissionCode) {
            case CAMERA:
                return Manifest.permission.CAMERA;
            case PHONE:
                return Manifest.permission.CALL_PHONE;
            case PHONE_STATE:
                return Manifest.permission.READ_PHONE_STATE;
            case FINGERPRINT:
                return Manifest.permission.USE_FINGERPRINT;
            case WRITE_EXTERNAL_STORAGE:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        return null;
    }
}
