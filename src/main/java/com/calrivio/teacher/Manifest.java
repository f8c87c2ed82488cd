/*
 * Holds a permission name string constant in a nested holder class that cannot be instantiated.
 */
package com.calrivio.teacher;

public final class Manifest {

    private Manifest() {
    }

    public static final class permission {
        public static final String teacher = "getui.permission.GetuiService.com.calrivio.teacher";

        private permission() {
        }
    }
}
