package com.garlanex.app.util.model;

/**
 * Failure message handed to BasePresenter.visitNetworkFail(BaseMessageModel, BackTask). Not a
 * supertype of BaseDataModel, so a failed BaseDataModel reaches visitNetworkFail(Object, BackTask).
 */
public class BaseMessageModel {

}
