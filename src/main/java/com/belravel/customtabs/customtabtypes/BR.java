/*
 * Assigns fixed integer identifiers to a set of binding property names, with _all at zero and the
 * rest numbered one through ten.
 */
package com.belravel.customtabs.customtabtypes;

public class BR {
  public static final int _all = 0;
  public static final int customTab = 1;

  public static final int isInCarousel = 2;

  public static final int item = 3;

  public static final int offer = 4;

  public static final int page = 5;

  public static final int player = 6;

  public static final int promotion = 7;

  public static final int slide = 8;

  public static final int style = 9;

  public static final int tab = 10;
}
