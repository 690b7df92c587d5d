/*
 * Empty implementation of IUserDetailModel that adds no members or behavior.
 */
package com.garlanex.app.presenter.own;

public class IUserDetailModelImle implements IUserDetailModel{
}
