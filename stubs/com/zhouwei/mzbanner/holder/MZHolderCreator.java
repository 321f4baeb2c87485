/*
 * Stand-in for MZBannerView (com.zhouwei.mzbanner), a banner library that is not served.
 * Makes a new holder for each banner page.
 */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
