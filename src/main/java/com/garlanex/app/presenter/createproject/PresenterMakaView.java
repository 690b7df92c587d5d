/*
 * Holds the data model of the component or page being edited in the project editor, and reads and
 * writes its fields for the views. setBaseDataModel must run first: it stores the model and,
 * depending on its class, also keeps it as the item model or the page model, which the
 * type-checked getters and setters then use. A gallery model is split into lists of one image item
 * and two text items for editing, and is written back by index afterwards. Many setters change the
 * model and then call saveCacheInfo, which marks the project edited through the activity's edit
 * presenter.
 */
package com.garlanex.app.presenter.createproject;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garlanex.app.model.createproject.BaseDataModel;
import com.garlanex.app.model.createproject.BaseItemDataModel;
import com.garlanex.app.model.createproject.BasePageDataModel;
import com.garlanex.app.model.createproject.ButtonViewDataModel;
import com.garlanex.app.model.createproject.FormViewDataModel;
import com.garlanex.app.model.createproject.GalleryItemModel;
import com.garlanex.app.model.createproject.GalleryTextModel;
import com.garlanex.app.model.createproject.GalleryViewDataModel;
import com.garlanex.app.model.createproject.ImageViewDataModel;
import com.garlanex.app.model.createproject.ShapeViewDataModel;
import com.garlanex.app.model.createproject.TextViewDataModel;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.R;
import com.garlanex.app.ui.createproject.EditProjectActivity;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.http.HttpUrl;
import com.garlanex.app.util.presenter.BasePresenter;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.view.createproject.util.MakaUtil;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class PresenterMakaView extends BasePresenter{
    /**
     * Cache names; setBaseDataModel switches mTableName to the page name when it is given a
     * non-item model, and nothing here sets it back.
     */
    public static final String ITEMBASECACHE = "BaseDataModelCache";
    public static final String PAGEBASECACHE = "BasePageDataModelCache";

    public static final String TAG = "PresenterMakaView";
    private String mTableName = ITEMBASECACHE;
    private EditProjectActivity mEditProjectActivity = null;
    /**
     * mModel is the current model; mBaseItemDataModel and mPageModel hold the same object under
     * its item or page type, whichever setBaseDataModel last matched, and the other field keeps
     * any earlier value.
     */
    protected BaseDataModel mModel = null;
    protected BaseItemDataModel mBaseItemDataModel = null;
    protected BasePageDataModel mPageModel      = null;
	public PresenterMakaView(MakaCommonActivity context) {
		super(context);
		// Throws ClassCastException unless the context is an EditProjectActivity; that activity's
		// edit presenter is later used to mark the project edited.
		mEditProjectActivity = (EditProjectActivity) context;
	}
	
	/**
	 * 修改背景图片
	 * @param toCutModel
	 */
	public void setBackGroundImageParams(ToCutModel toCutModel){
	    // Applies only to page models. The crop offsets are stored with a leading minus sign, so a
	    // location of 12.5, 30.0 gives bgpicleft "-12.5" and bgpictop "-30.0". The project is
	    // marked edited directly, not through saveCacheInfo.
	    if(mModel instanceof BasePageDataModel){
	        BasePageDataModel basePageDataModel = (BasePageDataModel) mModel;
            float mLocation[] = toCutModel.getmLocation();
            basePageDataModel.setBgpic(toCutModel.getmUrl());
            basePageDataModel.setBgpicleft("-" + mLocation[0]);
            basePageDataModel.setBgpictop("-" + mLocation[1]);
            basePageDataModel.setBgpicwidth(toCutModel.getmWidth());
            basePageDataModel.setBgpicheight(toCutModel.getmHeight());
            mEditProjectActivity.getPresenterView().setProjectHaveEdit();
	    }
	}
	
	public BaseDataModel getBaseModel(){
	    return mModel;
	}
	
	public BaseItemDataModel   getBaseDataModel(){
	    return mBaseItemDataModel;
	}
	
	public BasePageDataModel   getBasePageDataModel(){
	    // Casts without a check, so it throws ClassCastException when the current model is not a
	    // page model.
	    return (BasePageDataModel) mModel;
	}
	
	public ButtonViewDataModel getButtonViewDataModel()  {
	    // These typed getters return the current model when it has the requested type and
	    // otherwise a new empty model, so writes made through a mismatched getter go to a
	    // throwaway object.
	    return  mModel instanceof ButtonViewDataModel ?  (ButtonViewDataModel) mModel : new ButtonViewDataModel();
	}
	
	public FormViewDataModel getFormViewDataModel()  {
	    return  mModel instanceof FormViewDataModel  ?  (FormViewDataModel) mModel : new FormViewDataModel();
	}
	
	public GalleryViewDataModel getGalleryViewDataModel(){
	    return  mModel instanceof GalleryViewDataModel ?  (GalleryViewDataModel) mModel : new GalleryViewDataModel();
	}
	
	public ImageViewDataModel getImageViewDataModel() {
	    return  mModel instanceof ImageViewDataModel ?  (ImageViewDataModel) mModel : new ImageViewDataModel();
	}
	
	public ShapeViewDataModel getShapeViewDataModel() {
	    return  mModel instanceof ShapeViewDataModel ?  (ShapeViewDataModel) mModel : new ShapeViewDataModel();
	}
	
	public TextViewDataModel getTextViewDataModel(){
	    // Falls back to a new ButtonViewDataModel, which must be a TextViewDataModel subtype for
	    // this line to compile.
	    return  mModel instanceof TextViewDataModel ?  (TextViewDataModel) mModel : new ButtonViewDataModel();
	}
	
	public void setBaseDataModel(BaseDataModel model){
	    mModel = model;
	    
	    // Any model that is not an item model is cast to a page model, so other types throw
	    // ClassCastException here, after mModel has already been replaced.
	    if(mModel instanceof BaseItemDataModel){
	        mBaseItemDataModel = (BaseItemDataModel) model;
	    }else{
	        mTableName = PAGEBASECACHE;
	        mPageModel = (BasePageDataModel) model;
	    }
	}
	
	/**
	 * Builds one three-item list per gallery entry, always in the order image, title text, content
	 * text, with uids built from the entry index: entry 0 gives "0_1", "0_2" and "0_3".
	 * getGalleryInfoToModel relies on this order when it casts the items back. A null data list
	 * yields an empty result.
	 */
	public List<List<BaseItemDataModel>> getGralleryImageDataModel(){
		List<List<BaseItemDataModel>> lists = new ArrayList<List<BaseItemDataModel>>();
		GalleryViewDataModel galleryViewDataModel = getGalleryViewDataModel();
		List<GalleryItemModel> listModels = galleryViewDataModel.getData();
		for(int i = 0;listModels != null && i< listModels.size();i++){
			List<BaseItemDataModel> list = new ArrayList<BaseItemDataModel>();
			
			GalleryItemModel model =listModels.get(i);
			list.add(getPicsDataModelToItemData(model, galleryViewDataModel, i+"_1"));
			list.add(getGalleryImageTextModel(model.getTitleText(), i+"_2"));
			list.add(getGalleryImageTextModel(model.getContentText(), i+"_3"));
			lists.add(list);
		}
		return lists;
	}
	
	/**
	 * Writes the edited lists back into the gallery entries by index, creating entries that are
	 * missing, then trims entries past the list count. Each inner list needs an ImageViewDataModel
	 * at index 0 and TextViewDataModels at 1 and 2, or the casts throw.
	 */
	public void getGalleryInfoToModel(List<List<BaseItemDataModel>> lists){
		Log.i(TAG, "-----set Data");
		for(int i = 0;i<lists.size();i++){
			List<BaseItemDataModel> list = lists.get(i);
			GalleryItemModel galleryItemModel = getGalleryItemModel(i);
			getItemModelToGalleryImage(galleryItemModel, (ImageViewDataModel)list.get(0));
			getItemModelToGalleryText((TextViewDataModel)list.get(1), galleryItemModel.getTitleText());
			getItemModelToGalleryText((TextViewDataModel)list.get(2), galleryItemModel.getContentText());
		}
		
		/**
		 * 删除原有照片模型
		 */
		List<GalleryItemModel> listModels = getGalleryViewDataModel().getData();
		// The i-- cancels the loop's i++, so every pass removes at the same index until the size
		// falls to lists.size(); with 2 lists and 4 entries, index 2 is removed twice.
		for(int i= lists.size();i<listModels.size();i++){
			listModels.remove(i--);
		}
	}
	
	/**
	 * 获取GalleryItemModel，不存在则创建
	 * @param position
	 * @return
	 */
	private GalleryItemModel getGalleryItemModel(int position){
		List<GalleryItemModel> listModels = getGalleryViewDataModel().getData();
		GalleryItemModel model =null;
		// The only caller walks positions upward from 0, so an index past the end is exactly the
		// next one, and the entry appended here lands at that position.
		if(position<listModels.size()){
			model = listModels.get(position);
		}else{
			model = new GalleryItemModel();
			// A new entry gets type "pic" and empty title and content text models, so the
			// write-back that follows has objects to fill.
			model.setType("pic");
			model.setTitleText(new GalleryTextModel());
			model.setContentText(new GalleryTextModel());
			listModels.add(model);
		}
		return model;
	}
	
	/**
	 * 将图集的文字模型转化成文字模型
	 * @param textModel
	 * @param uid
	 * @return
	 */
	public BaseItemDataModel getGalleryImageTextModel(GalleryTextModel textModel,String uid){
		TextViewDataModel model = new TextViewDataModel();
		// With null input the result is an empty text model with no uid. Otherwise the alignment
		// is fixed to centered both ways and the height is set to "-2", whatever the source holds.
		if(textModel != null){
			model.setH("-2");
			model.setCon(textModel.getCon());
			model.setW(textModel.getWidth());
			model.setFtcolor(MakaUtil.dealFontColor(textModel.getFontcolor()));
			model.setFtsize(textModel.getFontsize());
			model.setTop(textModel.getTop());
			model.setLeft(textModel.getLeft());
			model.setLineheight(textModel.getLineheight());
			model.setTextvalign("middle");
			model.setTextalign("center");
			model.setOpacity(textModel.getOpacity());
			model.setUid(uid);
		}
		return model;
	}
	
	/**
	 * 将itemModel信息还原至图集文字模型中
	 * @param textViewDataModel
	 * @param textModel
	 */
	private void getItemModelToGalleryText(TextViewDataModel textViewDataModel,GalleryTextModel textModel){
		// Copies position, size, style and content back; the font color is copied as stored,
		// without the MakaUtil.dealFontColor step used on the way in.
		if(textViewDataModel != null && textModel != null){
			textModel.setWidth(textViewDataModel.getW());
			textModel.setTop(textViewDataModel.getTop());
			textModel.setLeft(textViewDataModel.getLeft());
			textModel.setLineheight(textViewDataModel.getLineheight());
			textModel.setOpacity(textViewDataModel.getOpacity());
			textModel.setCon(textViewDataModel.getCon());
			textModel.setFontcolor(textViewDataModel.getFtcolor());
			textModel.setFontsize(textViewDataModel.getFtsize());
		}
	}
	
	/**
	 * 将图集的模型转化成图片模型
	 * @param picModel
	 * @param uid
	 * @return
	 */
	private BaseItemDataModel getPicsDataModelToItemData(GalleryItemModel picModel,GalleryViewDataModel galleryModel,String uid){
		// Width and height come from the gallery-wide picture size, not from the entry; the item
		// sits at 0,0 with full opacity, while the inner crop values come from the entry.
		ImageViewDataModel model = new ImageViewDataModel();
		model.setPicid(picModel.getPicid());
		model.setH(galleryModel.getPicHeight());
		model.setW(galleryModel.getPicWidth());
		model.setIntop(picModel.getIntop());
		model.setInleft(picModel.getInleft());
		model.setType(picModel.getType());
		model.setInh(picModel.getInh());
		model.setInw(picModel.getInw());
		model.setOpacity("1");
		model.setUid(uid);
		model.setLeft("0");
		model.setTop("0");
		return model;
	}
	
	/**
	 * 将图片信息还原至图集模型中
	 * @param picModel
	 * @param imageViewDataModel
	 */
	private void getItemModelToGalleryImage(GalleryItemModel picModel,ImageViewDataModel imageViewDataModel){
		if(imageViewDataModel != null){
			picModel.setPicid(imageViewDataModel.getPicid());
			// Null crop offsets are stored as empty strings; picid and the inner sizes are copied
			// as they are.
			picModel.setIntop(imageViewDataModel.getIntop()==null ? "" :imageViewDataModel.getIntop());
			picModel.setInleft(imageViewDataModel.getInleft()==null ? "" :imageViewDataModel.getInleft());
			picModel.setInh(imageViewDataModel.getInh());
			picModel.setInw(imageViewDataModel.getInw());
		}
	}
	
	/**
	 * 获取Model 被HTML标签替换后的文字
	 * @return
	 */
	public String getDataModelHtmlToText(){
	    return getTextViewDataModel().getCon();
	}
	
	public int getDataModelTextColor(){
	    TextViewDataModel textViewDataModel = getTextViewDataModel();
	    // An empty color string falls back to black; otherwise MakaUtil.getColor combines the
	    // stored color with the stored opacity.
	    if(textViewDataModel.getFtcolor().length()==0){
	        return Color.BLACK;
	    }
	    return MakaUtil.getColor(textViewDataModel.getFtcolor(),textViewDataModel.getOpacity());
	}
	
	public int getDataModelTextSize(){
		// A null size gives 0, while an empty or unparsable size gives the default 40 from
		// parseInt.
		if(getTextViewDataModel().getFtsize() != null){
			return parseInt(getTextViewDataModel().getFtsize().trim());
		}
		return 0;
	}
	
	
	
	/**
	 * Scales the crop offsets and inner size of the current image: inleft and inw by zoomH, intop
	 * and inh by zoomW. An inleft of "-10" with zoomH 2 becomes "-20.0". Inner sizes that read as
	 * 0 are left unchanged, and the offsets are computed before any size is written.
	 */
	public void setInWAndInH(float zoomH,float zoomW){
	    ImageViewDataModel model = getImageViewDataModel();
	    if(model!=null){
	        float inLeftSize = MakaUtil.getFloat(model.getInleft())*zoomH;
	        float inTopSize  = MakaUtil.getFloat(model.getIntop())*zoomW;
	        
	        SystemUtil.printlnInfo(model.getInh() + "   " + model.getInw());
	        float inH = MakaUtil.getFloat(model.getInh());
	        if(inH != 0){
	            setInH(""+inH*zoomW);
	        }
	        float inW = MakaUtil.getFloat(model.getInw());
	        if(inW !=0){
	            setInW((""+inW*zoomH));
	        }
	        
	        model = getImageViewDataModel();
	        model.setInleft("" + inLeftSize);
	        model.setIntop("" + inTopSize);
	        saveCacheInfo("", "");
	    }
	}
	
	/**
	 * 添加一个Model
	 * @param model
	 */
	public boolean addBaseItemModel(BaseItemDataModel model){
	    // Needs a page model with a non-null content list; returns true only when the list accepts
	    // the item, and only then marks the project edited.
	    if(mPageModel != null){
	        List<BaseItemDataModel> dataModels = mPageModel.getContent();
	        if(dataModels != null){
	            if(dataModels.add(model)){
	                saveCacheInfo("", "");
	                return true;
	            }
	        }
	    }
	    return false;
	}
	
	public int getDataModelAlign(){
	    return MakaUtil.getGravity(getTextViewDataModel().getTextalign());
	}
	
	public int getDataModelValign(){
	    return MakaUtil.getGravity(getTextViewDataModel().getTextvalign());
	}
	
	public float getDataModelLineHeight(){
        // A missing or empty line height defaults to 1.
        if(getTextViewDataModel().getLineheight() != null && 
           getTextViewDataModel().getLineheight().length() != 0){
            return MakaUtil.getFloat(getTextViewDataModel().getLineheight());
        }else{
            return 1;
        }
    }
	
	public int getFormColor(){
	    // Reads the opacity from mModel itself, which is the same object as the form model only
	    // when the current model is a form.
	    return MakaUtil.getColor(getFormViewDataModel().getFormcolor(),mModel.getOpacity());
	}
	
	public float getTextPaddingLeft(){
	    return (float) MakaUtil.getWebToNativeSize(getTextViewDataModel().getPrepara());
	}
	
	public float getTextPaddingRight(){
        return (float) MakaUtil.getWebToNativeSize(getTextViewDataModel().getAfterpara());
    }
	
	public boolean getSetBold(){
	    return getTextViewDataModel().isFontbold();
	}
	
	/**
	 * 设置model文字
	 * @param html
	 * @param text
	 */
	public void setText(String html, String text){
		// When the plain text is null or empty, the html argument is first converted by
		// MakaUtil.setDataModelTextToHtml; otherwise it is stored unchanged.
		if(text == null || text.length()==0){
			html = MakaUtil.setDataModelTextToHtml(html);
		}
		getTextViewDataModel().setCon(html);
		saveCacheInfo("con", html);
	}
	
	/**
	 * 设置model文字大小
	 * @param size
	 */
	public void setTextSize(int size){
		getTextViewDataModel().setFtsize(String.valueOf(size));
		saveCacheInfo("ftsize", getTextViewDataModel().getFtsize());
	}
	
	/**
	 * 设置model文字颜色
	 * @param color
	 */
	public void setTextColor(int color){
	    String textColorStr = MakaUtil.getColorARGBString(color);
	    getTextViewDataModel().setFtcolor(textColorStr);
	    saveCacheInfo("ftcolor", textColorStr);
	}
	
	public void setPushBackValues(String message){
	    getFormViewDataModel().setSucmsg(message);
	    saveCacheInfo("sucmsg", message);
	}
	
	/**
	 * 设置文本的对齐方式
	 * @param video
	 */
	public void setTextGrivity(int video){
	    // MakaUtil.getGravity turns the int gravity into the model's alignment string;
	    // getDataModelAlign goes the other way.
	    String textALign = MakaUtil.getGravity(video) ;
	    getTextViewDataModel().setTextalign(textALign);
	    saveCacheInfo("textalign", textALign);
	}
	
	
	/**
	 * 设置按钮的特性URL
	 * @param url
	 */
	public void setButtonUrl(String url){
	    getButtonViewDataModel().setUrl(url);
	    saveCacheInfo("url", url);
	}
	
	public void setFormBorderColor(int filterColor){
		String borderColor = MakaUtil.getColorARGBString(filterColor);
		getFormViewDataModel().setFormcolor(borderColor);
		saveCacheInfo("formcolor", borderColor);
	}
	
	/**
	 * 设置backgroundColor背景色
	 * @param i
	 */
	public void setBackGroundColor(int i) {
	    String colorStr = MakaUtil.getColorARGBString(i); 
	    mModel.setBgcolor(colorStr);
	    saveCacheInfo("bgcolor", colorStr);
	}
	
	/**
	 * 移除底图
	 */
	public void moveBackgroundImage() {
	    // Only page models have a background picture. Otherwise a failure toast is posted to a
	    // handler on the main looper, so it runs on the UI thread whichever thread calls this.
	    if(mPageModel != null){
	        mPageModel.setBgpic("");
	        saveCacheInfo("bgpic", "");
	    }else{
	        new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                	ToastUtil.showFailMessage(R.string.maka_move_background_image_fail);
        	    }
	        }.sendMessage(new Message());
	    }
    }
	
	public void moveBackgroundColor() {
        mModel.setBgcolor("");
        saveCacheInfo("bgcolor", "");
    }
	
	
	/**
	 * 删除一个basemodel
	 * @param model
	 */
	public boolean deleteItemModel(BaseDataModel model){
        if(mPageModel != null){
            List<BaseItemDataModel> dataModels = mPageModel.getContent();
            if(dataModels != null){
                if(dataModels.remove(model)){
                    saveCacheInfo("", "");
                    return true;
                }
            }
        }
        return false;
    }

	/**
	 * 设置组件边框色
	 * @param frameColor
	 */
    public void setBorderColor(int frameColor) {
        String frameColorStr = MakaUtil.getColorARGBString(frameColor); 
        // Uses mBaseItemDataModel without a null check, so an item model must have been set first.
        mBaseItemDataModel.setBorder_color(frameColorStr);
        saveCacheInfo("border_color", frameColorStr);
    }
    
    
    
    public void setBackgroundViewAlpha(float alpha){
        // The stored opacity is the complement of alpha: an alpha of 0.25 gives "0.75".
        String alphaStr = "" + ( 1- alpha);
        getBaseModel().setOpacity(alphaStr);
        saveCacheInfo("opacity", alphaStr);
    }
    
    
    /**
     * 设置组件坐标
     * @param x
     * @param y
     */
    public void setViewLocation(double x,double y){
        
        if(mBaseItemDataModel != null){
            mBaseItemDataModel.setLeft("" + x);
            mBaseItemDataModel.setTop("" + y);
            saveCacheInfo("", "");
        }
    }
    
    
    public void setViewSize(double w,double h){
        if(mBaseItemDataModel != null){
            // Divides the view size by MakaUtil.SIZE before storing it; unlike setViewLocation,
            // this does not call saveCacheInfo.
            mBaseItemDataModel.setW(""+ (w/MakaUtil.SIZE));
            mBaseItemDataModel.setH(""+ (h/MakaUtil.SIZE));
        }
    }
    
    public void setPicId (String picId){
    	// When HttpUrl.isFormal_IP() is true, the id is first passed through MakaUtil.getPicId; it
    	// is stored only on image items.
    	if(HttpUrl.isFormal_IP()){
			picId = MakaUtil.getPicId(picId);
		}
    	if(mBaseItemDataModel !=null && mBaseItemDataModel instanceof ImageViewDataModel){
    		((ImageViewDataModel) mBaseItemDataModel).setPicid(picId);
    	}
    }
    
	
	
    public void setInW(String inW){
        if(mBaseItemDataModel != null && mBaseItemDataModel instanceof ImageViewDataModel){
            ((ImageViewDataModel) mBaseItemDataModel).setInw(inW);
        }
    }
    
    public void setInH(String inH) {
        if(mBaseItemDataModel != null && mBaseItemDataModel instanceof ImageViewDataModel){
            ((ImageViewDataModel) mBaseItemDataModel).setInh(inH);
        }
    }
    
    public void setWXDefault ( String index) {
    	getImageViewDataModel().setW_h_default(index);
    }
    
    /**
     * The offsets are stored negated: an inLeft of 15 becomes "-15.0".
     */
    public void setInLeft(float inLeft){
        if(mBaseItemDataModel != null && mBaseItemDataModel instanceof ImageViewDataModel){
            ((ImageViewDataModel) mBaseItemDataModel).setInleft("" + -inLeft);
        }
    }
    
    public void setInTop(float inTop){
        if(mBaseItemDataModel != null && mBaseItemDataModel instanceof ImageViewDataModel){
            ((ImageViewDataModel) mBaseItemDataModel).setIntop("" + -inTop);
        }
    }
	
	
	
	/**
	 * Cuts the string at the first "px" and parses what comes before it; null, empty or unparsable
	 * input returns 40, so "24px" gives 24 and "24.5px" gives 40.
	 */
	private int parseInt(String value){
		int size = 40;
		if(value == null || value.length() == 0){
			return size;
		}
		int position = value.indexOf("px");
		if(position != -1){
			value = value.substring(0, position);
		}
		try {
			size = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return size;
	}
	
	/**
	 * Neither argument is read; the call only marks the project edited, and only when
	 * getProjectIsInit() on the edit presenter returns false.
	 */
	public void saveCacheInfo(String colName,String value){
	    PresenterEditProjectView editProjectView = mEditProjectActivity.getPresenterView();
	    if(!editProjectView.getProjectIsInit()){
	        editProjectView.setProjectHaveEdit();
	    }
	}
	
}
