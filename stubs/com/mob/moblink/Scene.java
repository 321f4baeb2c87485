// Stand-in for MobSDK MobLink (com.mob.moblink, not served): a scene, the page path and parameters that a link restores.
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    public String path;
    public HashMap<String, Object> params;
    public String source;
}
