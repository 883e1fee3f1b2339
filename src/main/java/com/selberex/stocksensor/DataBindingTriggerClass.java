/*
 * Declares an empty public class with no fields or methods.
 */
package com.selberex.stocksensor;

public class DataBindingTriggerClass {
}
