/*
 * Drives the project editor. It turns page JSON into BasePageDataModel lists whose items are typed
 * by their type field. It also tracks background music, form models and edit/init flags, and sends
 * create and update requests through EditProjectMission, routing success or failure back to the
 * IEditProject activity. Pages come from EditorDataUnit (getNewInfo), from the activity's page
 * JSON (addOnePages), or from a crash-recovery snapshot in the CreateProjectExceptionModel
 * preferences file. getCacheData must run before setCacheData, since it loads the snapshot and
 * pages that setCacheData reads.
 */
package com.garlanex.app.presenter.createproject;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.garlanex.app.R;
import com.garlanex.app.mission.createProject.EditProjectMission;
import com.garlanex.app.model.SystemAppModel;
import com.garlanex.app.model.createproject.BaseItemDataModel;
import com.garlanex.app.model.createproject.BasePageDataModel;
import com.garlanex.app.model.createproject.ButtonViewDataModel;
import com.garlanex.app.model.createproject.CreateProjectExceptionModel;
import com.garlanex.app.model.createproject.FormViewDataModel;
import com.garlanex.app.model.createproject.FormsModel;
import com.garlanex.app.model.createproject.GalleryViewDataModel;
import com.garlanex.app.model.createproject.ImageViewDataModel;
import com.garlanex.app.model.createproject.MusicModel;
import com.garlanex.app.model.createproject.ShapeViewDataModel;
import com.garlanex.app.model.createproject.SpecialModel;
import com.garlanex.app.model.createproject.TextViewDataModel;
import com.garlanex.app.model.homepage.MyProjectModel;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.ui.createproject.EditorDataUnit;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.data.ClassSetAndGetKeyAndValue;
import com.garlanex.app.util.model.BaseMessageModel;
import com.garlanex.app.util.presenter.BackTask;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.string.JSON;
import com.garlanex.app.util.system.ContextManager;
import com.garlanex.app.view.createproject.util.MakaUtil;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 控制编辑页面
 */
public class PresenterEditProjectView extends BasePresenter {

    /**
     * Set only when the activity implements IEditProject; the no-argument constructor leaves it
     * null.
     */
    private IEditProject mIEditProject = null;
    /**
     * True after getCacheData finds cached pages; getNewInfo and setCacheData reset it.
     */
    private boolean isGetFromCache = false;
    private List<BasePageDataModel> mPageDatasModel = null;
    /**
     * Music picked in this session; while null, getBgMusicUrl falls back to EditorDataUnit's
     * music.
     */
    private MusicModel mMusicModel = null;
    private List<FormsModel> mFormModels = new ArrayList<>();
    private boolean isEditProject = false;
    /**
     * 项目是否已初始化完毕
     */
    private boolean isProjectIsInit = true;


    public static final String CACHE_FILE = "CreateProjectExceptionModel";
    /**
     * Loaded by getCacheDataFromSql and read by setCacheData for ids, project settings and music.
     */
    private CreateProjectExceptionModel mProjectExceptionModel = null;
    /**
     * Pages parsed from the snapshot by getCacheData, later handed to the view by setCacheData.
     */
    private List<BasePageDataModel> mModelCache;
    /**
     * 日志
     */
    public static final String TAG = "PresenterEditProjectView";

    public PresenterEditProjectView() {
    }

    public PresenterEditProjectView(MakaCommonActivity activity) {
        super(activity);
        if (activity instanceof IEditProject) {
            mIEditProject = (IEditProject) activity;
        }
    }

    public void getData(String url) {

        // The url argument is not read; pages always come from EditorDataUnit through getNewInfo.
        getNewInfo();
    }

