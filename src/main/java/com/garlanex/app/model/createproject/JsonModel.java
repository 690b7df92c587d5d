/*
 * Groups a list of BasePageDataModel pages, a list of FormsModel forms and one MusicModel, each
 * reachable by plain getters and setters; no field is initialized, so each may be null.
 */
package com.garlanex.app.model.createproject;

import java.util.List;

public class JsonModel {
	private List<BasePageDataModel> json;
	private List<FormsModel> form;
	private MusicModel music;

	public MusicModel getMusic() {
		return music;
	}

    public List<FormsModel> getForm() {
        return form;
    }

    public void setForm(List<FormsModel> form) {
        this.form = form;
    }

    public void setMusic(MusicModel music) {
        this.music = music;
    }

    public List<BasePageDataModel> getJson() {
		return json;
	}

	public void setJson(List<BasePageDataModel> json) {
		this.json = json;
	}
}
