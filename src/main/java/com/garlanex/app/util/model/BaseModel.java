package com.garlanex.app.util.model;

/**
 * Base of the user models.
 */
public class BaseModel {

}
