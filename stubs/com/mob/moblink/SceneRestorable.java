// Stand-in for MobSDK MobLink (com.mob.moblink, not served): an activity that receives the scene it was restored with.
package com.mob.moblink;

public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
