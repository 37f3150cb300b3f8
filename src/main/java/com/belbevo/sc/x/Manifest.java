/*
 * Holds permission name strings as constants so code can declare or check them by name.
 */
package com.belbevo.sc.x;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.belbevo.sc.x.permission.JPUSH_MESSAGE";

        public static final String x = "getui.permission.GetuiService.com.dju.sc.x";

    }

}
