package com.garlanex.app.util.http;

/**
 * 请求Action接口
 */
public interface HttpAction {
	//广告接口
	public static final String V2_BANNER = "app/v2/banners";

	// 广告左图标
	public static final String BANNER_MODEL = "app/banners/";

	// 热门模板
	public static final String HOT_MODEL = "app/publicEvents/";

	// 主题分类
	public static final String TOPIC_MODEL = "app/template/";

	// 公共模板
	public static final String DESIGN_COMMON_MODEL = "app/commonCategories/";

	// 模板库分类列表
	public static final String DESIGN_NORMAL_MODEL = "app/templates/";

	// 特殊行业内容
	public static final String DESIGN_MODEL = "app/specialCategories/";

	// 音乐列表
	public static final String MUSIC_ALL = "app/musicCategories/";

	// 标签列表
	public static final String LABEL_MODEL = "app/tagCategories/";

	// 图片接口
	public static final String PICTURES = "app/pictureIndex2/";

	// 图片2级列表接口
	public static final String PICTURES_LIST = "app/pictures/";

	// 背景海报图片接口
	public static final String PICTURES_BACKGROUND = "app/pictures?cateId=61";

	// 注册接口
	public static final String REGISTER = "app/user/register/";

	// 注册接口（V4）
	public static final String REGISTER_V4 = "app/v4/user/register";

	// 验证码获取地址
	public static final String PUB_VERIFY = "app/verifycode/";
	
	// 获取更新地址
	public static final String UPDATE = "app/config?platform=android";

	// 绑定手机验证码
	public static final String PRI_VERIFY = "app/user/bind_verify";

	// 标题样式
	public static final String TEMPLATE_LABEL = "app/tags";

	// 修改密码
	public static final String FORGET_PASSWORD = "app/user/password/";

	// 修改密码修改成功
	public static final String MODIFY_PASSWORD = "app/user/resetPassword";

	// 登录
	public static final String LOGIN = "app/user/login/";

	// 创建项目
	public static final String CREATE_PROJECT = "app/event/";

	// 创建项目(V4)
	public static final String CREATE_PROJECT_V4 = "app/v4/event/";

	// 复制创建项目
	public static final String COPY_PROJECT = "app/copyEvent/";

	// 我的项目(第一次)
	public static final String MY_PROJECT = "app/events/";

	// 我的项目(刷新,下拉算出来的page=>pageNumber)
	public static final String MY_PROJECT_NEW = "app/events2/";

	// 意见反馈信息
	public static final String USER_FEEDBACK = "app/suggestion/";

	// 个人中心信息
	public static final String USER_MESSAGE = "app/user/";

	// 获取新闻信息
	public static final String NOTICE_NEWS = "app/notice";

	// 获取个人购买履历
	public static final String BUYHISTORY = "app/v4/orders";

	// 获取绑定微信或QQ手机号
	public static final String BIND_PHONE = "app/user/bind_phone";

	// 获取个人充值履历
	public static final String RECHARGEHISTORY = "app/v4/recharge";
	
	// 生成充值ID
	public static final String RECHARGE = "app/recharge";

	// 购买模版
	public static final String BUY_TEMPLATE = "app/payBuyTemplate/";

	// 获取模板商店列表
	public static final String TEMPLATE_LIST = "app/storeTemplates";
	
	// 获取推荐模板信息
	public static final String RECOMMEND_TEMPLATE = "app/storeTemplates?perPage=3&pageNumber=0&order=hot&cateId=0";

	// 获取模板内容详情
	public static final String TEMPLATE_DETAIL = "app/buyTemplateDetails/";

	// 获取模板购买状态
	public static final String TEMPLATE_STATE = "app/buyTemplate/status/";

	// 余额支付并购买模板
	public static final String BALANCE_BUY_TEMPLATE = "app/buyTemplate/";

	// 更新表单数据列表
	public static final String CHANGE_FORM_DATA_LIST = "app/formData/";

	// 任意图片接口（移动端通过此接口上传图片，返回图片Url供表单上传使用）
	public static final String FORM_USER_INFO = "app/form/";

	// 表单总览
	public static final String FORM_TOTAL = "app/forms/";

	// 隐藏表单
	public static final String DELETE_FORM = "app/hideForm";

	// Visit历史信息
	public static final String GET_VISIT = "app/datastorySnapshot/";

	// 友盟推送
	public static final String UMENG_NOTICE = "app/umengNotice";

	// 获取阿里云
	public static final String ALI_STS = "api/ossSts2";

	// 获取阿里云(V4)
	public static final String ALI_STS_V4 = "app/v4/sts";

	// 更新模板
	public static final String UPDATE_TEMPLATE = "app/updateTemplate";

	// 第三方联合登录认证
	public static final String THIRD_PARTY_LOGIN = "app/user/thirdPartyLogin";

	// 我的模版（我的最爱）
	public static final String MINE_TEMPLATE = "api/events?eventType=template";
	
	// 获取套装列表
	public static final String SUITE_TEMPLATE_LIST = "app/suite/template/store";
	
	// 创建套装作品
	public static final String CREATE_PROJECT_SUITE = "app/suite/event";
	
	// 编辑套装作品
	public static final String EDIT_PROJECT_SUITE = "app/suite/event/";
	
	// 主题列表
	public static final String SUBJECT_LIST = "app/topic";
	
	// 引导页新建模板
	public static final String NEW_GUIDE_PROJECT_TO = "app/eventToUser";
	
	// 新手引导创建新建
	public static final String CREATE_PROJECT_NEW_GUIDE = "app/startupEvent";
	
	// 获取用户信息(用户id,皮肤,背景音乐地址)
	public static final String USER_CONFIG = "app/v4/resource/config";
	
	// 用户云图片列表信息
	public static final String MY_CLOUD_PICTURES = "app/cloudPictures";
	
	// 编辑已创建主题
	public static final String EDIT_PROJECT_V4 = "app/v4/event/";
	
	// 用户协议
	public static final String USER_PROTOCOL = "http://www.vendor.example/home/UserAgreement.html";

	// 重置密码的方法
	public static final String RESET_PASSWORD_PHONE = "app/v4/user/password";

	// 获取Bing搜索图片的Key
	public static final String GET_BING_SEARCH_KEY = "app/BingSearchKey";

	// 用户资源持久化
	public static final String PUT_CLOUD = "app/v4/resource";
	
	// 获取项目详情
	public static final String PROJECT_DATA_V4 = "app/v4/event/data/";
	
	// 获取模板详情
	public static final String TEMPLATE_DATA_V4 = "api/v4/template/data/";

	// 判断是否有新通知新闻
	public static final String HOME_NOTICE = "app/hasNotice";
}
