/*
 * Navigator calls onNavigate only on the first registered listener whose getTarget equals the
 * node's target; later matches are skipped.
 */
package cn.zenrevik.show.navigation;

public interface NavigationListener {
	/**
	 * 返回关心的目标
	 * @return 关心的目标
	 */
	NavigationTarget getTarget();
	
	/**
	 * 到达目标时应该做的事
	 * @param path 当前的导航路径
	 * @param next 下一个将要到达的目标，如果当前是路径中最后一个点，就会是 NAVI_END
	 * @param params 传递给当前目标的参数
	 * @return 当前目标如果被成功执行了，就返回true，允许继续下一个导航，否则就返回false，阻止下一个导航
	 */
	boolean onNavigate( NavigationPath path, NavigationTarget next, NavigationParams params );
}
