/*
 * Sends sign-in requests one at a time. signIn builds a RequestTask and runs it on the pool, and
 * the pending task stays in request until onGiftResult clears it. start and release register and
 * unregister this presenter under OBSERVER_SIGN.
 */
package cn.zenrevik.show.mod.signin;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.model2.AccountInfo;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.callback.GiftPanelCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

public class SignInPresenter implements GiftPanelCallback, SignInService {

	RequestTask request = null;
	
	@Override
	public void start() {
		ObserverManager.register(ObserverType.OBSERVER_SIGN, this);
	}

	@Override
	public void release() {
		ObserverManager.unregister(ObserverType.OBSERVER_SIGN, this);
	}

	@Override
	public void signIn(int signType, String roomId, String ownerId, String collegeId, String isAutoSign) {
		// While a task is pending, every signIn call is dropped, so no second request starts until
		// onGiftResult runs.
		if(request == null){
		// A non-null collegeId selects the monthly URL and handler type 2; null selects the plain
		// URL and type 1.
		if(collegeId != null){
			request = new RequestTask(LiveUrls.getSignInMonthUrl(String.valueOf(signType), roomId, ownerId, collegeId,isAutoSign), new SignInHandler(2));
		}else{
			request = new RequestTask(LiveUrls.getSignInUrl(String.valueOf(signType), roomId, ownerId), new SignInHandler(1));
		}
		KwThreadPool.runThread(request);
		}
	}
	

	@Override
	public AccountInfo getSignInResult() {
		return null;
	}

	@Override
	public void onGiftResult(ResultCode code, AccountInfo info, int type,
			int status) {
		request = null;
	}

}
