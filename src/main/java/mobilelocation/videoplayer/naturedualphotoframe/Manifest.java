/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package mobilelocation.videoplayer.naturedualphotoframe;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "mobilelocation.videoplayer.naturedualphotoframe.permission.C2D_MESSAGE";
    }
}
