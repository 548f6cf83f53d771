package contractors.freelancer.client.product.com.freelancer;

import java.io.Serializable;

/**
 * One uploaded PDF: its file name and url. Serializable for the "projectObj" extra.
 */
class Pdf implements Serializable {
    public String name;
    public String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
