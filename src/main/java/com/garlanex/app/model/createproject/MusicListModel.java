/*
 * Holds one page of MusicModel results with its page size and page number, the latter two kept as
 * strings.
 */
package com.garlanex.app.model.createproject;

import java.util.List;

public class MusicListModel{
	
	private String perPage = "";
	private String pageNumber = "";
	/**
	 * Not initialized, so it is null until set.
	 */
	private List<MusicModel> dataList;
	
	public String getPerPage() {
		return perPage;
	}
	public void setPerPage(String perPage) {
		this.perPage = perPage;
	}
	public String getPageNumber() {
		return pageNumber;
	}
	public void setPageNumber(String pageNumber) {
		this.pageNumber = pageNumber;
	}
	public List<MusicModel> getDataList() {
		return dataList;
	}
	public void setDataList(List<MusicModel> dataList) {
		this.dataList = dataList;
	}
}
