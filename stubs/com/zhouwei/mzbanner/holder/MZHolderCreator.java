// Stand-in for MZBannerView (com.zhouwei.mzbanner, not served): makes page holders.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
