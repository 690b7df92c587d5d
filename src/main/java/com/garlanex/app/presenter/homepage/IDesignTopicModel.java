/*
 * Contract for topic data. It parses response strings into DesignNormalModel lists and caches
 * DesignTopicModel lists per category id. It also caches DesignNormalModel lists per fdataId.
 */
package com.garlanex.app.presenter.homepage;

import com.garlanex.app.model.homepage.DesignNormalModel;
import com.garlanex.app.model.homepage.DesignTopicModel;

import java.util.List;

public interface IDesignTopicModel {

	public List<DesignNormalModel> parseData(String response);
	
	public List<DesignNormalModel> parseFormData(String response);
	
	public List<DesignTopicModel> getSavedData(String cateId);

	public void saveData(List<DesignTopicModel> dataList, String cateId);
	
	public List<DesignNormalModel> getSavedPdata(String fdataId);
	
	public void savePdata(List<DesignNormalModel> pdataList, String fdataId);
}
