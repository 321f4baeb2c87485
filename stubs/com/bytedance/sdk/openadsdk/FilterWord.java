/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: an ad service that fills no request.
 * Every load answers on the main thread through the listener's own error path, so the app goes on
 * the way it does when no ad is filled.
 */
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

/** A reason a user can give for disliking an ad; may hold finer reasons of its own. */
public class FilterWord {
    private String id;
    private String name;
    private boolean isSelected;
    private final List<FilterWord> options = new ArrayList<>();

    public FilterWord() {
    }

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

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public List<FilterWord> getOptions() {
        return options;
    }

    public void addOption(FilterWord word) {
        options.add(word);
    }

    public boolean hasSecondOptions() {
        return !options.isEmpty();
    }

    public boolean isValid() {
        return id != null && name != null;
    }
}
