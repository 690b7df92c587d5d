/*
 * Builds an interactive form as a stack of bordered text rows, one per question in the presenter's
 * form data, followed by a submit button. setData reads the qlist and form colour from
 * mPresenterMakaView, lays out the rows and the button, and makes sure a form id exists. getData
 * walks the rows back, writing each row's uid and plain text into the qlist entry it was built
 * from, then records the button label and colour. The border colour is held in mFormColor and
 * applied to every row and the button by setFormBorderColor. Row views and the button are reused
 * across setData calls rather than recreated.
 */
package com.garlanex.app.view.createproject.makaview;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.model.createproject.BaseDataModel;
import com.garlanex.app.model.createproject.BaseItemDataModel;
import com.garlanex.app.model.createproject.FormModel;
import com.garlanex.app.model.createproject.FormViewDataModel;
import com.garlanex.app.model.createproject.FormsModel;
import com.garlanex.app.model.createproject.TextViewDataModel;
import com.garlanex.app.util.system.SystemUtil;
import com.garlanex.app.view.createproject.util.MakaUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 互动表单
 * 
 *
 */
public class MakaFormView extends MakaGroupView {

    // TextView 列表
    private List<MakaTextView> mMakaTextViews = new ArrayList<MakaTextView>();

    // 按钮
    private MakaButtonView mMakaButtonView = null;

    // 表单Model
    private FormsModel mFormsModel;

    // 边框颜色
    private int mFormColor = Color.WHITE;

    public MakaFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MakaFormView(Context context) {
        super(context);
    }

    @Override
    public void setData(BaseDataModel dataModel) {
        super.setData(dataModel);
        mFormColor = mPresenterMakaView.getFormColor();
        initChildView(mPresenterMakaView.getFormViewDataModel().getQlist());
        // mFormsModel is built only once, so later setData calls keep the first form id.
        if (mFormsModel == null) {
            mFormsModel = new FormsModel();
            String formid = mPresenterMakaView.getFormViewDataModel().getFormid();
            // A missing or empty id is replaced by the current time in milliseconds followed by
            // SystemUtil.getRandom(1000). It is stored back in the presenter's data so later reads
            // see the same id.
            if (formid == null || formid.length() == 0) {
                formid = String.valueOf(new Date().getTime()) + SystemUtil.getRandom(1000);
                mPresenterMakaView.getFormViewDataModel().setFormid(formid);
            }
            mFormsModel.setFormid(formid);
        }
        setOnNoEdit();
    }

    /**
     * Copies each row's uid and plain text back into the qlist entry the row was built from. Each
     * call appends mFormsModel to the presenter's form list
     * again.
     */
    @Override
    public String getData() {
        List<FormModel> formModels = mPresenterMakaView.getFormViewDataModel().getQlist();
        for (int i = 0; i < mMakaTextViews.size(); i++) {
            // Each row's mFormModel is the qlist entry assigned in initFormChild, so this updates
            // the qlist in place. The cast expects rows built from the TextViewDataModel that
            // getBaseItemModel returns.
            getFormModel(mMakaTextViews.get(i).mFormModel, (TextViewDataModel) mMakaTextViews.get(i).getBaseItemModel());
        }

        // Whatever text the button currently holds becomes the saved button label. This needs
        // setData to have run, since mMakaButtonView is created there.
        TextViewDataModel baseItemDataModel = (TextViewDataModel) mMakaButtonView.getBaseItemModel();
        FormViewDataModel formViewDataModel = mPresenterMakaView.getFormViewDataModel();
        formViewDataModel.setBtn_name(baseItemDataModel.getCon());
        formViewDataModel.setFormcolor(MakaUtil.getColorARGBString(mFormColor));
        mFormsModel.setFields(formModels);
        mActivity.getPresenterView().getFormListModel().add(mFormsModel);
        return super.getData();
    }

    public FormsModel getFormsModel() {
        return mFormsModel;
    }

    /**
     * Builds a row for each qlist entry whose id MakaUtil.getInteger turns into a non-zero value.
     * A skipped entry still keeps its slot, so its vertical position is left empty. The button is
     * placed after all entries, with skipped entries included in the count.
     */
    private void initChildView(List<FormModel> formModels) {
        for (int i = 0; i < formModels.size(); i++) {
            String str = formModels.get(i).getName();
            int id = MakaUtil.getInteger(formModels.get(i).getId());
            if (id != 0)
                initOneForm(i, str);
        }
        initButton(formModels.size());

    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Do nothing
    }

    private void initButton(int size) {
        // An empty saved label falls back to "提交", and the button takes the form colour as its
        // background instead of white.
        String btn_name = mPresenterMakaView.getFormViewDataModel().getBtn_name().length() == 0 ? "提交" : mPresenterMakaView.getFormViewDataModel().getBtn_name();
        TextViewDataModel btnDataModel = getBaseItemModel(size, btn_name, mPresenterMakaView.getFormViewDataModel().getFormcolor());
        btnDataModel.setFtcolor("#FFFFFFFF");
        btnDataModel.setTextalign("center");
        btnDataModel.setTextvalign("middle");
        // The button sits 20 below the last row slot. With 3 entries the rows use tops 0, 100 and
        // 200, and the button top is 20 + 3 * 100 = 320.
        btnDataModel.setTop(String.valueOf(20 + size * 100));
        initButton(btnDataModel);
    }

