// Stand-in for the Curtain guide library (com.qw.curtain.lib), which is not served: guide pages
// shown one after another in the order of their ids.
package com.qw.curtain.lib;

import android.util.SparseArray;
import android.view.View;

import com.qw.curtain.lib.flow.CurtainFlowInterface;

public class CurtainFlow implements CurtainFlowInterface {

    public interface CallBack {
        void onProcess(int currentId, CurtainFlowInterface curtainFlow);

        void onFinish();
    }

    private final SparseArray<Curtain> curtains;
    private CallBack callBack;
    private int index = -1;
    private boolean finished;

    private CurtainFlow(SparseArray<Curtain> curtains) {
        this.curtains = curtains;
    }

    public void start(CallBack callBack) {
        this.callBack = callBack;
        push();
    }

    private Curtain current() {
        return index >= 0 && index < curtains.size() ? curtains.valueAt(index) : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewInCurrentCurtain(int id) {
        Curtain curtain = current();
        return curtain == null || curtain.contentView == null ? null : (T) curtain.contentView.findViewById(id);
    }

    @Override
    public void push() {
        if (finished) {
            return;
        }
        Curtain previous = current();
        index++;
        if (previous != null) {
            previous.dialog.setOnDismissListener(null);
            previous.dismiss();
        }
        Curtain curtain = current();
        if (curtain == null) {
            finish();
            return;
        }
        curtain.show(this::finish);
        if (callBack != null) {
            callBack.onProcess(curtains.keyAt(index), this);
        }
    }

    @Override
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        Curtain curtain = current();
        if (curtain != null && curtain.dialog != null) {
            curtain.dialog.setOnDismissListener(null);
            curtain.dismiss();
        }
        if (callBack != null) {
            callBack.onFinish();
        }
    }

    public static class Builder {
        private final SparseArray<Curtain> curtains = new SparseArray<>();

        public Builder with(int id, Curtain curtain) {
            curtains.put(id, curtain);
            return this;
        }

        public CurtainFlow create() {
            return new CurtainFlow(curtains);
        }
    }
}
