/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package it.draverel.FreakCup;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "it.draverel.FreakCup.permission.C2D_MESSAGE";
    }
}
