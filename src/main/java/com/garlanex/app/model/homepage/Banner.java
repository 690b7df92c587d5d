package com.garlanex.app.model.homepage;

/**
 * A home banner; the code only stores and passes lists of it, reading no field.
 */
public class Banner {
}
