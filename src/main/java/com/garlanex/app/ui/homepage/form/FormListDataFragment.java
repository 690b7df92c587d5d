/*
 * Fragment version of the sign-up form list for one project. It inflates the list layout, builds a
 * SeeSignUpPresenter over the list view and requests that project's forms. A tap clears the
 * entry's red value and opens its detail screen. A delete request asks for confirmation in a
 * dialog and sends the delete through the presenter for the remembered entry. The String data
 * callback then hides that same entry and removes it from the list.
 */
package com.garlanex.app.ui.homepage.form;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanex.app.R;
import com.garlanex.app.model.homepage.form.SeeSignUpModel;
import com.garlanex.app.presenter.homepage.form.SeeSignUpPresenter;
import com.garlanex.app.util.activity.BaseFragment;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.activity.OnViewDataListener;
import com.garlanex.app.util.remind.RemindAlertDialog;
import com.garlanex.app.view.homepage.form.SeeSignUpListView;

import java.util.List;

public class FormListDataFragment extends BaseFragment implements SeeSignUpPresenter.OnSeeSignUpListener, OnItemSeeSignUpClickListener, OnViewDataListener<String> {

    private SeeSignUpListView mSeeSignUpListView;
    SeeSignUpPresenter mSeeSignUpPresenter;
    /**
     * Set only through newInstance and setmProjectId, not through the arguments bundle, so it is
     * held only by this object.
     */
    private String mProjectId;
    private View mView;
    private RemindAlertDialog mDeleteAlert;
    /**
     * Holds the entry picked for deletion. It is kept in a field because both the reused dialog
     * listener and the later setData callback act on it.
     */
    SeeSignUpModel mSeeSignUpModel;

    public static FormListDataFragment newInstance(String pProjectId) {
        FormListDataFragment seeSignUpFragment = new FormListDataFragment();
        seeSignUpFragment.setmProjectId(pProjectId);
        return seeSignUpFragment;
    }

    public void setmProjectId(String mProjectId) {
        this.mProjectId = mProjectId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is recreated, so the presenter is
        // built and the forms are requested only on the first call. Later calls first detach the
        // view from its old parent, since Android will not add a view that already has a parent.
        if (mView == null) {
            mView = View.inflate(getContext(), R.layout.activity_see_sign_up, null);
            initView();
            initData();
        } else {
            removeParent(mView);
        }
        return mView;
    }


    private void initView() {
        mSeeSignUpListView = (SeeSignUpListView) mView.findViewById(R.id.seeSignUp);
        mSeeSignUpPresenter = new SeeSignUpPresenter((MakaCommonActivity) getActivity(), this, mSeeSignUpListView);

    }

    private void initData() {
        mSeeSignUpListView.setmItemSeeSignUpClickListener(this);
        mSeeSignUpPresenter.getSeeSignUpFormInfo(mProjectId);
    }

    @Override
    public void onItemClick(SeeSignUpModel pSeeSignUpModel) {
        // Red is set to "0" and the list redrawn before getRed() is read, so the detail screen is
        // opened with the value read after that reset.
        pSeeSignUpModel.setRed("0");
        mSeeSignUpListView.notifyDataSetChanged();
        FormDetailedListActivity.open(getActivity(), pSeeSignUpModel.getTitle(), pSeeSignUpModel.getForm_id(), pSeeSignUpModel.getRed());
    }

    @Override
    public void deleteItem(SeeSignUpModel pSeeSignUpModel) {
        mSeeSignUpModel = pSeeSignUpModel;
        // The dialog is built once and then reused. Its listener reads mSeeSignUpModel at click
        // time, so it acts on the latest entry passed in, not the first one.
        if (mDeleteAlert == null) {
            mDeleteAlert = new RemindAlertDialog(getActivity(), new int[]{R.string.maka_cancel, R.string.maka_ok}, R.string.maka_empty, R.string.maka_is_delete_form,
                    new RemindAlertDialog.OnClickListener() {
                        @Override
                        public void onRemindItemClick(int index, int id) {
                            // Only index 2 sends the delete; any other index does nothing here.
                            if (index == 2) {
                                mSeeSignUpPresenter.deleteForms(mSeeSignUpModel.getForm_id());
                            }
                        }
                    });
        }
        mDeleteAlert.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setData(String pString) {
        // The String result callback acts on the entry stored by deleteItem: it is flagged as not
        // displayed and removed from the list view. It expects deleteItem to have run first.
        mSeeSignUpModel.setDisplay("false");
        mSeeSignUpListView.remove(mSeeSignUpModel);
    }

    @Override
    public void setData(List<SeeSignUpModel> pSeeSignUpPListModelList) {

    }
}
