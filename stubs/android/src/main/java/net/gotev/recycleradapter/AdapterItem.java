package net.gotev.recycleradapter;

import android.view.View;

/**
 * Stand-in for the recycler adapter library's AdapterItem: one row of a RecyclerAdapter, which
 * names its layout and fills the row's view from its data.
 */
public abstract class AdapterItem {

    public abstract int getLayoutId();

    public abstract void bind(View itemView);
}
