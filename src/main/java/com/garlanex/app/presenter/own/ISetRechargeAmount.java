/*
 * View callback that receives the recharge amount text to display.
 */
package com.garlanex.app.presenter.own;

public interface ISetRechargeAmount {
    public void refresh(String mTextAmount);
}
