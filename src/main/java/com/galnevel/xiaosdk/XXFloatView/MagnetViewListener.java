/*
 * Callbacks through which a FloatingMagnetView reports removal and clicks.
 */
package com.galnevel.xiaosdk.XXFloatView;

public interface MagnetViewListener {

    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
