/*
 * Declares an empty public class with no fields or methods.
 */
package com.cc.data;

public class CCDataProvider {

}
