/*
 * Every method is a no-op with no shared state, so overriding one never changes another and
 * subclasses need not call super. Arguments such as Response2 objects or the id list are neither
 * read nor kept.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.callback.SeatCallback;

import java.util.ArrayList;

/**
 * Every SeatCallback event (the audio room's mic seats, OBSERVER_AUDIO) with an empty body, so a
 * subclass overrides only the events it needs.
 */
public class SeatCallbackAdapter implements SeatCallback {

    @Override
    public void onLoaded() {
    }

    @Override
    public void onResponse(Response2 response) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onIds(ArrayList<String> ids) {
    }

    @Override
    public void onEnabled(boolean enabled) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onSeatResult(Response2 response) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSeatError(Response2 response) {
    }

    @Override
    public void onSeatTaken() {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onSeatFree() {
    }

    @Override
    public void onMute() {
    }

    @Override
    public void onUnmute() {
    }

    @Override
    public void onLock() {
    }

    @Override
    public void onUnlock() {
    }
}
