/*
 * Declares an empty public class with no fields or methods.
 */
package com.garlanex.app.util.umeng;

public class UmengPageKey {
}
