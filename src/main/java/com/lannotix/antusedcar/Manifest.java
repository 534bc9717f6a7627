/*
 * Holds one permission name string as a constant, nested under a permission class.
 */
package com.lannotix.antusedcar;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.lannotix.antusedcar.permission.JPUSH_MESSAGE";
    }
}
