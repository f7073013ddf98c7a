/*
 * Holds the app's custom cloud-to-device message permission name as a constant.
 */
package com.brivovia.postermaker;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.brivovia.postermaker.permission.C2D_MESSAGE";
    }
}
