/*
 * Module contract for sign-in: signIn starts a request for a room and owner, and getSignInResult
 * gives the sign-in result info.
 */
package cn.zenrevik.show.mod.signin;

import cn.zenrevik.show.base.model2.AccountInfo;
import cn.zenrevik.show.manager.ModuleLifecycle;

public interface SignInService extends ModuleLifecycle {

	void signIn(int signType, String roomId, String ownerId, String collegeId, String isAutoSign);
	
	/**
	 * 获取签到结果信息
	 * 
	 * @return
	 */
	AccountInfo getSignInResult();

}
