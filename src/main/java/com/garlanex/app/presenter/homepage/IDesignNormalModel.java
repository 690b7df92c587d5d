/*
 * Contract for turning a response string into design items and caching those items per category
 * id.
 */
package com.garlanex.app.presenter.homepage;

import com.garlanex.app.model.homepage.DesignNormalModel;

import java.util.List;

public interface IDesignNormalModel {
	
	public List<DesignNormalModel> parseData(String response);
	
	public List<DesignNormalModel> getSavedData(String cateId);
	
	public void savedData(List<DesignNormalModel> dataList, String cateId);

}
