/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package it.talnolia.mobile.scoprireingegneria;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="it.talnolia.mobile.scoprireingegneria.permission.C2D_MESSAGE";
  }
}
