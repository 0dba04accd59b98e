/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package mn.slide.ubhome;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="mn.slide.ubhome.permission.C2D_MESSAGE";
    }
}
