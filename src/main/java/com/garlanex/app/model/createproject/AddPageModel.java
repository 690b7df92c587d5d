package com.garlanex.app.model.createproject;

/**
 * 添加页面列表的一项
 */
public class AddPageModel {
}
