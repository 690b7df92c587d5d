/*
 * Outcomes of a cloud music load: two kinds of error, or the parsed song list.
 */
package com.garlanex.app.mission.createProject;

import com.garlanex.app.model.createproject.CloudMusic;

import java.util.List;

public interface MineCloudCallBack {
    void onServiceError();
    void onNetWorkError();
    void getCloudMusicSuccess(List<CloudMusic> cloudMusicList);
}