    private void initButton(BaseItemDataModel baseItemDataModel) {
        // The button view is created once and reused, but it gets the presenter's form data and a
        // fresh model on each call.
        mMakaButtonView = mMakaButtonView == null ? new MakaButtonView(getContext()) : mMakaButtonView;
        mMakaButtonView.mFormViewDataModel = mPresenterMakaView.getFormViewDataModel();
        setFormSize(mMakaButtonView);
        mMakaButtonView.setData(baseItemDataModel);
        mMakaButtonView.setOnSelectClickLister(this);
        addView(mMakaButtonView);
        setTextViewLine(mMakaButtonView);
        setTextCenter(mMakaButtonView);
    }

    /**
     * Input rows get a white background and a prepara value of "10".
     */
    private void initOneForm(int position, String content) {
        TextViewDataModel dataModel = getBaseItemModel(position, content, "#FFFFFFFF");
        dataModel.setPrepara("10");
        initFormChild(position, dataModel);
    }

    private void initFormChild(int position, BaseItemDataModel baseItemDataModel) {
        MakaTextView makaTextView = getMakaTextView(position);
        // Binds the row to the qlist entry at the same position; getData later writes the edited
        // text back through this reference.
        makaTextView.mFormModel = mPresenterMakaView.getFormViewDataModel().getQlist().get(position);
        makaTextView.setOnSelectClickLister(this);
        setFormSize(makaTextView);
        makaTextView.setData(baseItemDataModel);
        setTextViewLine(makaTextView);
        setTextCenter(makaTextView);
    }

    private void setTextCenter(MakaTextView makaTextView) {
        TextView textView = makaTextView.getTextView();
        if (textView != null) {
            if (makaTextView instanceof MakaButtonView)
                textView.setGravity(Gravity.CENTER);
            else
                textView.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Keeps each row to one line and cuts overflow text with an ellipsis at the end, so a long
     * label cannot grow past the fixed-height row.
     */
    private void setTextViewLine(MakaTextView makaTextView) {
        TextView textView = makaTextView.getTextView();
        if (textView != null) {
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    private void setFormSize(MakaTextView makaTextView) {
        makaTextView.setViewHeight(80.0F);
    }

    /**
     * Common row model: height 80 in slots 100 apart (position 2 gets top "200"), full form width,
     * and a form-colour border 2 wide with radius 6. It also sets font size 30 and uid position +
     * 1, so the first row has uid "1".
     */
    private TextViewDataModel getBaseItemModel(int position, String content, String bgcolor) {
        TextViewDataModel dataModel = new TextViewDataModel();
        dataModel.setH("80");
        dataModel.setW(mPresenterMakaView.getFormViewDataModel().getW());
        dataModel.setBgcolor(bgcolor);
        dataModel.setBorder_color(mPresenterMakaView.getFormViewDataModel().getFormcolor());
        dataModel.setBorder_width("2");
        dataModel.setBorder_style("solid");
        dataModel.setBorderradius("6");
        dataModel.setTop(String.valueOf(position * 100));
        dataModel.setFtsize("30");
        dataModel.setTextvalign("middle");
        dataModel.setFtcolor("#B39B9B9B");
        dataModel.setLeft("0");
        dataModel.setCon(content);
        dataModel.setUid(String.valueOf(position + 1));
        dataModel.setOpacity("1");
        return dataModel;
    }

    private void getFormModel(FormModel formModel, TextViewDataModel baseItemDataModel) {
        formModel.setId(baseItemDataModel.getUid());
        // Html.fromHtml strips any markup in the row's content, so the qlist name holds plain
        // text.
        formModel.setName(Html.fromHtml(baseItemDataModel.getCon()).toString());
    }

    private MakaTextView getMakaTextView(int position) {
        MakaTextView makaTextView = null;
        if (position < mMakaTextViews.size()) {
            makaTextView = mMakaTextViews.get(position);
        } else {
            makaTextView = new MakaTextView(getContext());
            addView(makaTextView);
            mMakaTextViews.add(makaTextView);
        }
        return makaTextView;
    }

    @Override
    public int getType() {
        return 17;
    }

    @Override
    public String getTypeName() {
        return this.getResources().getText(R.string.maka_form).toString();
    }

    @Override
    protected void setBorderHeightSize(int height) {
        // 去掉点击时的边框变化
    }

    @Override
    public String getPushBackValues() {
        return mPresenterMakaView.getFormViewDataModel().getSucmsg();
    }

    @Override
    public void setPushBackValues(String values) {
        super.setPushBackValues(values);
    }

    @Override
    public int getViewHeight() {
        // Fixed height that matches the 80-high rows, converted from web units, instead of the
        // selected child's height that MakaGroupView would report.
        return (int) MakaUtil.getWebToNativeSize("80");
    }

    @Override
    public void setBorderColor(int color) {
        // Passes the colour to the presenter and also repaints the rows and the button here.
        mPresenterMakaView.setFormBorderColor(color);
        setFormBorderColor(color);
    }

    @Override
    protected void setAlphas(BaseDataModel dataModel) {
        // A missing or empty opacity leaves the view's alpha unchanged; otherwise alpha is 1 minus
        // what MakaUtil.getAlpha returns for it.
        String opacity = dataModel.getOpacity();
        if (opacity == null || opacity.length() == 0)
            return;
        setAlpha(1 - MakaUtil.getAlpha(dataModel.getOpacity()));
    }

    @Override
    public int getBorderColor() {
        return mFormColor;
    }

    public void setFormBorderColor(int color) {
        mFormColor = color;
        for (MakaTextView makaTextView : mMakaTextViews)
            makaTextView.setBorderColor(color);
        // The button is both filled and outlined with the colour, which matches the background
        // initButton gives it; mMakaButtonView must already exist.
        mMakaButtonView.setViewBackgroundColor(color);
        mMakaButtonView.setBorderColor(color);
    }

}
