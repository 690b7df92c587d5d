/*
 * Drives a music picker list. It first requests cloud music through AMineCloudMusic, and the
 * callback fills the list with a "无音乐" row plus those tracks, then requests the music list through
 * MusicSelectMission with call id 3, whose results visitSuccess turns into the same kind of rows.
 * Each row is a map keyed "1" to "6" that holds name, label, check icon, text color, url and music
 * id. The row whose id equals the current music is marked, set as the list's selection and passed
 * to startPlayMusic through invokeMethod. A lazily created OnlinePlayerMusic plays, pauses,
 * resumes and stops previews.
 */
package com.garlanex.app.presenter.createproject;

import com.garlanex.app.R;
import com.garlanex.app.mission.createProject.AMineCloudMusic;
import com.garlanex.app.mission.createProject.MineCloudCallBack;
import com.garlanex.app.mission.createProject.MusicSelectMission;
import com.garlanex.app.model.createproject.CloudMusic;
import com.garlanex.app.model.createproject.MusicListModel;
import com.garlanex.app.model.createproject.MusicModel;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.media.OnlinePlayerMusic;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.util.view.ListViewWhitSelect;
import com.garlanex.app.util.view.MakaOperationListView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresenterMusicSelect extends BasePresenter implements MineCloudCallBack{

    private static final String TAG = "PresenterMusicSelect";

    private OnlinePlayerMusic     mPlayer  = null;
    private String mMusicUrl ;
    
    private AMineCloudMusic mAMineCloudMusic;
    /**
     * musicUrl is the id of the currently chosen music; getMap compares each row's id against it
     * to find the selected row.
     */
    public PresenterMusicSelect(MakaCommonActivity context,MakaOperationListView listView,String musicUrl) {
        super(context,listView);
        mMusicUrl = musicUrl;
        mAMineCloudMusic = new AMineCloudMusic(this);
    }

    public void getMineCloudMusic(){
        if(null != mActivity){
            mActivity.showProgressDialog();
        }
        mAMineCloudMusic.getCouldMusic();
    }
    
    public void getData(int page) {
        getMineCloudMusic();
    }
    
    @Override
    protected void getListInfo(int page, int pageSize, int callInterface) {
        super.getListInfo(page, pageSize, callInterface);
        BackTask backTask = BackTask.build(callInterface, "", "",MusicListModel.class);
        new MusicSelectMission(this,backTask).getMusicList(page);
    }
    
    
    
    public void player(String url){
        Log.i(TAG, "--play url:->" + url);
        // The player is created on first use and then reused; stop, pause and restart do nothing
        // before that.
        if(mPlayer == null){
            mPlayer = new OnlinePlayerMusic();
        }
        mPlayer.player(url);
    }
    
    
    public void stopPlayer(){
        if(mPlayer != null){
            mPlayer.getPlayer().stop();
        }
        
        
    }
    
    public void pause (){
        if(mPlayer != null){
            mPlayer.getPlayer().pause();
        }
    }
    
    public void reStart(){
        if(mPlayer != null){
            mPlayer.getPlayer().play();
        }
    }
    
    @Override
    public Object visitSuccess(Object object, BackTask backTask) {
        super.visitSuccess(object, backTask);
        MusicListModel model = ((MusicListModel)object);
        return getData(model);
    }
    
    private List<Map<String, Object>> getData(MusicListModel model){
        List<MusicModel> listModels = model.getDataList();
        
        List<Map<String, Object>> list  = new ArrayList<Map<String, Object>>();
        
        for(int i = 0 ;i< listModels.size();i++){
            MusicModel listModel = listModels.get(i);
            list.add(getMap(listModel.getName(),listModel.getLabel(), listModel.getUrl(),listModel.getId(),"a"));
        }
        return list;
    }
    
    private List<Map<String, Object>> getData(List<CloudMusic> listModels){
        List<Map<String, Object>> list  = new ArrayList<Map<String, Object>>();
        //增加“无音乐”选项
        list.add(getMap("无音乐", "", "","",""));
        // The "无音乐" row has an empty id, so it becomes the selected row when the current music id
        // is empty.
        if(null != listModels){
            for(int i = 0 ;i< listModels.size();i++){
                CloudMusic listModel = listModels.get(i);
                String url = listModel.getmId();
                // An id that is not a URL gets HttpUrl.RES_URL prefixed for the row url, with no
                // separator added.
                if(!StringUtil.isURL(listModel.getmId())){
                    //需要拼接
                    url = HttpUrl.RES_URL + listModel.getmId();
                }
                Map<String, Object> map = getMap(listModel.getmName(), "", url,listModel.getmId(),HttpUrl.RES_URL);
                SystemUtil.printlnInfo(HttpUrl.RES_URL+listModel.getmId());
                list.add(map);
            }
        }
        return list;
    }
    
    private Map<String, Object> getMap(String name,String label,String url,String musicId,String preUrl){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("1", name);
        map.put("2", label);
        // For the selected row, an id that is not a URL is joined to a URL prefix with a slash to
        // build the url that is played and stored; cloud rows pass HttpUrl.RES_URL as that prefix.
        if(musicId.equals(mMusicUrl)){//判断是否被选中
            map.put("3", R.mipmap.maka_checked);
            map.put("4",R.color.maka_color_green);
            if(StringUtil.isURL(preUrl) && !StringUtil.isURL(musicId)){
                url = preUrl+"/"+musicId;
            }
            invokeMethod("startPlayMusic", url,name);
            ((ListViewWhitSelect) mMakaOperationListView).setSelectMap(map);
        }else{
            map.put("3", R.drawable.maka_bg_alpha_rect);
            map.put("4",R.color.maka_font_color_white);
        }
        map.put("5", url);
        map.put("6", musicId);
        return map;
    }

    @Override
    public boolean refresh() {
        getData(0);
        return false;
    }
    
    
    
    
    @Override
    public void visitNetworkFail(Object object, BackTask backTask) {
    	super.visitNetworkFail(object, backTask);
    	// Call id 3 is the list request made after the cloud music step, so only that request's
    	// failure shows the load-fail dialog.
    	if(backTask.callInterface == 3){
    		mActivity.showLoadFailDialog();
    	}
    }
    
    @Override
    public void reLoadData() {
    	getData(0);
    }

    @Override
    public void getCloudMusicSuccess(List<CloudMusic> listModel) {
        // Fills the adapter with the cloud rows first, then requests page 0 of the music list,
        // passing the list view's page number as the page size.
        mMakaOperationListView.setAdapter(getData(listModel));
        
        getListInfo(0, mMakaOperationListView.getPageNumber(), 3);
    }

    @Override
    public void onServiceError() {
        // A service error still shows the "无音乐" row and still requests the music list; the cast
        // selects the list overload of getData.
        mMakaOperationListView.setAdapter(getData((List<CloudMusic>) null));
        
        getListInfo(0, mMakaOperationListView.getPageNumber(), 3);
    }

    @Override
    public void onNetWorkError() {
        
    }
        
}
