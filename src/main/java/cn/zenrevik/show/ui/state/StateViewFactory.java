package cn.zenrevik.show.ui.state;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Supplies the view for each non-success page state; each method inflates with the given inflater.
 */
public interface StateViewFactory {

    /** load view */
    View createLoadingView(LayoutInflater inflater);

    /** empty view */
    View createEmptyView(LayoutInflater inflater);

    /** error view */
    View createErrorView(LayoutInflater inflater);

    /** network unavailable view */
    View createNetUnavailableView(LayoutInflater inflater);

    /** shade view */
    View createShadeView(LayoutInflater inflater);

}
