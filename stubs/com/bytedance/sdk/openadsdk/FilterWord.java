/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: a reason a user can give for
 * disliking an ad.
 */
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private String id;
    private String name;

    public FilterWord(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
