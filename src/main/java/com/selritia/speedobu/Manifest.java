/*
 * Declares a single permission name constant, prefixed with this application's package id.
 */
package com.selritia.speedobu;

public final class Manifest {
   public static final class permission {
      public static final String C2D_MESSAGE = "com.selritia.speedobu.asgmobile.permission.C2D_MESSAGE";
   }
}
