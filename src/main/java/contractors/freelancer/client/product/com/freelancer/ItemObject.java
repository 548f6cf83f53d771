package contractors.freelancer.client.product.com.freelancer;

/**
 * One navigation drawer row: its title and icon drawable.
 */
public class ItemObject {
    public String name;
    public int imageId;

    public ItemObject(String name, int imageId) {
        this.name = name;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }
}
