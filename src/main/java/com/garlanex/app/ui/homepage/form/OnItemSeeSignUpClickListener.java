/*
 * Callbacks a form list row raises: one when an entry is tapped and one when deleting an entry is
 * requested.
 */
package com.garlanex.app.ui.homepage.form;

import com.garlanex.app.model.homepage.form.SeeSignUpModel;

public interface OnItemSeeSignUpClickListener {

    /**
     * item点击事件
     */
    void onItemClick(SeeSignUpModel pSeeSignUpModel);

    /**
     * 删除
     */
    void deleteItem(SeeSignUpModel pSeeSignUpModel);
}
