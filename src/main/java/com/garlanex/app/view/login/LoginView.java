/*
 * An empty class, with no fields or methods.
 */
package com.garlanex.app.view.login;

public class LoginView {
}
