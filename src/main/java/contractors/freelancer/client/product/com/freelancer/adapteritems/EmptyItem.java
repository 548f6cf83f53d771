package contractors.freelancer.client.product.com.freelancer.adapteritems;

import android.view.View;
import android.widget.TextView;

import net.gotev.recycleradapter.AdapterItem;

/**
 * The row a RecyclerAdapter shows while it holds nothing: one line of text.
 */
public class EmptyItem extends AdapterItem {

    private final int textResource;

    public EmptyItem(int textResource) {
        this.textResource = textResource;
    }

    @Override
    public int getLayoutId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public void bind(View itemView) {
        ((TextView) itemView.findViewById(android.R.id.text1)).setText(textResource);
    }
}
