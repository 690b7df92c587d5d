/*
 * Declares an empty class with no fields or methods.
 */
package com.garlanex.app.model.login;

public class BaseUser {

}