    /**
     * 将String变成数据model
     *
     * @param json
     * @return
     */
    public List<BasePageDataModel> changeInfo(String json, int jumpType) {
        // Input of 30 characters or fewer counts as no data and yields an empty list rather than
        // null.
        if (json == null || !(json.length() > 30)) {
            return new ArrayList<>();
        }
        String s = getPageString(json);
        List<BasePageDataModel> pages = getStringToBasePageDatasModel(s, jumpType);

        return pages;
    }

    //获取
    public List<BasePageDataModel> getStringToBasePageDatasModel(String s, int jumpType) {

        //默认初始为第一页
        int page = 1;
        List<BasePageDataModel> basePageDataModels = new ArrayList<>();
        JSON jsonPageArray = new JSON(s);
        // Each array element becomes one page; blank or unparsable elements are skipped without
        // using up a page number.
        while (jsonPageArray.next()) {
            String OnePageJson = jsonPageArray.toString();
            if (OnePageJson == null || OnePageJson.length() == 0) {
                continue;
            }
            JSON jsonPage = new JSON(OnePageJson);
            // fromJson fills page fields by key, and dealParams gives content an empty list so
            // that the items parsed below can be added to it.
            BasePageDataModel basePageDataModel = (BasePageDataModel) fromJson(OnePageJson, BasePageDataModel.class);
            if (basePageDataModel == null)
                continue;
            JSON jsonContentArray = new JSON(jsonPage.getString("content"));
            while (jsonContentArray.next()) {
                if (jsonContentArray.toString() == null || jsonContentArray.toString().length() == 0) {
                    continue;
                }
                System.out.println(jsonContentArray.toString());
                JSON json = new JSON(jsonContentArray.toString());
                String type = json.getString("type");
                BaseItemDataModel baseItemDataModel = getBaseItemDataModel(type, jsonContentArray.toString(), jumpType);
                if (baseItemDataModel == null) {
                    continue;
                }
                basePageDataModel.getContent().add(baseItemDataModel);

            }

            // uid is the 1-based position among pages that parsed, so three valid pages get uids
            // 1, 2 and 3 even if an entry between them was skipped.
            basePageDataModel.setUid(page + "");
            basePageDataModel.setProjectId(mIEditProject.getProjectId());
            basePageDataModels.add(basePageDataModel);
            page++;
        }

        // Thumbnails held by EditProjectActivity are applied to pages in order, then cleared so
        // they are applied only once.
        if (mActivity instanceof EditProjectActivity) {
            EditProjectActivity pr = (EditProjectActivity) mActivity;
            if (pr.getmThumbNails() != null && pr.getmThumbNails().size() > 0) {
                for (int i = 0; i < pr.getmThumbNails().size(); i++) {
                    Log.i(TAG, "-thumb_nail--->" + pr.getmThumbNails().get(i));
                    basePageDataModels.get(i).setThumbnail(pr.getmThumbNails().get(i));
                }
                pr.getmThumbNails().clear();
            }
        }

        return basePageDataModels;
    }

    /**
     * 将所传JSON变成List<BaseItemDataModel>便于添加
     *
     * @param s
     * @return
     */
    public List<BaseItemDataModel> getBaseItemDataModels(String s) {
        // Same item dispatch as the page loop, but with jumpType -1, so form items keep their form
        // id.
        JSON jsonContentArray = new JSON(s);
        List<BaseItemDataModel> baseItemDataModels = new ArrayList<>();
        while (jsonContentArray.next()) {
            if (jsonContentArray.toString() == null || jsonContentArray.toString().length() == 0) {
                continue;
            }
            System.out.println(jsonContentArray.toString());
            JSON json = new JSON(jsonContentArray.toString());
            String type = json.getString("type");
            BaseItemDataModel baseItemDataModel = getBaseItemDataModel(type, jsonContentArray.toString(), -1);
            if (baseItemDataModel == null) {
                continue;
            }
            baseItemDataModels.add(baseItemDataModel);
        }
        return baseItemDataModels;
    }

