/*
 * The states a page can display, from loading and success to empty, error, no network and shade.
 */
package cn.zenrevik.show.ui.state;

public enum PageState {
    SUCCESS,FAILURE,LOADING,NET_UNAVAILABLE,ERROR,EMPTY,SHADE
}
