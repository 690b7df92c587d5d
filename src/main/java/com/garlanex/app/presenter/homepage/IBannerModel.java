/*
 * Contract for storing a banner list and reading back the stored copy.
 */
package com.garlanex.app.presenter.homepage;

import com.garlanex.app.model.homepage.Banner;

import java.util.List;

public interface IBannerModel {

	public void saveBannerList(List<Banner> bannerList);
	
	public List<Banner> getSavedBanner();
}
