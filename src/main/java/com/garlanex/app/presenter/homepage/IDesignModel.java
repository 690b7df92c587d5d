/*
 * Contract for persisting two lists for the design screen, common categories and design items,
 * each with a save and a read.
 */
package com.garlanex.app.presenter.homepage;

import com.garlanex.app.model.homepage.CommonCategoryModel;
import com.garlanex.app.model.homepage.DesignModel;

import java.util.List;

public interface IDesignModel {
	
	public void saveCommonCategoryModelList(List<CommonCategoryModel> mList);
	
	public List<CommonCategoryModel> getCommonCategoryModelList();
	
	public List<DesignModel> getSavedList();

	public void saveDesignList(List<DesignModel> mList);
}
