/*
 * Forwards messages to a listener held only weakly; once the listener is collected, handleMessage
 * drops messages, so callers must keep their own strong reference to it.
 */
package cn.zenrevik.show.ui.common;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用Handler
 * 弱引用不会影响到正常的GC垃圾回收
 */
public class WeakHandler extends Handler{
	
	public interface MessageListener{
		void onMessage(Message msg);
	}
	private WeakReference<MessageListener> listenerRef;
	/**
	 * The implicit super() binds this handler to the calling thread's Looper, so it must be
	 * created on a thread that has one.
	 */
	public WeakHandler(MessageListener listener) {
		listenerRef=new WeakReference<WeakHandler.MessageListener>(listener);
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		MessageListener listener=listenerRef.get();
		if(listener!=null){
			listener.onMessage(msg);
		}
	}

}
