/*
 * Declares an empty public class with no fields or methods.
 */
package com.garlanex.app.presenter.createproject;

public class CMineCloudMusic {
}
