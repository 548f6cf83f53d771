package contractors.freelancer.client.product.com.freelancer.utils;

import net.gotev.recycleradapter.RecyclerAdapter;

import java.util.ArrayList;

import contractors.freelancer.client.product.com.freelancer.adapteritems.UploadItem;

/**
 * Collects the parameters and files of a multipart upload, in the order they are added, and hands
 * them to a ForEachDelegate. The adapter it is made with is not filled: no list shows them.
 */
public class UploadItemUtils {

    public interface ForEachDelegate {
        void onHeader(UploadItem item);

        void onParameter(UploadItem item);

        void onFile(UploadItem item);
    }

    private final ArrayList<UploadItem> items = new ArrayList<>();

    public UploadItemUtils(RecyclerAdapter adapter) {
    }

    public void addParameter(String name, String value) {
        items.add(new UploadItem(false, name, value));
    }

    public void addFile(String paramName, String path) {
        items.add(new UploadItem(true, paramName, path));
    }

    public void forEach(ForEachDelegate delegate) {
        for (UploadItem item : items) {
            if (item.isFile()) {
                delegate.onFile(item);
            } else {
                delegate.onParameter(item);
            }
        }
    }
}
