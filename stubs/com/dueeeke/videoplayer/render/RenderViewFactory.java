// Stand-in for the DKPlayer library (com.dueeeke.videoplayer, not served): makes the render view.
package com.dueeeke.videoplayer.render;

import android.content.Context;

public abstract class RenderViewFactory {
    public abstract IRenderView createRenderView(Context context);
}
