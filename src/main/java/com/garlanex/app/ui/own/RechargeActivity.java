/*
 * Runs a recharge screen where the user picks a preset amount from a grid or types a custom one,
 * and pays the chosen amount through Alipay. RechargePresenter fills the grid and reports amounts
 * back through refresh. The grid click handler, the text watcher and refresh all write the
 * mRechargeAmount label, and onClick reads that label back and parses it, so the label is the
 * state shared between choosing an amount and paying. initView must run before setViewData and
 * initData, because both use the views and the presenter it creates.
 */
package com.garlanex.app.ui.own;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlanex.app.R;
import com.garlanex.app.mission.own.ARecharge;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.presenter.own.ISetRechargeAmount;
import com.garlanex.app.presenter.own.RechargePresenter;
import com.garlanex.app.presenter.starthome.PresenterMainView;
import com.garlanex.app.util.activity.MakaCommonActivity;
import com.garlanex.app.util.alipay.AliPayCallback;
import com.garlanex.app.util.alipay.AliPayUtil;
import com.garlanex.app.util.remind.ToastUtil;
import com.garlanex.app.view.own.RechargeGridsView;

public class RechargeActivity extends MakaCommonActivity implements AdapterView.OnItemClickListener,ISetRechargeAmount {
    private TextView mAccount;
    /**
     * Whatever text was written here last decides the charge, because onClick drops the final
     * character and parses the rest as the order amount.
     */
    TextView mRechargeAmount;
    private Button mPay;
    EditText mRechargeOther;
    /**
     * Holds the custom amount input, and is visible only while the grid item whose money equals
     * maka_other_money is selected.
     */
    private LinearLayout mOther;
    private RechargePresenter mRechargePresenter;
    private ARecharge mARecharge;
    private RechargeGridsView gridView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_recharge, R.string.maka_recharge);
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        mAccount= (TextView) findViewById(R.id.account);
        mRechargeAmount= (TextView) findViewById(R.id.recharge_amount);
        mPay= (Button) findViewById(R.id.pay);
        mOther= (LinearLayout) findViewById(R.id.other);
        mRechargeOther= (EditText) findViewById(R.id.recharge_other);
        gridView= (RechargeGridsView) findViewById(R.id.gridView);
        // The activity is passed both as the context and as the ISetRechargeAmount listener, so
        // amounts from the presenter arrive through refresh.
        mRechargePresenter=new RechargePresenter(this,gridView,this);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        // Third-party logins show the uid with a MAKA_ prefix, and other users see their email.
        if(new PresenterMainView(this).isUserThirdLoad()){
            mAccount.setText("MAKA_"+UserManager.getInstance().getUserModel().getmUid());
        }else
        {
            mAccount.setText(UserManager.getInstance().getUserModel().getmEmail());
        }

        // The pay button is handled by this activity's onClick.
        mPay.setOnClickListener(this);
        mRechargeOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // The raw text set just below is always replaced by one of the branches, so typing
               // 5 leaves the label as 5 followed by maka_zero_2.
               String string= s.toString();
                int length=s.toString().length();
                mRechargeAmount.setText(string);
                // a lone leading "0" is not accepted as custom amount
                if(length==1&&mRechargeOther.getText().toString().equals("0"))
                {
                    // Clearing the field fires this watcher again with empty text, and that call
                    // takes the length-zero branch.
                    mRechargeOther.setText("");
                    mRechargeAmount.setText(getString(R.string.maka_zero_1));
                }else if(mRechargeOther.getText().length()==0)
                {
                    mRechargeAmount.setText(getString(R.string.maka_zero_1));
                }else
                {
                    mRechargeAmount.setText(mRechargeOther.getText()+getString(R.string.maka_zero_2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    protected void initData() {
        super.initData();
        // Asks the presenter to load the preset amounts into the grid, then attaches the item
        // click handler.
        mRechargePresenter.getAmount();
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears every existing mark so that only one item stays selected; it loops over the
        // adapter count, which must match the size of gridView.getList().
        for(int i=0;i<parent.getCount();i++){
            if(gridView.getList().get(i).ismSelect())
            {
                gridView.getList().get(i).setmSelect(false);
            }
        }
        gridView.getList().get(position).setmSelect(true);

        ((BaseAdapter)parent.getAdapter()).notifyDataSetChanged();
        // The other-amount item shows the input and reuses any text already typed, so 30 gives 30
        // followed by maka_zero_2; a preset item hides the input and shows its money followed by
        // maka_money.
        if(gridView.getList().get(position).getmMoney().equals(getString(R.string.maka_other_money)))
        {
            mOther.setVisibility(View.VISIBLE);
            if(mRechargeOther.getText().toString().isEmpty())
            {
                mRechargeAmount.setText(getString(R.string.maka_zero_1));
            }else
            {
                mRechargeAmount.setText(mRechargeOther.getText()+getString(R.string.maka_zero_2));
            }
        }else
        {
            mOther.setVisibility(View.GONE);
            mRechargeAmount.setText(gridView.getList().get(position).getmMoney()+getString(R.string.maka_money));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.pay:
                // A new ARecharge is created on each tap; only a successful order reaches Alipay,
                // and only a successful payment shows a toast.
                mARecharge=new ARecharge(new ARecharge.GetOrderCallback() {
                    @Override
                    public void onGetOrderSuccess(String orderInfo) {
                        AliPayUtil.getInstance().pay(RechargeActivity.this, orderInfo, new AliPayCallback() {
                            @Override
                            public void onPaySuccess() {
                                ToastUtil.showNormalMessage(R.string.maka_recharge_success);
                            }

                            @Override
                            public void onPayError() {

                            }
                        });
                    }

                    @Override
                    public void onNetWorkError() {

                    }

                    @Override
                    public void onServiceError() {

                    }
                });
                // The amount comes from the label and not from the input or the grid, so a label
                // of 50 followed by its unit sends 50.0.
                String amount=mRechargeAmount.getText().toString();
                // the shown amount ends with a one-character currency unit
                float mAmount=Float.parseFloat(amount.substring(0,amount.length()-1));
                mARecharge.getAliPayOrder(mAmount);
                break;
        }
    }


    @Override
    public void refresh(String money) {
        mRechargeAmount.setText(money+getString(R.string.maka_money));
    }
}
