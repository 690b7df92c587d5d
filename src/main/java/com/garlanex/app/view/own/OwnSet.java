/*
 * An empty class, with no fields or methods.
 */
package com.garlanex.app.view.own;

public class OwnSet {
}
