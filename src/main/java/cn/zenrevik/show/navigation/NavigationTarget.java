package cn.zenrevik.show.navigation;

/**
 * 定义导航目标的类型
 *
 */
public enum NavigationTarget {
	
	/**
	 * 导航结束，所有按需进行的逻辑处理必须以此为结尾
	 */
	NAVI_END,
	
	/**
	 * 主界面
	 */
	NAVI_BASE_ACTIVITY,
	
	/**
	 * 登录界面
	 */
	NAVI_LOGIN
}
