/*
 * Callback contract for removing a given MakaOperateView and for adding a view by customized page
 * id.
 */
package com.garlanex.app.view.createproject.makainterface;

public interface MakaOperateIDUCSView {
   /**
     * 删除一个view
     */
    public void deleteMakaView(MakaOperateView makaView);

    /**
     * 添加一个view
     * @param customizedPageId
     */
    public void addMakaView(String customizedPageId);

}
