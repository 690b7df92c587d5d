/*
 * A share screen for an edited project that sends it to a social platform, but only after unsaved
 * changes are stored and the template is paid for. ShareView asks onBeforeShare before each share.
 * With unsaved edits it saves through ProjectManager, whose callbacks restart the share; unpaid
 * users get a pay dialog instead. Paying fetches an order with ABuyTemplate, runs it through
 * AliPayUtil and then confirms it with the server via ACheckOrderPay before sharing. Editor state
 * comes from the shared EditorDataUnit singleton, and pay state survives recreation through the
 * instance state bundle.
 */
package com.garlanex.app.ui.lite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.mission.home.ACheckOrderPay;
import com.garlanex.app.mission.own.ABuyTemplate;
import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.model.homepage.MyProjectModel;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.presenter.createproject.PresenterEditProjectView;
import com.garlanex.app.presenter.createproject.ProjectManager;
import com.garlanex.app.presenter.homepage.IShareView;
import com.garlanex.app.presenter.homepage.SharePresenterView;
import com.garlanex.app.ui.createproject.CutImageActivity;
import com.garlanex.app.ui.createproject.EditorDataUnit;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.alipay.AliPayCallback;
import com.garlanex.app.util.alipay.AliPayUtil;
import com.garlanex.app.util.imagecache.ImageLoader;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.util.string.StringUtil;
import com.garlanex.app.util.system.ScreenUtil;
import com.garlanex.app.util.view.ShareView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ShareActivity extends MakaCommonActivity implements ProjectManager.ProjectCallback,
		IShareView, ShareView.OnShareListener {
	/**
	 * Bundle keys for the paid flag, the order string and the order id, written in
	 * onSaveInstanceState and read back in onRestoreInstanceState.
	 */
	public static final String KEY_PAYED = "payed";
	public static final String KEY_PAY_ORDER = "payOrder";
	private static final String KEY_PAY_ORDER_ID = "payOrderId";
	/**
	 * Intent extra key that open() writes and onCreate reads the project from.
	 */
	public static final String KEY_MYPROJECT = "KEY_MYPROJECT";
	private final int FUNTION = 0;
	private final int INDUSTRY = 1;
	private Context mContext;
	private ShareView mShareView;
	private ShareView.Share mShareData;
	/**
	 * Platform remembered from onBeforeShare so that onProjectSaved and onAlipaySuccess can
	 * restart the same share later.
	 */
	private SHARE_MEDIA mCurrentShareMedia;
	private Intent mIntent;
	private MyProjectModel mMyProjectModel;
	private SharePresenterView mSharePresenterView = null;
	/**
	 * Left at -1, onUpdateSuccess() goes home after a save; any other value is handed to
	 * ShareView.shareProject instead.
	 */
	private int mIndex = -1;
	private ProjectManager mProjectManager;
	/**
	 * Becomes true only in onAlipaySuccess or from the restored bundle; onBeforeShare lets a share
	 * through only when it is set.
	 */
	private boolean mIsPaied;
	/**
	 * Cropped image taken from onNewIntent; onResume applies it and then clears it, so it is used
	 * once.
	 */
	private ToCutModel mImageModel;
	/** 查询订单支付结果. */
	private ACheckOrderPay mCheckOrderMission;
	/**
	 * Test-and-set guard so that only the first payment outcome of each attempt shows a toast or
	 * dialog; toAlipay resets it.
	 */
	boolean mAlipayReturned;
	/**
	 * Order string and id from ABuyTemplate; keeping them lets a retry reuse the order, and a
	 * non-empty id makes onResume check the server.
	 */
	String mPayOrder;
	String mPayOrderId;
	
	/**
	 * At most one pay dialog is kept; showPayDialog closes the previous one before building
	 * another.
	 */
	AlertDialog mPayDialog;
	/**保存是否保存成功*/
	private boolean mProjectSaved;
	private ImageLoader mImageLoader;

	/**
	 * Calls the base overload that takes a layout and a title instead of onCreate(Bundle), which
	 * is why the lint check is suppressed.
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		super.onCreate(savedInstanceState, R.layout.activity_share,
				R.string.maka_share);
		mSharePresenterView = new SharePresenterView((MakaCommonActivity) mContext);
		mSharePresenterView.setIShareView(this);
		
		mMyProjectModel = getIntent().getParcelableExtra(KEY_MYPROJECT);

	}

	@Override
	protected void initView() {
		super.initView();
		mShareView = (ShareView) findViewById(R.id.share_view);
		mShareView.setOnShareListener(this);
		mShareView.initData();
		mShareView.setShareInfo(mShareData);
		EditorDataUnit editorDataUnit = EditorDataUnit.getInstance();
		String coverThumb = editorDataUnit.mCorverThumbUrl;
		if (!TextUtils.isEmpty(coverThumb)) {
			mShareView.setCoverImage(coverThumb);
		}
		if (StringUtil.isEmpty(editorDataUnit.mShareContent)) {
			mShareView.mEditText.setText(editorDataUnit.getSelectedTemplate().getmContent());
		} else {
			mShareView.mEditText.setText(editorDataUnit.mShareContent);
		}
		if (StringUtil.isEmpty(editorDataUnit.mShareTitle)) {
			mShareView.mTitleTextView.setText(editorDataUnit.getSelectedTemplate().getmTitle());
		} else {
			mShareView.mTitleTextView.setText(editorDataUnit.mShareTitle);
		}
	}
	
	@Override
	public void onChangeImage(String apiUrl) {
		// Opens the picker at 100dp by 100dp; the cropped result comes back through onNewIntent,
		// not onActivityResult.
		PhotoBookActivity.open(this, ScreenUtil.dpToPx(100), ScreenUtil.dpToPx(100), 5);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("ShareActivity", "============onReStart");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.e("ShareActivity", "============onStart");
	}
	
	@Override
	protected void onResume() {
		Log.e("ShareActivity", "============onResume");
		super.onResume();
		//如果从选择图片前来,就更新图片
		if (mImageModel != null) {
			mShareView.setCoverImage(mImageModel);
		} else if (EditorDataUnit.getInstance().getSelectedTemplate().getmThumb() != null && TextUtils.isEmpty(mShareView.getInfo().imageUrl)) {
			mShareView.setCoverImage(EditorDataUnit.getInstance().getSelectedTemplate().getmThumb());
		}
		mIntent = null;
		mImageModel =null;
		
		// A stored order id means payment may have finished while the screen was hidden, so the
		// server is asked for the result.
		if (mPayOrderId != null && mPayOrderId.length() > 0) {
			checkPaySuccess();
		}
	}
	
	/** 
	 * 检查支付结果.
	 */
	private void checkPaySuccess() {
		if (mCheckOrderMission == null) {
			mCheckOrderMission = new ACheckOrderPay();
		}
		mCheckOrderMission.checkOrder(mPayOrderId, new ACheckOrderPay.CheckOrderPayCallback() {
			
			@Override
			public void onOrderCheckResult(boolean success) {
				Log.d("MakaCommonActivity", "========服务器订单结果:" + success);
				if (!mAlipayReturned) {
					mAlipayReturned = true;
					if (success) {
						onAlipaySuccess();
					} else {
						onAlipayFailed();
					}
				}
			}
			
			@Override
			public void onOrderCheckError() {
				Log.d("MakaCommonActivity", "========服务器订单结果未知");
				if (!mAlipayReturned) {
					mAlipayReturned = true;
					onAlipayFailed();
				}
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.e("ShareActivity", "============onPause");
	}

	@Override
	protected void onStop() {
		Log.e("ShareActivity", "============onStop");
		super.onStop();
	}

	@Override
	public boolean onBeforeShare(SHARE_MEDIA shareMedia) {
		boolean beforeShare = false;
		mCurrentShareMedia = shareMedia;
		if (EditorDataUnit.getInstance().needSave() && !mProjectSaved) {
			//保存并分享 , 如果保存成功的话就继续分享
			saveProject();
		} else {
			if (mIsPaied) {
				beforeShare = true;
			} else {
				//弹框,支付完了以后"分享"
				showPayDialog(false);
			}
		}
		return beforeShare;
	} 

	@Override
	public void onShareInfoChanged() {
		mProjectSaved = false;
		EditorDataUnit.getInstance().needSave(true);
	}
	//返回是否保存更新成功
	@Override
	public void onUpdateSuccess() {
		closeProgressDialog();
		// The -1 path clears the editor cache and returns to home tab 2 with a success toast.
		if (mIndex == -1) {//更新成功
			PresenterEditProjectView.clearCache();
			LiteHomeActivity.open(this, 2);
			ToastUtil.showNormalMessage(R.string.maka_save_success);
		} else {//从保存到分享的
			mShareView.shareProject(mIndex);
		}
	}
	//返回更新失败或保存失败
	@Override
	public void onUpdateFail() {
		ToastUtil.showNormalMessage(R.string.maka_save_fail);
	}
	
	/**
	 * 设置分享信息
	 */
	public void setShareMyProjectInfo(MyProjectModel model) {
		// Runs only while mShareData is null and fills only empty fields, so user edits survive.
		// Example: with a title already typed and an empty image, only the image and text come
		// from the model.
		if(mShareData == null){
			mShareView.initData();
			mMyProjectModel = model;
			ShareView.Info info = mShareView.getInfo();
			if(TextUtils.isEmpty(info.imageUrl))
				info.imageUrl = model.getmThumb();
			if(TextUtils.isEmpty(info.text))
				info.text = model.getmDescription();
			if(TextUtils.isEmpty(info.title))
				info.title = model.getmName();
			info.projectid = model.getmId();
			if (mShareView.getShare() == null) {
				mShareView.setShareInfo(ShareView.getShare(info));
			}
		}
		
	}

	/**
	 * Copies the share fields, including the QR code URL and project id, onto EditorDataUnit's
	 * project model and keeps that model in mMyProjectModel.
	 */
	private void getMyProject(ShareView.Info info) {
		MyProjectModel myProjectModel = EditorDataUnit.getInstance()
				.getMyProjectModel();
		mMyProjectModel = myProjectModel;
		mMyProjectModel.setmThumb(info.imageUrl);
		mMyProjectModel.setmDescription(info.text);
		mMyProjectModel.setmName(info.title);
		mMyProjectModel.setmId(info.projectid);
		mMyProjectModel.setmQRcodeImg(info.qrCodeUrl);
	}

	@Override
	protected void onDestroy() {
		Log.e("MakaCommonActivity", "======================onDestory");
		super.onDestroy();
		if (mShareView != null) {
			mShareView.onDestory();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to the share view's login handler, which needs them to finish Sina
		// sign-in.
		if (mShareView != null && mShareView.mShareOrLoad != null) {
			mShareView.mShareOrLoad.sinaLoadActivityForResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * A new order is requested only when none is cached; otherwise the cached order string goes
	 * straight to Alipay. A failed request reopens the dialog in retry mode.
	 */
	private void startPay() {
		closePayDialog();
		if (StringUtil.isEmpty(mPayOrder)) {
			showProgressDialog(getString(R.string.msg_order_loading));
			new ABuyTemplate(new ABuyTemplate.BuyTemplateCallback(){

				@Override
				public void onOrderTemplateSuccess(String getOrderInfo, String orderId) {
					Log.d("ShareActivity", "startPay.getOrderInfo=" + getOrderInfo + ", orderId=" + orderId);
					mPayOrder = getOrderInfo;
					mPayOrderId = orderId;
					closeProgressDialog();
					toAlipay(getOrderInfo);
				}

				@Override
				public void onError() {
					ToastUtil.showFailMessage(getString(R.string.msg_get_order_failed));
					closeProgressDialog();
					showPayDialog(true);
				}
				
			}).buyTemplateByAli(EditorDataUnit.getInstance().getSelectedTemplate().getmId());
		} else {
			toAlipay(mPayOrder);
		}
		
	
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.e("MakaCommonActivity", "======================onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// Order data is written only once payment is confirmed, so an order still pending is not
		// restored after recreation.
		if (mIsPaied) {
			outState.putBoolean(KEY_PAYED, true);
			outState.putString(KEY_PAY_ORDER, mPayOrder);
			outState.putString(KEY_PAY_ORDER_ID, mPayOrderId);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.e("MakaCommonActivity", "======================onRestoreInstanceState");
		mIsPaied = savedInstanceState.getBoolean(KEY_PAYED);
		mPayOrder = savedInstanceState.getString(KEY_PAY_ORDER);
		mPayOrderId = savedInstanceState.getString(KEY_PAY_ORDER_ID);
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * Resets the guard for this attempt. Client success is not trusted by itself: it triggers the
	 * server check, while a client error is reported directly and sets the guard so no second
	 * failure follows.
	 */
	final void toAlipay(String orderInfo) {
		mAlipayReturned = false;
		AliPayUtil.getInstance().pay(ShareActivity.this,
				orderInfo, new AliPayCallback() {

					@Override
					public void onPaySuccess() {
						Log.e("MakaCommonActivity", "====================onPaySuccess");
						checkPaySuccess();
					}

					@Override
					public void onPayError() {
						Log.e("MakaCommonActivity", "====================onPayError");
						mAlipayReturned = true;
						onAlipayFailed();
					}

				});
	}
	
	final void onAlipayFailed() {
		ToastUtil.showFailMessage(R.string.maka_pay_fail);
		showPayDialog(true);
	}
	
	/**
	 * Marks the user as paid, restarts the held share and changes the title bar so its right
	 * button leads back home.
	 */
	final void onAlipaySuccess() {
		ToastUtil.showSuccess(getString(R.string.msg_pay_success));
		mIsPaied = true;
		mShareView.startShare(mCurrentShareMedia);
		mBarView.getLeftView().setVisibility(View.GONE);
		mBarView.getRightView().setVisibility(View.VISIBLE);
		mBarView.setRightTextView(getString(R.string.maka_back_home));
	}
	
	/**
	 * The price is taken from the selected template's real price; again switches the button label
	 * to retry. The pay button goes to this activity's onClick, and the close button only
	 * dismisses the dialog.
	 */
	final void showPayDialog(boolean again) {
		closePayDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View content = getLayoutInflater().inflate(R.layout.view_pay_dialog, null);
		
		mPayDialog = builder.setView(content).create();
		((TextView)content.findViewById(R.id.message)).setText(Html.fromHtml(getString(
			R.string.msg_need_pay, EditorDataUnit.getInstance()
					.getSelectedTemplate()
					.getmRealPrice() + "")));
		TextView payButton = (TextView) content.findViewById(R.id.payButton);
		payButton.setOnClickListener(this);
		if (again) {
			payButton.setText(R.string.maka_pay_retry);
		} else {
			payButton.setText(R.string.maka_pay_now);
		}
		
		content.findViewById(R.id.close).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				mPayDialog.dismiss();
			}
		});
		mPayDialog.show();
	}
	
	private void closePayDialog() {
		if (mPayDialog != null && mPayDialog.isShowing()) {
			mPayDialog.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		case R.id.payButton:
			startPay();
			break;
		}
	}

	public static void open(Context context, MyProjectModel myProjectModel) {
		Intent intent = new Intent(context, ShareActivity.class);
		intent.putExtra(KEY_MYPROJECT, myProjectModel);
		context.startActivity(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//裁剪图片返回了图片model
		mImageModel = CutImageActivity.getData(intent);
		if (mImageModel == null) {
			Log.w("MakaCommonActivity", "onNewIntent image model is null");
		} else {
			Log.w("MakaCommonActivity", "onNewIntent image model =" + mImageModel);
			mIntent = intent;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Once paid, leaving the screen also opens the lite home screen.
		if (mIsPaied) {
			LiteHomeActivity.open(this);
			finish();
		}
	}
	
	@Override
	public void onRightButtonClick(View v) {
		super.onRightButtonClick(v);
		LiteHomeActivity.open(this);
		finish();
	}
	/** 是不是需要保存再分享 */
	private boolean saveProject() {
		boolean needSave = false;
		if (EditorDataUnit.getInstance().needSave()) {
			EditorDataUnit.getInstance().needSave(false);
			if (mProjectManager == null) {
				mProjectManager = new ProjectManager(ShareActivity.this);
			}
			showProgressDialog(getString(R.string.msg_project_saving));
			String data = EditorDataUnit.getInstance()
					.getStringData();
			TemplateModel mTemplateModel = EditorDataUnit
					.getInstance().getSelectedTemplate();
			MyProjectModel myProjectModel = EditorDataUnit
					.getInstance().getMyProjectModel();
			String thumb = mShareView.getInfo().imageUrl;
			if (mShareView.getShare() != null && mShareView.getShare().image != null) {
				thumb = mShareView.getShare().image.toString();
				if (TextUtils.isEmpty(thumb)) {
					thumb = mShareView.getInfo().imageUrl;
				}
			} else {
				thumb = EditorDataUnit.getInstance().mCorverThumbUrl;
			}
			if (myProjectModel == null
					|| TextUtils.isEmpty(myProjectModel.getmId())) {
				// Create sends the title and content as extra params, while update writes them
				// into the template model before its params are built.
				Map<String, String> params = ProjectManager.getCreateParam(
						mTemplateModel.getmId(), mTemplateModel, null);
				params.put("title", mShareView.getInfo().title);
				params.put("content", mShareView.getInfo().text);
				params.put("thumb", thumb);
				mProjectManager.createProject(data, params);
			} else {
				mTemplateModel.setmTitle(mShareView.getInfo().title);
				mTemplateModel.setmContent(mShareView.getInfo().text);
				Map<String, String> params = ProjectManager.getCreateParam(
						mTemplateModel.getmId(), mTemplateModel, null);
				params.put("thumb", thumb);
				mProjectManager.updateProject(myProjectModel.getmId(),
						myProjectModel.getmVersion(), data, params);
			}
			needSave = true;
		}
		return needSave;
	}

	/**
	 * Stores the returned project, fills in the share info, marks it saved and restarts the held
	 * share, which goes on to the payment check.
	 */
	private void onProjectSaved(MyProjectModel project) {
		EditorDataUnit.getInstance().setMyProjectModel(project);
		
		closeProgressDialog();
		setShareMyProjectInfo(project);
		EditorDataUnit.getInstance().needSave(false);
		mProjectSaved = true;
		mShareView.startShare(mCurrentShareMedia);
	}

	private void onProjectSaveFailed() {
		// Marks the project dirty again so the next share attempt retries the save.
		EditorDataUnit.getInstance().needSave(true);
		closeProgressDialog();
		ToastUtil.showFailMessage(R.string.maka_save_fail_try_again);
	}

	@Override
	public void onCreateSuccess(MyProjectModel project) {
		onProjectSaved(project);
	}

	@Override
	public void onCreateError() {
		onProjectSaveFailed();
		Log.d("MakaCommonActivity", "onCreateError");
	}

	@Override
	public void onUpdateSuccess(MyProjectModel project) {
		onProjectSaved(project);
	}

	@Override
	public void onUpdateError() {
		onProjectSaveFailed();
		Log.d("MakaCommonActivity", "onUpdateError");
	}

	@Override
	public void dispatchException() {
		super.dispatchException();
	}
}