    //转换成相应的数据源
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public Object fromJson(String json, Class<?> class1) {
        final JSON js = new JSON(json);
        Object object = null;
        try {
             // Each field key is resolved through dealParams against js; reflection errors are
             // printed and null is returned, which the page loop skips.
             object = new ClassSetAndGetKeyAndValue(class1, new ClassSetAndGetKeyAndValue.OnSetCallBack() {
                @Override
                public Object setCall(String key, boolean b) {
                    return dealParams(key, js);
                }
            }).startRunData();
        } catch (InstantiationException  | IllegalAccessException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * 根据参数名 设置不同的值
     *
     * @param key
     * @return
     */
    final Object dealParams(String key, JSON js) {
        //处理非正常的字段
        if (key.equals("content")) {
            //处理这个字段
            return new ArrayList<BaseItemDataModel>();
        } else if (key.equals("lock")) {
            return MakaUtil.getBoolean(js.getString(key));
        }
        return js.getString(key);
    }

    //转换成对应的数据模型
    private BaseItemDataModel getBaseItemDataModel(String type, String json, int jumpType) {
        Gson gson = new Gson();
        BaseItemDataModel baseItemDataModel = null;
        //将json中空字符串替换为{}
        json = checkTextIsEmpty(json);
        // text and ptext share one model, and any unlisted type becomes a SpecialModel, so Gson
        // parsing decides whether an item survives.
        switch (type) {
            case "pic":
                //图片框
                baseItemDataModel = gson.fromJson(json, ImageViewDataModel.class);
                break;
            case "slide":
                //多图框
                baseItemDataModel = gson.fromJson(json, GalleryViewDataModel.class);
                break;
            case "btn":
                //按钮框
                baseItemDataModel = gson.fromJson(json, ButtonViewDataModel.class);
                break;
            case "text":
            case "ptext":
                //文本框
                baseItemDataModel = gson.fromJson(json, TextViewDataModel.class);
                break;
            case "pshape":
                //形状
                baseItemDataModel = gson.fromJson(json, ShapeViewDataModel.class);
                break;
            case "eleform":
                //表单
                FormViewDataModel formViewDataModel = gson.fromJson(json, FormViewDataModel.class);

                // jumpType 1 is the add-one-page path (addPages(1)), so a form copied into a new
                // page loses its form id.
                if (jumpType == 1) {
                    //jumpType 为 1 时清空表单ID
                    formViewDataModel.setFormid("");
                }
                baseItemDataModel = formViewDataModel;
                break;
            default:
                //特殊控件或者无处理的控件
                baseItemDataModel = gson.fromJson(json, SpecialModel.class);
                break;
        }
        return baseItemDataModel;
    }

    /**
     * 将json中空字符串替换为{}
     *
     * @param json
     * @return
     */
    private String checkTextIsEmpty(String json) {

        // Only exact empty values with no spaces match, so "titleText":"" becomes "titleText":{}
        // and "animation_in":[] becomes "animation_in":{}; any other value is left unchanged.
        return json.replaceAll("\"titleText\":\"\"", "\"titleText\":{}")
                .replaceAll("\"contentText\":\"\"", "\"contentText\":{}")
                .replaceAll("\"animation_out\":\\[\\]", "\"animation_out\":{}")
                .replaceAll("\"animation_on\":\\[\\]","\"animation_on\":{}")
                .replaceAll("\"animation_in\":\\[\\]","\"animation_in\":{}");
    }

    //获取到页面JSON字符串
    public String getPageString(String json) {
        JSON js = new JSON(json);
        // The page array is the string under the json key of the wrapper object.
        return js.getString("json");
    }

    /**
     * 创建模板时获取背景音乐
     *
     * @return
     */
    public MusicModel getBgMusicUrl() {
        // Prefers music picked in this session over EditorDataUnit's stored music.
        return mMusicModel != null ? mMusicModel : EditorDataUnit.getInstance().getMusicModel();
    }

    /**
     * 设置背景音乐
     *
     * @param json
     */
    public void setBgMusic(String json) {
        if (json == null || json.length() == 0) {
            return;
        }
        Gson gson = new Gson();
        MusicModel musicModel;
        musicModel = gson.fromJson(json, MusicModel.class);
        // A new model whose url equals the current non-null url is ignored, so it neither updates
        // EditorDataUnit nor marks the project edited.
        if (mMusicModel == null) {
            mMusicModel = musicModel;
        } else {
            String url = mMusicModel.getUrl();
            if (url != null && url.equals(musicModel.getUrl())) {
                return;
            }
            this.mMusicModel = musicModel;
        }
        // Stores the choice in EditorDataUnit so getBgMusicUrl agrees with it, and flags the
        // project as edited.
        EditorDataUnit.getInstance().setMusicModel(mMusicModel);
        setProjectHaveEdit();
    }

    /**
     * 上传保存项目
     * 修改保存项目
     *
     * @param platform
     * @param changeCollection
     * @param projectId
     * @param mProjectJson
     */

    public void upDataProject(int platform, String changeCollection, String projectId, String mProjectJson) {

        // The mission reports back through visitSuccess or visitNetworkFail with callInterface
        // UPDAT_PROJECT.
        new EditProjectMission(this).upData(platform, changeCollection, projectId, mProjectJson);
    }

    /**
     * 创建保存项目
     *
     * @param templateId
     * @param projectJson
     */

    public void createProject(String templateId, String projectJson) {

        // Request parameters come from ProjectManager.getCreateParam with the activity's template
        // id, template model and the project JSON; the result arrives under CREATE_PROJECT.
        new EditProjectMission(this).createProject(templateId, ProjectManager.getCreateParam(mIEditProject.getTemplateId(), mIEditProject.getTemplateModel(), projectJson));

    }

    //设置页面变量
    public void setPageDataModel(List<BasePageDataModel> basePageDataModels) {
        mPageDatasModel = basePageDataModels;
    }

    public List<BasePageDataModel> getPageDataModel() {
        return mPageDatasModel;
    }

    public void setCacheData() {
        // Restores the ids first, then the project settings with music taken from the snapshot
        // data's music field, then the pages loaded earlier by getCacheData.
        MyProjectModel myProjectModel = new Gson().fromJson(mProjectExceptionModel.getMyProject(), MyProjectModel.class);
        mIEditProject.setExceptionTemplateId(mProjectExceptionModel.getTemplateId());
        mIEditProject.setExceptionProjectId(mProjectExceptionModel.getProjectId());
        if (myProjectModel != null) {
            JSON json = new JSON(mProjectExceptionModel.getData());
            String music = json.getString("music");
            myProjectModel.setmMusicJson(music);
            mIEditProject.setMyProject(myProjectModel);
        }
        mIEditProject.setData(mModelCache);
        // After a restore the pages count as current, so later isGetFromCache checks see false.
        isGetFromCache = false;
    }

    public void getNewInfo() {
        isGetFromCache = false;
        // -1: the pages come from EditorDataUnit (1 reads one added page).
        List<BasePageDataModel> models = addPages(-1);

        if (models == null || models.size() == 0) {
            // The failure is posted to the main looper so the toast and finish run on the UI
            // thread whatever thread called this.
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    ToastUtil.showNormalMessage(R.string.maka_json_exception);
                    mActivity.finish();
                }
            }.sendMessage(new Message());
            return;
        }

        // A single page takes the activity's cut image as its thumbnail, but only when that url is
        // non-empty.
        if (models.size() == 1) {
            String s = mIEditProject.getCutImageUrl();
            if (s != null && s.length() != 0) {
                models.get(0).setThumbnail(s);
            }
        }

        mIEditProject.setData(models);
    }

