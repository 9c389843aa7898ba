/*
 * Holds the custom C2D_MESSAGE permission name as a constant in the app's package namespace.
 */
package com.talmerex.wallpaper.waterdropswallpaper;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.talmerex.wallpaper.waterdropswallpaper.permission.C2D_MESSAGE";
    }
}
