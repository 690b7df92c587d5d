/*
 * Runs the project editor: a project preview pane (MakaProjectShowView) sits above an edit panel
 * (MakaEditView), and MakaEditAndProjectPresenter coordinates the two, while
 * PresenterEditProjectView loads, caches and saves the project data. The static open methods put
 * project, template or page JSON into the static Data holder and the jump type into the intent,
 * and the getters later parse and consume those values lazily. Once the window is laid out,
 * initAllView sizes both panes and loads the pages on a worker thread, and setData hands them back
 * to the main thread. Preview and save both run image upload, then page data, then create or
 * update of the project, and end in onJumpSeeProject. Results from other screens arrive through
 * onNewIntent and onActivityResult, which store state that onResume then applies, guided by the
 * flags in OnEditClickListener.
 */
package com.garlanex.app.ui.createproject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.garlanex.app.R;
import com.garlanex.app.mission.home.ATemplateState;
import com.garlanex.app.model.createproject.BasePageDataModel;
import com.garlanex.app.model.createproject.MusicModel;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.model.homepage.MyProjectModel;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.model.homepage.store.TemplateState;
import com.garlanex.app.presenter.createproject.IEditProject;
import com.garlanex.app.presenter.createproject.PresenterEditProjectView;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.ui.login.LoginActivity;
import com.garlanex.app.ui.lite.LiteHomeActivity;
import com.garlanex.app.util.activity.ActivityIntent;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.myproject.BitmapCacheManager;
import com.garlanex.app.util.myproject.ImageCache;
import com.garlanex.app.util.remind.RemindAlertDialog;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.view.createproject.MakaEditAndProjectPresenter;
import com.garlanex.app.view.createproject.MakaEditView;
import com.garlanex.app.view.createproject.MakaPageView;
import com.garlanex.app.view.createproject.MakaProjectShowView;
import com.garlanex.app.view.createproject.animation.MakaAnimation;
import com.garlanex.app.view.createproject.makainterface.MakaOperateView;
import com.garlanex.app.view.createproject.makainterface.OnAllUpLoadImageListener;
import com.garlanex.app.view.createproject.makainterface.OnEditViewListener;
import com.garlanex.app.view.createproject.makainterface.OnSelectClickLister;
import com.garlanex.app.view.createproject.makaview.MakaGalleryImageView;
import com.garlanex.app.view.createproject.makaview.MakaView;
import com.garlanex.app.view.createproject.util.MakaUtil;
import com.garlanex.app.view.createproject.view.MakaViewPager;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class EditProjectActivity extends MakaCommonActivity implements IEditProject, MakaEditAndProjectPresenter.OnClickEditListener, OnAllUpLoadImageListener, OnEditViewListener, OnSelectClickLister {

	/**
	 * One minute in milliseconds before the buy prompt is shown for an unbought template.
	 */
	private static final int DELAY_ALERT_BUY = 60 * 1000;

	public static final String IMAGE_CUT_URL = "10";

	private static final String TAG = "EditProjectActivity";
	/**
	 * Remind ids from here down to REMIND_BACK_HSA_BUY are passed to showRemindBox and switched on
	 * in the onRemindBox*ButtonClick handlers. SAVE_PROJECT_QUIT and SAVE_PROJECT reuse the
	 * numbers 4 and 5, but they are only compared against mAction, so they never meet the remind
	 * ids.
	 */
	public static final int CREATE_FAIL = 4;
	public static final int SAVE_PROJECT_QUIT = 4;
	public static final int SAVE_FAIL = 5;
	public static final int SAVE_PROJECT = 5;
	/**
	 * Request code for the music picker, which onActivityResult matches.
	 */
	public static final int MUSICE = 273;
	public static final int REMIND_RESORE = 1;
	public static final int REMIND_BACK_NOT_BUY = 2;
	public static final int REMIND_CLEAR_FAIL = 3;
	public static final int REMIND_BACK_HSA_BUY = 6;
	/**
	 * TYPE (same string) is the intent extra key for the jump type. TEMPlATE, MY_PROJECT,
	 * NORMAL_TEMPLATE_ID and PROJECT_TEMPLATE_ID are values of that extra, and getPageInfo
	 * switches on them.
	 */
	public static final String TEMPlATE = "7";
	public static final String VALUE = "1";
	public static final String SAVE_SUCESS = "save_success";
	public static final String BUY_SUCCESS = "buy_success";
	public static final String RE_PROJECT = "saveProject";
	public static final int LOOK_PROJECT = 3;
	public static final String MY_PROJECT = "6";
	public static final String EXCEPTION_BACK = "1exception";
	public static final String PROJECTINFO = "2";
	public static final String TYPE = "7";
	public final static String NORMAL_TEMPLATE_ID = "4";
	public final static String PROJECT_TEMPLATE_ID = "5";
	public final static String TEMPLATE_ID = "3";
	/**
	 * Static, so it is reset to true in initData each time an editor starts.
	 */
	public static boolean PAGE_CLICK = true;
	public static final int JUMP_LOOK = 1;
	public static final int JUMP_OTHER = 2;
	MakaProjectShowView mMakaProjectShowView = null;
	private MakaEditView mMakaEditView = null;
	private View mView = null;
	/**
	 * These four pixel sizes are computed once in initAllView after the window is laid out, and
	 * are zero before that.
	 */
	private double mTopHeight = 0;
	private double mProjectHeight = 0;
	private double mProjectWidth = 0;
	private double mEditHeight = 0;
	MakaEditAndProjectPresenter mMakaEditAndProjectPresenter = null;
	/**
	 * Images returned by CutImageActivity are stored in onNewIntent and applied and cleared in
	 * onResume.
	 */
	private List<ToCutModel> mImageModels = null;
	private ToCutModel mImageModel = null;
	private String mProjectId = "";
	private String mTemplateId = "";
	private String mHtml = "";
	/**
	 * Chooses what onJumpSeeProject does after a successful create or update: SAVE_PROJECT_QUIT
	 * goes home, and LOOK_PROJECT marks the jump as a preview.
	 */
	private int mAction = -1;
	private MyProjectModel mMyProjectModel = null;
	private String mCoverUrl = "";
	private String mCutImageUrl = "";
	private boolean mIsCreateProject = false;
	private View mProjectBar;
	/**
	 * JUMP_LOOK makes the next onSaveInstanceState clear the cache instead of saving page info. It
	 * is reset to JUMP_OTHER after every save.
	 */
	private int mJumpState = JUMP_OTHER;

	/**
	 * True between onCreate and onDestroy. The delayed buy prompt checks it so that it does not
	 * appear after the editor is gone.
	 */
	public static boolean isEditorRun = false;

	public void hideProjectBar() {
		mProjectBar.setVisibility(View.GONE);

	}

	public void showProjectBar() {
		mProjectBar.setVisibility(View.GONE);
	}


	public void setPageIndex(int index, int flag) {
		mMakaEditAndProjectPresenter.setPageIndex(index, flag);
	}

	public void backEdit() {
		mMakaEditAndProjectPresenter.backEditView();
	}

	/**
	 * Counts image upload failures. See onUpLoadImageFail for how it limits retries.
	 */
	int mUpImageLoadCount = 0;
	PresenterEditProjectView mPresenter;
	private String mJumpType = "";
	private boolean mIsException = true;
	private List<MakaView> mMakaViewGuides = null;
	private ImageView mUndo;
	private ImageView mRedo;
	private String mTitle;
	private View mSeekBarProgressView;
	private View mImageNext = null;
	private ImageView mNewGuideImageView;
	OnEditClickListener mOnEditClickListener;

	/**
	 * Holds flags that record what the user tapped before leaving for another screen, so onResume
	 * knows how to continue when the user comes back.
	 */
	class OnEditClickListener {
		public boolean clickChangeOrCutImage = false;
		public boolean clickAllPageAddPage = false;
		public boolean clickChangeBgColor = false;
		public boolean isWindowIsClick = false;
		public boolean isNewGuideOver = false;
		public boolean isAddImageView = false;
		public boolean clickBuy = false;
		public boolean clickSave = false;
	}

	@SuppressLint("MissingSuperCall")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class's three-argument onCreate is called instead of super.onCreate(Bundle),
		// which is why the lint check is suppressed.
		super.onCreate(savedInstanceState, R.layout.activity_edit_project, R.string.maka_pictures_edit);
		isEditorRun = true;
		// Only a template that has not been bought schedules the prompt. The runnable checks again
		// after the delay, because by then the editor may be closed, the template bought, or
		// another remind dialog showing.
		if (getJumpType() != null && getJumpType().equals(TEMPlATE) && getTemplateModel() != null && !getTemplateModel().ismIsBuy()) {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (isEditorRun && getTemplateModel() != null && !getTemplateModel().ismIsBuy()
							&& (mRemindAlertDialog == null || !mRemindAlertDialog.isShowing())) {
						showBuyAlert();
					}
				}
			}, DELAY_ALERT_BUY);
		}

		addUnCaughtExceptionListener();
	}

	@Override
	protected void initView() {
		super.initView();
		mMakaEditView = (MakaEditView) findViewById(R.id.edit);
		mMakaProjectShowView = (MakaProjectShowView) findViewById(R.id.project);
		mView = findViewById(R.id.view);
		mSeekBarProgressView = findViewById(R.id.seekBarProgress);
		// The project bar and the undo and redo buttons live inside the top bar view, not the
		// content layout.
		mProjectBar = mBarView.findViewById(R.id.project_bar);
		mUndo = (ImageView) mBarView.findViewById(R.id.undo);
		mRedo = (ImageView) mBarView.findViewById(R.id.redo);
		findViewById(R.id.edit_out1).setOnClickListener(this);
		findViewById(R.id.edit_out2).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mPresenter = new PresenterEditProjectView(this);
		mMakaEditAndProjectPresenter = new MakaEditAndProjectPresenter(this, mMakaEditView, mMakaProjectShowView);
		mMakaEditAndProjectPresenter.setOnClickOkListener(this);
		mMakaEditAndProjectPresenter.setView(mView);
		mMakaEditAndProjectPresenter.show(3);
		mProjectId = getProjectId();
		MakaGalleryImageView.Id = 100;
		mOnEditClickListener = new OnEditClickListener();
		PAGE_CLICK = true;
	}


	public void newStep() {
		Log.i(TAG, "------new Step");
	}

	public void newStep(String data) {
		Log.i(TAG, "------new Step");
	}

	RemindAlertDialog mBuyAlert;

	/**
	 * The dialog is built on first use and reused afterwards. Only which values 0 and 2 act: 0
	 * just closes the dialog, and 2 closes it and, for a user who is not logged in, sets the buy
	 * flag and opens login so that onResume can finish the purchase.
	 */
	public void showBuyAlert() {
		if (mBuyAlert == null) {
			mBuyAlert = new RemindAlertDialog(this, new int[] { R.string.maka_use_continue, R.string.maka_buy_now }, R.string.maka_wifi_tip_title,
					R.string.maka_buy_tip, new RemindAlertDialog.OnClickListener() {

						@Override
						public void onRemindItemClick(int which, int viewWitch) {
							switch (which) {
							case 0:
								mBuyAlert.close();
								break;
							case 2:
								mBuyAlert.close();
								if (!UserManager.isLogin()) {
									onClickBuy();
									LoginActivity.open(EditProjectActivity.this, 2);
								}
								break;

							default:
								break;
							}

						}
					});
		}
		mBuyAlert.show();
	}
	public View getSeekBarProgressView(){
		return mSeekBarProgressView;
	}

	@Override
	protected void initTopBarView() {
		super.initTopBarView();
		MyProjectModel model = getMyProjectModel();
		if (model != null) {
			String text = model.getmName();
			if (text != null && text.length() != 0) {
				mTitle = text;
				mBarView.setTitle(text);
			}

		}
		// The right button stays disabled until setPageInfoToView has given the pages to the
		// views.
		mBarView.setRightButtonClick(false);
		mBarView.getTitle().setVisibility(View.GONE);
		mUndo.setOnClickListener(this);
		mRedo.setOnClickListener(this);

		// Falls back to a default name when the project has none. changeBarInfo and putShareData
		// use this title.
		if (mTitle == null || mTitle.length() == 0) {
			this.mTitle = getString(R.string.maka_own_maka_project);
		}
	}

	@Override
	protected void initIntentSave(Bundle state) {
		super.initIntentSave(state);
	}

	public List<String> getmThumbNails() {
		return getTemplateModel() != null ? getTemplateModel().getmThumbNails() : null;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.edit_out1:
			Log.i(TAG, "----click out 1");
			mMakaEditAndProjectPresenter.backEditView();
			break;
		case R.id.edit_out2:
			Log.i(TAG, "----click out 2");
			mMakaEditAndProjectPresenter.backEditView();
			break;
		}
	}

	public List<MakaView> getMakaViewGuides() {
		return mMakaViewGuides;
	}

	public MakaViewPager getViewPager() {
		return mMakaProjectShowView != null ? mMakaProjectShowView.getViewPager() : null;
	}

	public void undoBack() {
		mMakaEditAndProjectPresenter.backEditView();
		mMakaEditAndProjectPresenter.backEditView();
	}

	@Override
	protected void onWindowInitComplete() {
		super.onWindowInitComplete();
		initAllView();
	}

	/**
	 * Worked example: with a show view height of 1000 px, 30% is 300 px. If 170 dp converts to 340
	 * px, the edit panel gets 340, the project pane 1000 - 340 = 660, and the top margin 57.
	 */
	private void initAllView() {
		int height = mShowView.getHeight();

		float topHeight = 170;
		float v = (float) (height * 0.30);
		// The edit panel takes 30% of the height but never less than 170 dp.
		mEditHeight = v < SystemUtil.dipTOpx(topHeight) ? SystemUtil.dipTOpx(topHeight) : v;
		mProjectHeight = height - mEditHeight;
		mProjectWidth = MakaUtil.getProjectShowWidth(mProjectHeight);
		mTopHeight = height * 0.057;
		MakaUtil.SIZE = MakaUtil.getProjectSize(mProjectWidth, mProjectHeight);
		moveProject((int) mTopHeight);
		moveEditProject();
		ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
		layoutParams.height = (int) mProjectHeight;
		mView.setLayoutParams(layoutParams);
		showProgressDialog();
		// Page data is fetched off the main thread. setData posts its result to the main looper,
		// so it can be called from this worker.
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String projectId = getProjectId();
				mPresenter.getData(projectId);
				return null;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void setData(final List<BasePageDataModel> models) {

		// An empty page list is treated as a load failure and closes the editor.
		if (models.size() == 0) {
			ToastUtil.showFailMessageHandler(R.string.maka_exception_data_please_try);
			finish();
		} else {
			Message message = new Message();
			message.obj = models;
			// The handler runs on the main looper and uses the captured models list, not msg.obj.
			Handler handler = new Handler(Looper.getMainLooper()) {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					closeProgressDialog();
					setPageInfoToView(models);
				}
			};
			handler.sendMessage(message);
		}
	}

	/**
	 * The presenter receives the models before the view is built from them. The init-over flag and
	 * the enabled right button come last, so preview only becomes possible once pages exist.
	 */
	final void setPageInfoToView(final List<BasePageDataModel> models) {
		mPresenter.setPageDataModel(models);
		mMakaProjectShowView.setData(models, (int) mProjectWidth, this, this, mMakaEditAndProjectPresenter);
		mPresenter.setProjectInitIsOver();
		mBarView.setRightButtonClick(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case MUSICE: {
			// The URL chosen in SelectMusicActivity becomes the project's background music through
			// the presenter.
			String url = SelectMusicActivity.getSelectMusicUrl(data);
			mPresenter.setBgMusic(url);
		}
			break;
		default:
			break;
		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The "from" extra is set by screens that come back here: after a purchase the buy overlay
		// is removed and any pending save resumes, and after a save the cache is cleared and home
		// opens.
		if (!StringUtil.isEmpty(intent.getStringExtra("from"))) {
			switch (intent.getStringExtra("from")) {
			case BUY_SUCCESS:
				mMakaProjectShowView.removeBuyView();
				if (mOnEditClickListener.clickSave) {
					onSaveData();
				}
				break;
			case SAVE_SUCESS:
				PresenterEditProjectView.clearCache();
				LiteHomeActivity.open(this);
				break;
			default:
				break;
			}
		}
		// A single cut image is checked first, then a list. An intent carrying neither is kept in
		// mIntent as a request to add a page, which onResume and getPageInfo consume.
		mImageModel = CutImageActivity.getData(intent);
		if (mImageModel == null) {
			mImageModels = CutImageActivity.getListData(intent);
			if (mImageModels == null) {
				mIntent = intent;
			}
		} else {
			mPresenter.setProjectHaveEdit();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		closeProgressDialog();
		// With isAddImageView set by addImageView, the returned image is added as a new view on
		// the page instead of being handed to the edit panel.
		if (mOnEditClickListener.isAddImageView) {
			mOnEditClickListener.isAddImageView = false;
			if (mImageModel != null) {
				newStep();
				mMakaProjectShowView.addMakaView(mImageModel);
				mImageModel = null;
			}
		} else {
			if (mImageModels != null) {
				newStep();
				mMakaEditAndProjectPresenter.setFileModels(mImageModels);
				mImageModels = null;
			}
			if (mImageModel != null) {
				newStep();
				mMakaEditAndProjectPresenter.setFileModels(mImageModel);
				mImageModel = null;
			}
			// mIntent is cleared inside getPageInfo, which addOnePages is expected to reach, so a
			// page is added once per returned intent.
			if (mIntent != null) {
				mPresenter.addOnePages();
			}
			if (mOnEditClickListener.clickChangeBgColor) {
				mMakaEditAndProjectPresenter.setBgColorCancel();
			}
			// The empty branch skips the delayed close. The panel closes 300 ms later only when
			// the all-pages add-page action was used and no image change or cut happened.
			if (mOnEditClickListener.clickChangeOrCutImage || !mOnEditClickListener.clickAllPageAddPage) {

			} else {
				mOnEditClickListener.clickAllPageAddPage = false;
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						mMakaEditAndProjectPresenter.close();
					}
				}, 300);
			}
			// After returning from login, a priced template's bought state is fetched from the
			// server before the buy overlay is removed. A free template removes it directly. In
			// both cases a pending save resumes, and clickBuy is cleared even if the user is still
			// not logged in.
			if (mOnEditClickListener.clickBuy) {
				if (mBuyAlert != null && mBuyAlert.isShowing()) {
					mBuyAlert.close();
				}
				if (UserManager.isLogin()) {
					if (getTemplateModel() != null && getTemplateModel().getmPrice() > 0) {
						showProgressDialog();
						new ATemplateState(new ATemplateState.TemplateCallback() {

							@Override
							public void onGetStateSuccess(TemplateState state) {
								closeProgressDialog();
								if (state.ismStatus()) {
									mMakaProjectShowView.removeBuyView();
									if (mOnEditClickListener.clickSave) {
										onSaveData();
									}
								}
							}

							@Override
							public void onGetStateError() {
								closeProgressDialog();

							}
						}).getTemplateState(getTemplateId());
					} else {
						mMakaProjectShowView.removeBuyView();
						if (mOnEditClickListener.clickSave) {
							onSaveData();
						}
					}
				}
				mOnEditClickListener.clickBuy = false;
			}
		}
	}

	public ImageCache getImageCacheManager() {
		return BitmapCacheManager.BITMAP_CACHE_MANAGER.getmImageCache();
	}

	@Override
	protected void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		// When leaving for another screen, page info is written on a new thread so it can be
		// restored later. After a preview jump the cache is cleared instead.
		if (mJumpState == JUMP_OTHER) {
			new Thread() {
				public void run() {
					super.run();
					savePageInfoToFile();
				};
			}.start();

		} else if (mJumpState == JUMP_LOOK) {
			PresenterEditProjectView.clearCache();
		}
		mJumpState = JUMP_OTHER;

	}

	private void moveProject(int top) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMakaProjectShowView
				.getLayoutParams();
		layoutParams.height = (int) mProjectHeight;
		layoutParams.topMargin = top;
		mMakaProjectShowView.setLayoutParams(layoutParams);

	}

	private void moveEditProject() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMakaEditView.getLayoutParams();
		layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		mMakaEditView.setLayoutParams(layoutParams);
	}

	/**
	 * Sets the flag first, so the picture that comes back is added as a new view in onResume.
	 */
	public void addImageView() {
		mOnEditClickListener.isAddImageView = true;
		SelectPictureActivity.open(EditProjectActivity.this);
	}

	@Override
	public void onSelectView(MakaOperateView view) {
		// Tapping the page itself acts like the right button with a null view, so only the confirm
		// branch can run there, because preview needs a real click.
		if (view instanceof MakaPageView) {
			onRightButtonClick(null);
		} else {
			onShowEditView1(view);
		}
	}

	public void onShowEditView1(MakaOperateView view) {
		mMakaEditAndProjectPresenter.show(view);
		changeBarView(view);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// If onIsKeyBack returns false, the editor consumes the key. Otherwise unsaved edits ask
		// for confirmation, and without edits the base class handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!mMakaEditAndProjectPresenter.onIsKeyBack()) {
				return true;
			}
			if (mPresenter.getProjectHaveEdit()) {
				onBack();
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onRightButtonClick(View view) {
		// The button's current text decides the action: the confirm text closes the edit step and
		// the preview text starts a preview.
		String name = mBarView.getRightTextView().getText().toString();
		if (name.equals(getText(R.string.maka_ok))) {
			mMakaEditAndProjectPresenter.onClickBarRightOk();
		} else if (name.equals(getString(R.string.maka_yulan)) && view != null) {
			onLookProject();
		}
	}

	/**
	 * An existing, unedited project is shown without saving. Otherwise a logged-in user first
	 * uploads images (onUpLoadImageSuccess, then getData, then onSeeProject), and a user who is
	 * not logged in goes straight to getData.
	 */
	public void onLookProject() {
		mAction = LOOK_PROJECT;
		if (!mPresenter.getProjectHaveEdit() && getMyProjectModel() != null) {
			onJumpSeeProject();
		} else {
			if (UserManager.isLogin()) {
				upLoadImage();
			} else {
				mMakaEditAndProjectPresenter.getData();
			}
		}
	}

	/**
	 * Called after a successful create or update. It clears the new-guide flag and page data on
	 * the model, marks the project unedited and drops the undo steps before acting on mAction.
	 */
	private void onJumpSeeProject() {
		MyProjectModel model = getMyProjectModel();
		if (model != null) {
			MyProjectModel model1 = getMyProjectModel();
			model1.setIsNewGuide(false);
			model1.setmPdata("");
			mPresenter.setProjectNoEdit();
			mMakaProjectShowView.clearStep();
			if (mAction == SAVE_PROJECT_QUIT) {
				ToastUtil.showNormalMessage(R.string.maka_save_success);
				LiteHomeActivity.open(this);
				PresenterEditProjectView.clearCache();
			} else if (mAction == SAVE_PROJECT) {
			} else {
				mIsCreateProject = true;
				// The next onSaveInstanceState will then clear the cache instead of writing page
				// info.
				mJumpState = JUMP_LOOK;
				mHtml = "";
				if (!isFinishing() && !isTopActivity()) {
				}
			}
		}
	}

	private void upLoadImage() {
		mMakaProjectShowView.upLoadImage(this);
	}

	private void changeBarView(MakaOperateView view) {

	}

	@Override
	public void onUpLoadImageSuccess() {
		// The cover URL is read only after upload, so it reflects the uploaded image before the
		// page data is gathered.
		mCoverUrl = mMakaProjectShowView.getCoverUrl();
		mMakaEditAndProjectPresenter.getData();
	}

	@Override
	public void onUpLoadImageFail(final Object error) {
		// The count is raised inside the posted handler, so each failure reads the value from
		// before. Failures 1 to 3 show a toast and stop. The fourth call sees 3, carries on as if
		// the upload had succeeded, and resets the count.
		if (mUpImageLoadCount <= 2) {
			Handler handler = new Handler(Looper.getMainLooper()) {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					ToastUtil.showNormalMessage(String.valueOf(error) + getString(R.string.maka_upLoadImage_fail));
					closeProgressDialog();
					mUpImageLoadCount++;
				};
			};
			handler.sendMessage(new Message());
		} else {
			onUpLoadImageSuccess();
			mUpImageLoadCount = 0;
		}
	}

	@Override
	public void onOkClick(View view) {
		changeBarInfo();
	}

	@Override
	public int pageSize() {
		return mMakaProjectShowView == null ? 0 : mMakaProjectShowView.getPageSize();
	}

	@Override
	public void addOnePage(BasePageDataModel addPageDataModel) {
		getPresenterView().setProjectHaveEdit();
		mMakaProjectShowView.addPage(addPageDataModel);
	}

	@Override
	public void movePositionPage(int positon) {
		mMakaProjectShowView.movePage(positon);
	}

	@Override
	public void deleteOnePage(int pageIndex) {
		mMakaProjectShowView.deletePage(pageIndex);
	}

	@Override
	public float getTop() {
		return (float) mTopHeight;
	}

	/**
	 * Receives the gathered page data. Empty data aborts with a toast. Only a logged-in user with
	 * no template, or a bought one, saves: no project id means create, otherwise update with the
	 * model's version. mHtml keeps the data for the create and update retries.
	 */
	@Override
	public void onSeeProject(String data) {
		Log.i(TAG, "data=" + data);
		if (data == null || data.length() == 0) {
			ToastUtil.showFailMessage(R.string.maka_exception_data_please_try);
			closeProgressDialog();
		} else {
			mCoverUrl = mMakaProjectShowView.getCoverUrl();
			if (UserManager.isLogin() && (getTemplateModel() == null || getTemplateModel().ismIsBuy())) {
				mHtml = data;
				if (mProjectId.length() == 0) {
					mPresenter.createProject(data, mCoverUrl);
				} else {
					mPresenter.upDataProject(mMyProjectModel.getmVersion(), data, mProjectId, mCoverUrl);
				}
			} else {
				closeProgressDialog();
			}
		}
	}

	/**
	 * The share screen saves EditorDataUnit: the forms of the page views, the cover and the
	 * project's title go there.
	 */
	public void putShareData() {
		// The form list is cleared before mMakaProjectShowView.getData(), and EditorDataUnit
		// receives a new ArrayList copy of the result.
		mPresenter.clearFormListModel();
		mMakaProjectShowView.getData();
		EditorDataUnit.getInstance().setFormModels(new ArrayList<>(mPresenter.getFormListModel()));
		String cover = mMakaProjectShowView.getCoverUrl();
		// The cover is stored only when it is a URL, and the title only when a project model
		// exists.
		if (StringUtil.isURL(cover)) {
			EditorDataUnit.getInstance().mCorverThumbUrl = cover;
		}
		if (getMyProjectModel() != null) {
			EditorDataUnit.getInstance().mShareTitle = mTitle;
		}
	}

	public MakaProjectShowView getMakaProjectShowView() {
		return mMakaProjectShowView;
	}

	private void changeBarInfo() {
		mBarView.setTitle(mTitle);
		mBarView.getTitle().setVisibility(View.GONE);
		mMakaProjectShowView.showProjectBar();
	}

	/**
	 * Runs only for the first exception. The dialog is shown from a new thread with its own Looper
	 * so that it does not depend on the calling thread. Id -100 matches no remind case, so its
	 * button does nothing more. Page info is saved right after.
	 */
	@Override
	public boolean onExceptions() {
		if (mIsException) {
			mIsException = false;
			new Thread() {
				public void run() {
					Looper.prepare();
					showRemindBox(new int[] { R.string.maka_i_know }, R.string.maka_edit_project_show_exception,
							R.string.maka_toast, -100);
					Looper.loop();
				};
			}.start();
			savePageInfoToFile();
		}

		return true;
	}

	/**
	 * Empty page info is skipped. Otherwise it is saved together with the current project id,
	 * template id and model, so that a later start can offer to restore it.
	 */
	final void savePageInfoToFile() {
		String data = mMakaEditAndProjectPresenter.getPageInfo();
		if (data == null || data.length() == 0) {

		} else {
			mPresenter.saveExceptionData(data, getProjectId(), getTemplateId(), getMyProjectModel());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isEditorRun = false;
	}

	private void onNoRestoreData() {
		PresenterEditProjectView.clearCache();
		mPresenter.getNewInfo();
	}

	private void onRestoreData() {
		mPresenter.setProjectHaveEdit();
		mPresenter.setCacheData();
	}

	private void onClearDataAgain() {

		PresenterEditProjectView.clearCache();
	}

	/**
	 * Panel 2 is used by default and panel 0 when a project model exists. Home opens only for a
	 * project that was created in this session and has an id.
	 */
	private void onNoSaveData() {
		PresenterEditProjectView.clearCache();
		if (UserManager.isLogin()) {
			int panel = 2;
			if (getMyProjectModel() != null) {
				panel = 0;
			}
			if (mIsCreateProject && getProjectId().length() != 0) {
				LiteHomeActivity.open(this, panel);
			}

			PresenterEditProjectView.clearCache();
			EditorDataUnit.getInstance().clear();

			finish();
		} else {
			finish();
		}

	}

	/**
	 * Sets mAction so the save ends with a toast and a return home in onJumpSeeProject. The rest
	 * follows the same upload chain as preview.
	 */
	final void onSaveData() {
		mAction = SAVE_PROJECT_QUIT;
		upLoadImage();
	}

	/**
	 * Retries use the page data and cover kept from the last onSeeProject.
	 */
	private void onReCreateProject() {
		mPresenter.createProject(mHtml, mCoverUrl);
	}

	private void reSaveProject() {
		mPresenter.upDataProject(mMyProjectModel.getmVersion(), mHtml, mProjectId, mCoverUrl);
	}

	/**
	 * Left buttons: REMIND_RESORE discards the cache and fetches fresh info, CREATE_FAIL and
	 * SAVE_FAIL retry, and REMIND_BACK_HSA_BUY leaves for home and drops all cached editor data.
	 */
	@Override
	protected void onRemindBoxLeftButtonClick(int remindId) {
		switch (remindId) {
		case REMIND_BACK_NOT_BUY:
			PresenterEditProjectView.clearCache();
			finish();
			break;
		case REMIND_CLEAR_FAIL:
			onClearDataAgain();
			break;
		case REMIND_RESORE:
			onNoRestoreData();
			break;
		case CREATE_FAIL:
			onReCreateProject();
			break;
		case SAVE_FAIL:
			reSaveProject();
			break;

		case REMIND_BACK_HSA_BUY:
			LiteHomeActivity.open(this);
			PresenterEditProjectView.clearCache();
			EditorDataUnit.getInstance().clear();
			finish();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onRemindBoxRightButtonClick(int remindId) {
		// Only the restore prompt acts on its right button: it marks the project edited and loads
		// the cached data.
		switch (remindId) {
		case REMIND_RESORE:
			onRestoreData();
			break;
		default:
			break;
		}
	}

	@Override
	public PresenterEditProjectView getPresenterView() {
		return mPresenter;
	}

	@Override
	public void toastIsHaveCacheInfo() {
		showRemindBox(new int[] { R.string.maka_no_restore, R.string.maka_restore },
				R.string.maka_editprojet_is_have_cache_info, R.string.maka_toast, REMIND_RESORE, true);
	}

	@Override
	public void toastClearCacheFail() {
		showRemindBox(new int[] { R.string.maka_yes, R.string.maka_no }, R.string.maka_update_faile, R.string.maka_toast,
				REMIND_CLEAR_FAIL, true);
	}

	@Override
	public void toastUpdateProjectFail() {
		showRemindBox(new int[] { R.string.maka_yes, R.string.maka_no }, R.string.maka_update_faile, R.string.maka_toast,
				SAVE_FAIL, true);
	}

	@Override
	public void toastCreateProjectFail() {
		showRemindBox(new int[] { R.string.maka_yes, R.string.maka_no }, R.string.maka_create_project_fail,
				R.string.maka_toast, CREATE_FAIL, true);
	}

	@Override
	public void onLeftButtonClick(View view) {

		// Mirrors the back key: nothing happens while onIsKeyBack is false, and an unedited
		// project closes without asking.
		if (mMakaEditAndProjectPresenter.onIsKeyBack()) {
			if (mPresenter.getProjectHaveEdit()) {
				onBack();
			} else {
				finish();
			}
		}
	}

	/**
	 * Only the left "back home" button acts, through REMIND_BACK_HSA_BUY. Cancel matches no case.
	 */
	public void onBack() {
		showRemindBox(new int[] { R.string.maka_back_home, R.string.maka_cancel }, R.string.msg_project_exit, -1,
				REMIND_BACK_HSA_BUY, true);
	}

	/**
	 * Set by onNewIntent when a returned intent carried no cut image. It marks a pending add-page
	 * request.
	 */
	private Intent mIntent;

	@Override
	public String getPageInfo() {
		// A pending add-page request takes Data.pageData once and reads the cut URL from that
		// intent. Otherwise the jump type selects the source: PROJECT_TEMPLATE_ID uses
		// Data.pageData (null becomes ""), TEMPlATE and MY_PROJECT need their model to be present,
		// and any other type opens home panel 2 and returns "". The type must not be null for the
		// switch.
		String data = "";

		if (mIntent != null) {
			data = Data.pageData;
			mCutImageUrl = mIntent.getStringExtra(IMAGE_CUT_URL);
			Data.pageData = null;
			mIntent = null;
		} else {
			String type = getJumpType();
			Log.i(TAG, "--type-->" + type);
			switch (type) {
			case PROJECT_TEMPLATE_ID:
				Log.i(TAG, "--data-->" + Data.pageData);
				data = Data.pageData;
				Data.pageData = null;
				if (data == null || data.length() == 0) {
					data = "";
				}
				break;
			case TEMPlATE:
				data = getTemplateModel().getmPdata();
				break;
			case MY_PROJECT:
				data = getMyProjectModel().getmPdata();
				break;
			default:
				LiteHomeActivity.open(this, 2);
				break;
			}
		}

		return data;
	}

	public MakaEditAndProjectPresenter getMakaEditAndProjectPresenter() {
		return mMakaEditAndProjectPresenter;
	}

	@Override
	public void onCloseEditView(MakaAnimation makaEditAndProjectPresenter) {

	}

	@Override
	public void onShowEditView(MakaAnimation makaEditAndProjectPresenter) {

	}

	@Override
	public void onShowEditHomeView(MakaAnimation makaEditAndProjectPresenter) {
		mMakaProjectShowView.clearViewOperate();
		mMakaEditAndProjectPresenter.clearCloseEditView();
	}

	public void onClickChangeOrCutImage(MakaAnimation animation) {
		// The flag is set only while the animation is shown. onResume then skips the delayed panel
		// close.
		if (animation.isShow()) {
			mOnEditClickListener.clickChangeOrCutImage = true;
		}

	}

	@Override
	public void onBgImage() {
		// The flag makes onResume cancel the background color change when the user returns. The
		// page is selected only when the show view allows it, otherwise a hint is shown.
		mOnEditClickListener.clickChangeBgColor = true;
		if (mMakaProjectShowView.isSetBgAndAddButtonClick()) {
			MakaPageView view = (MakaPageView) mMakaProjectShowView.getNowPageView();
			if (view == null) {
				ToastUtil.showFailMessage(R.string.maka_exception_data_please_try);
			} else {
				view.onSelectBorderView(view);
				onShowEditView1(view);
			}
		} else {
			ToastUtil.showNormalMessage(R.string.maka_plear_move_location);
		}
	}

	@Override
	public MusicModel getBgMusicUrl() {
		// The presenter's music wins. If it has none, the project model's music JSON is parsed.
		// getMyProjectModel fills mMyProjectModel when it parses, so the null check and the model
		// agree.
		if (mPresenter.getBgMusicUrl() == null) {
			MyProjectModel model = getMyProjectModel();
			if (mMyProjectModel != null) {
				String json = model.getmMusicJson();
				if (json != null && json.length() != 0) {
					return new Gson().fromJson(json, MusicModel.class);
				}
			}
		}
		return mPresenter.getBgMusicUrl();
	}

	@Override
	public void onAllPageClickAddPage() {
		mOnEditClickListener.clickAllPageAddPage = true;
	}

	@Override
	public void onClickBuy() {
		mOnEditClickListener.clickBuy = true;
	}

	@Override
	public void onClickSave() {
		mOnEditClickListener.clickSave = true;
	}

	@Override
	public void createProjectSuccess(MyProjectModel model) {
		if (model == null) {
			ToastUtil.showFailMessage(R.string.maka_exception_data_please_try);
		} else {
			PresenterEditProjectView.clearCache();

			// An empty server id keeps the current mProjectId. A new-guide project keeps its local
			// thumb and name on the returned model.
			mProjectId = model.getmId().length() == 0 ? mProjectId : model.getmId();
			if (getMyProjectModel() != null && mMyProjectModel.isNewGuide()) {
				model.setmThumb(mMyProjectModel.getmThumb());
				model.setmName(mMyProjectModel.getmName());
			}
			mMyProjectModel = model;
			onJumpSeeProject();

		}
	}

	@Override
	public void UpdateProjectSuccess(MyProjectModel model, int code) {
		mMyProjectModel = model;
		onJumpSeeProject();

	}

	/**
	 * Shared by the open methods: sets the jump type under TYPE and the value under VALUE.
	 */
	private static Intent getIntent(Activity activity, String type, String value) {
		Intent intent = new Intent(activity, EditProjectActivity.class);
		intent.putExtra(TYPE, type);
		intent.putExtra(VALUE, value);
		return intent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While isWindowIsClick is set, every touch is swallowed before it reaches any view.
		return mOnEditClickListener.isWindowIsClick ? false : super.dispatchTouchEvent(ev);
	}

	/**
	 * The id is resolved only while mTemplateId is empty. Later sources overwrite earlier ones, so
	 * the order of precedence is: intent TEMPLATE_ID extra, then the project model, then the
	 * template model, then the template chosen on the home (EditorDataUnit). Once non-empty, the
	 * value is never recomputed here.
	 */
	@Override
	public String getTemplateId() {
		Log.i(TAG, "----Template=" + mTemplateId);
		Log.i(TAG, "----TemplateModel=" + getTemplateModel());
		if (mTemplateId == null || mTemplateId.length() == 0) {
			if (EditorDataUnit.getInstance().getSelectedTemplate() != null) {
				mTemplateId = EditorDataUnit.getInstance().getSelectedTemplate().getmId();
			}
			if (getTemplateModel() != null) {
				mTemplateId = getTemplateModel().getmTemplateId();
			}
			if (getMyProjectModel() != null) {
				mTemplateId = getMyProjectModel().getmTemplateId();
			}
			if (!StringUtil.isEmpty(getIntent().getStringExtra(TEMPLATE_ID))) {
				mTemplateId = getIntent().getStringExtra(TEMPLATE_ID);
			}
			return mTemplateId;
		} else {
			return mTemplateId;
		}

	}

	@Override
	public String getJumpType() {
		String type = "";
		// The first non-empty type is cached. If the extra is missing, null is returned and the
		// intent is read again on the next call.
		if (mJumpType == null || mJumpType.length() == 0) {
			type = getIntent().getStringExtra(TYPE);
			mJumpType = type;
		} else {
			type = mJumpType;
		}
		return type;
	}

	@Override
	public MyProjectModel getMyProjectModel() {

		// Data.projectData is parsed once and then set to null, so only the first call reads it.
		// After that the cached model is returned until setMyProject or a save replaces it.
		if (mMyProjectModel != null) {
			return mMyProjectModel;
		} else if (Data.projectData != null && Data.projectData.length() != 0) {
			mMyProjectModel = new Gson().fromJson(Data.projectData, MyProjectModel.class);
			Data.projectData = null;
			return mMyProjectModel;
		}
		return null;
	}

	private TemplateModel mTemplateModel;

	@Override
	public TemplateModel getTemplateModel() {
		try {
			// Gson returns null for null JSON, so this retries on each call until
			// Data.templateData is set. A parse error is printed and leaves the model null.
			if (mTemplateModel == null) {
				mTemplateModel = new Gson().fromJson(Data.templateData, TemplateModel.class);
				Data.templateData = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mTemplateModel;
	}

	@Override
	public String getCutImageUrl() {
		String url = "";
		// Same caching as getJumpType. getPageInfo can also set mCutImageUrl from an add-page
		// intent.
		if (mCutImageUrl == null || mCutImageUrl.length() == 0) {
			url = getIntent().getStringExtra(IMAGE_CUT_URL);
			mCutImageUrl = url;
		} else {
			url = mCutImageUrl;
		}
		return url;
	}

	@Override
	public boolean isExceptionExit() {
		Intent intent = getIntent();
		// The flag is read once: it is written back as false on the activity's own intent, so
		// later calls return false.
		boolean back = getIntent().getBooleanExtra(EXCEPTION_BACK, false);
		intent.putExtra(EXCEPTION_BACK, false);
		return back;
	}

	@Override
	public void setExceptionTemplateId(String templateId) {
		mTemplateId = templateId;

	}

	@Override
	public void setExceptionProjectId(String projectId) {
		mProjectId = projectId;

	}

	@Override
	public void setMyProject(MyProjectModel model) {
		mMyProjectModel = model;
		mProjectId = model.getmId();
	}

	@Override
	public String getProjectId() {
		String id = "";
		// The model is fetched even when mProjectId is already set, which also consumes any
		// pending Data.projectData. An id taken from the model is cached in mProjectId.
		MyProjectModel model = getMyProjectModel();
		if (mProjectId.length() != 0) {
			id = mProjectId;
		} else {
			id = model == null ? "" : model.getmId();
			mProjectId = id;
		}
		return id;
	}

	@Deprecated
	public static void startActivity(Activity activity, String data) {
		// Passes data only as the VALUE extra and sets no jump type.
		ActivityIntent.startIntent(activity, EditProjectActivity.class, VALUE, data);
	}

	/**
	 * Model JSON travels through the static Data holder rather than intent extras. Only one
	 * pending value per kind is held, and the getters consume it.
	 */
	public static void open(Activity activity, MyProjectModel projectModel) {
		Intent intent = getIntent(activity, MY_PROJECT, "");
		Data.projectData = new Gson().toJson(projectModel);
		ActivityIntent.startIntent(activity, intent);
	}

	public static void open(Activity activity, TemplateModel templateModel) {
		Intent intent = getIntent(activity, TEMPlATE, "");
		Data.templateData = new Gson().toJson(templateModel);
		ActivityIntent.startIntent(activity, intent);
	}

	@Deprecated
	public static void open(Activity activity, String pageData, String imagePath) {
		// Sets NORMAL_TEMPLATE_ID as the jump type, which getPageInfo sends to its default branch.
		Intent intent = getIntent(activity, NORMAL_TEMPLATE_ID, "");
		Data.pageData = pageData;
		intent.putExtra(IMAGE_CUT_URL, imagePath);
		ActivityIntent.startIntent(activity, intent);
	}

	/**
	 * getPageInfo reads the page data under PROJECT_TEMPLATE_ID, and getTemplateId and
	 * getCutImageUrl read the two extras.
	 */
	public static void open(Activity activity, String templateId, String pageData, String coverUrl) {
		Intent intent = getIntent(activity, PROJECT_TEMPLATE_ID, "");
		Data.pageData = pageData;
		intent.putExtra(TEMPLATE_ID, templateId);
		intent.putExtra(IMAGE_CUT_URL, coverUrl);
		ActivityIntent.startIntent(activity, intent);
	}

	/**
	 * Carries only the EXCEPTION_BACK flag, which isExceptionExit reads once.
	 */
	public static void openException(Activity activity) {
		Intent intent = new Intent(activity, EditProjectActivity.class);
		intent.putExtra(EXCEPTION_BACK, true);
		ActivityIntent.startIntent(activity, intent);
	}

	public static void open(Activity activity) {
		ActivityIntent.startIntent(activity, new Intent(activity, EditProjectActivity.class));
	}

	/**
	 * Static, process-wide handoff between the open methods and this activity's getters. Each
	 * field is set to null once it has been consumed.
	 */
	static class Data {

		public static String projectData;
		public static String templateData;
		public static String pageData;
	}
	@Override
	public void dispatchException() {
		super.dispatchException();
		// After the base handling, the shared editor data is persisted locally.
		EditorDataUnit.getInstance().saveToLocal();
	}
}