    //表单页面
    public List<FormsModel> getFormListModel() {
        return mFormModels;
    }

    public void clearFormListModel() {
        // Recreates the list if it is null, so getFormListModel returns a usable list after this
        // call.
        if (mFormModels == null) {
            mFormModels = new ArrayList<>();
        } else {
            mFormModels.clear();
        }
    }


    /**
     * 添加一页
     */
    public void addOnePages() {
        List<BasePageDataModel> BasePageDataModels = addPages(1);
        // Only a result of exactly one page is added; zero or several parsed pages are dropped.
        if (BasePageDataModels.size() == 1) {
            BasePageDataModels.get(0).setThumbnail(mIEditProject.getCutImageUrl());
            mIEditProject.addOnePage(BasePageDataModels.get(0));
        }
    }

    //处理添加页面的方法
    private List<BasePageDataModel> addPages(int type) {
        // type 1 parses the activity's page JSON; any other value takes EditorDataUnit's page list
        // as it is.
        return type == 1 ? changeInfo(mIEditProject.getPageInfo(), type) : EditorDataUnit.getInstance().getPageData();
    }

    /**
     * 保存异常退出
     * data 所有view信息
     * projectId 项目ID
     * templateId 模板ID
     */
    public void saveExceptionData(String data, String projectId, String templateId, MyProjectModel myProject) {

        // The project model is stored as a JSON string next to the raw page data, the ids and a
        // timestamp, all in the CACHE_FILE preferences.
        String s = new Gson().toJson(myProject);

        CreateProjectExceptionModel createProjectExceptionModel = new CreateProjectExceptionModel();
        createProjectExceptionModel.setTime(new Date().getTime());
        createProjectExceptionModel.setData(data);
        createProjectExceptionModel.setProjectId(projectId);
        createProjectExceptionModel.setTemplateId(templateId);
        createProjectExceptionModel.setMyProject(s);
        saveDataToSharePreferences(createProjectExceptionModel, CACHE_FILE);
    }

