/*
 * Gives each AttachCallback method an empty body so a subclass overrides only what it needs.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.callback.AttachCallback;

public class LoginListenerAdapter implements AttachCallback {
    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onRelease() {
    }
}
