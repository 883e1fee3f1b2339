/*
 * Holds binding resource ids; only _all is defined, with id 0.
 */
package com.selberex.stocksensor;

public class BR {
  public static final int _all = 0;
}
