/*
 * One path step pairing a target with its parameters; both constructors start params empty.
 */
package cn.zenrevik.show.navigation;

public final class NavigationNode {
	
	public NavigationTarget target;
	public NavigationParams params;
	
	public NavigationNode() {
		super();
		params = new NavigationParams();
	}
	
	public NavigationNode( NavigationTarget target ) {
		this();
		this.target = target;
	}

}