    /**
     * 获取缓存数据
     *
     * @param projectId
     */
    public List<BasePageDataModel> getCacheData(String projectId) {
        // Kept in mModelCache so setCacheData can give the same list to the view.
        mModelCache = getCacheDataFromSql(projectId);
        if (mModelCache.size() != 0) {
            isGetFromCache = true;
        }
        return mModelCache;
    }

    /**
     * 清除缓存
     *
     */
    public static void clearCache() {
        // Wipes the whole CACHE_FILE preferences file; commit runs on the new thread, so the
        // caller does not wait for the write.
        new Thread(){
            @Override
            public void run() {
                super.run();
                Context context = ContextManager.getContext();
                SharedPreferences preferences = context.getSharedPreferences(CACHE_FILE, Activity.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.clear();
                edit.commit();
            }
        }.start();
    }

    /**
     * 异常退出后从缓存中获取数据
     *
     * @param id
     * @return
     */
    public List<BasePageDataModel> getCacheDataFromSql(String id) {
        List<BasePageDataModel> basePageDataModelList = null;
        mProjectExceptionModel = (CreateProjectExceptionModel) getDataFromSharePreferences(CreateProjectExceptionModel.class, CACHE_FILE);
        // A non-empty snapshot is cleared from storage as soon as it is read, so it is restored
        // once, and it is parsed with jumpType -1 so form ids stay.
        if (mProjectExceptionModel.getData().length() != 0) {
            clearCache();
            basePageDataModelList = changeInfo(mProjectExceptionModel.getData(), -1);
        } else {
            basePageDataModelList = new ArrayList<>();
        }

        return basePageDataModelList;
    }

    /**
     * 请求成功回调
     * @param returnStatus
     * @param backTask
     * @return
     */
    @Override
    public Object visitSuccess(Object returnStatus, BackTask backTask) {
        super.visitSuccess(returnStatus, backTask);
        // callInterface selects the request type; other codes get no callback, and null is
        // returned in every case.
        if (backTask.callInterface == EditProjectMission.CREATE_PROJECT) {

            MyProjectModel myProjectModel = (MyProjectModel) returnStatus;
            mIEditProject.createProjectSuccess(myProjectModel);

        } else if (backTask.callInterface == EditProjectMission.UPDAT_PROJECT) {
            MyProjectModel myProjectModel = (MyProjectModel) returnStatus;
            // On this branch the type passed is always UPDAT_PROJECT.
            mIEditProject.UpdateProjectSuccess(myProjectModel, backTask.callInterface);

        }
        return null;
    }

    /**
     * 请求失败回调
     * @param fail
     * @param backTask
     */
    @Override
    public void visitNetworkFail(BaseMessageModel fail, BackTask backTask) {
        super.visitNetworkFail(fail, backTask);

        if (backTask.callInterface == EditProjectMission.CREATE_PROJECT) {
            mIEditProject.toastCreateProjectFail();
        } else if (backTask.callInterface == EditProjectMission.UPDAT_PROJECT) {
            mIEditProject.toastUpdateProjectFail();
        }
    }

    @Override
    public void visitNetworkFail(Object o, BackTask backTask) {
        // Failure forms without a message are routed to the BaseMessageModel overload with null,
        // so the create and update toasts still fire.
        visitNetworkFail(null, backTask);
    }

    @Override
    public void visitNetworkFail(BackTask backTask) {
        visitNetworkFail(null, backTask);
    }

    /**
     * 是否是从缓存中获取到页面数据
     *
     * @return
     */
    public boolean isGetFromCache() {
        return isGetFromCache;
    }


    /**
     * 项目是否有修改
     *
     * @return
     */
    public boolean getProjectHaveEdit() {
        return isEditProject;
    }

    /**
     * 项目已初始化完毕
     */
    public void setProjectInitIsOver() {
        isProjectIsInit = false;
    }

    /**
     * 设置项目有修改过
     */
    public void setProjectHaveEdit() {
        isEditProject = true;
    }

    /**
     * 设置项目无修改
     */
    public void setProjectNoEdit() {
        isEditProject = false;
    }

    /**
     * 项目是否初始化完毕
     */
    public boolean getProjectIsInit() {
        return isProjectIsInit;
    }


    //设置清除缓存的类
    public static void clearCache(MakaCommonActivity activity) {
        PresenterEditProjectView presenterEditProjectView = new PresenterEditProjectView(activity);
        // Builds a presenter only to start the background wipe of the CACHE_FILE preferences.
        presenterEditProjectView.clearCache();
    }


    /**
     * 判断是否存在缓存的数据
     */
    public static boolean isCreateProjectExceptionModel(MakaCommonActivity activity) {
        CreateProjectExceptionModel exceptionModel;

        BasePresenter basePresenter = new BasePresenter(activity);

        exceptionModel = (CreateProjectExceptionModel) basePresenter.getDataFromSharePreferences(CreateProjectExceptionModel.class, CACHE_FILE);

        // A snapshot counts only when its data is longer than 50 characters, a stricter test than
        // the non-empty check in getCacheDataFromSql.
        return exceptionModel !=null && exceptionModel.getData() != null && exceptionModel.getData().length() > 50;
    }

    //返回第一次进入编辑页面
    public boolean getFirstEditProject() {
        SystemAppModel systemAppModel;
        systemAppModel = (SystemAppModel) getDataFromSharePreferences(SystemAppModel.class, "system_APP");
        String isFirstEditProject = systemAppModel.getIsFirstEditProject();
        // The first call finds the flag null or empty, stores "0" and returns true; later calls
        // find "0" and return false.
        if ((isFirstEditProject == null) || (isFirstEditProject.length() == 0)) {
            systemAppModel.setIsFirstEditProject("0");
            saveDataToSharePreferences(systemAppModel, "system_APP");
            return true;
        } else {
            return false;
        }
    }

}
