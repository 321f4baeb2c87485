/*
 * Runs a multi-step navigation path kept in static state: dispatchNext hands each node in order to
 * the first listener whose target matches. currentIndex is the next node to run, with -1 meaning
 * none is active; when no listener exists for a node, the walk pauses there until addListener
 * brings one.
 */
package cn.zenrevik.show.navigation;

import android.content.Intent;

import java.util.LinkedList;

public final class Navigator {
	
	private static LinkedList<NavigationListener> listeners = new LinkedList<NavigationListener>();
	
	private static int currentIndex = -1;
	private static NavigationPath currentPath;
	
	public static NavigationPath pathFor( Class<?> cls ) {
		return new NavigationPath( cls );
	}
	
	public static NavigationPath pathFor( String path ) {
		return new NavigationPath( path );
	}
	
	public static void addListener( NavigationListener listener ) {
		if( !listeners.contains( listener )) {
			listeners.add(listener);
		}
		// Resumes a path paused on this listener's target.
		dispatchNext();
	}
	
	public static void removeListener( NavigationListener listener ) {
		listeners.remove( listener );
	}
	
	public static void copyNavigationParams( Intent src, Intent dest ) {
		String navParas = src.getStringExtra("__NAVIGATE_PARAS_KEY");
		if( navParas == null ) {
			return; 
		}
		// Moved, not copied, so only dest carries the path on.
		src.removeExtra("__NAVIGATE_PARAS_KEY");
		dest.putExtra("__NAVIGATE_PARAS_KEY", navParas);	
	}
	
	public static boolean restoreNavigation( Intent intent ) {
		
		if( intent == null ) {
			return true;
		}
		
		String serializedPath = intent.getStringExtra("__NAVIGATE_PARAS_KEY");
		if( serializedPath == null ) {
			return false;
		}
		// Removed so the same intent cannot replay the path.
		intent.removeExtra("__NAVIGATE_PARAS_KEY");
		
		currentPath = pathFor(serializedPath);
		currentIndex = 0;
		dispatchNext();
		return true;
	}
	
	public static void resetIndex() {
		currentIndex = -1;
	}
	
	public static void clear() {
		resetIndex();
		currentPath = null;
	}
	
	public static NavigationPath getCurrentPath(){
		return currentPath;
	}
	
	private static void dispatchNext() {
	
		if( currentIndex < 0 ) {
			return;
		}
		
		final int nodeCount = currentPath.nodeCount();
		while( currentIndex < nodeCount) {
			
			NavigationNode node = currentPath.getNode(currentIndex);
			// Advanced first so next names the following node: with two nodes, the second one sees
			// NAVI_END.
			++currentIndex;
			
			boolean proceed = false;
			for( NavigationListener listener : listeners ) {
				if( listener.getTarget() == node.target ) {
					NavigationTarget next = currentIndex < nodeCount ? currentPath.getNode(currentIndex).target : NavigationTarget.NAVI_END;
					if( !listener.onNavigate(currentPath, next, node.params) ) {
						// 阻止进一步的导航
						resetIndex();
						return;
					}
					proceed = true;
					break;
				}
			}
			
			if(!proceed) {
				// Steps back so this node runs again once its listener is added.
				--currentIndex;
				break;
			}
			// A listener that called resetIndex or clear ends the walk here.
			if(currentIndex < 0) break;
		}
	}

}
