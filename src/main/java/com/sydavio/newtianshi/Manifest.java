/*
 * Declares the app's custom JPUSH_MESSAGE permission name as a constant.
 */
package com.sydavio.newtianshi;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.sydavio.newtianshi.permission.JPUSH_MESSAGE";
    }
}
