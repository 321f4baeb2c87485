// Stand-in for the Curtain guide library (com.qw.curtain.lib), which is not served: what a step of
// a guide flow may do.
package com.qw.curtain.lib.flow;

import android.view.View;

public interface CurtainFlowInterface {
    <T extends View> T findViewInCurrentCurtain(int id);

    void push();

    void finish();
}
