/*
 * Empty implementation; it adds no behaviour to its interface.
 */
package com.garlanex.app.presenter.homepage;

public class INewProjectModelImle implements INewProjectModel {
}
