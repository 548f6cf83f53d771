package contractors.freelancer.client.product.com.freelancer.adapteritems;

/**
 * One part of a multipart upload: a parameter (title = name, subtitle = value) or a file (title =
 * parameter name, subtitle = path).
 */
public class UploadItem {

    private final boolean file;
    private final String title;
    private final String subtitle;

    public UploadItem(boolean file, String title, String subtitle) {
        this.file = file;
        this.title = title;
        this.subtitle = subtitle;
    }

    public boolean isFile() {
        return file;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
