/*
 * Subclass of BaseModel that adds no members of its own.
 */
package com.garlanex.app.util.model;

public class BaseUserModel extends BaseModel {

}
