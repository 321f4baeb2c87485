/*
 * Hooks that Modules calls once when it creates a module and again at releaseAll.
 */
package cn.zenrevik.show.manager;

public interface ModuleLifecycle {
	
	/// 生命周期管理
	
	public void start();
	public void release();

}
