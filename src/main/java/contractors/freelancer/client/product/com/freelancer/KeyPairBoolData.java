package contractors.freelancer.client.product.com.freelancer;

/**
 * Stand-in for the MultiSelectSpinner library's class of that name. One choice of a
 * MultiSpinnerSearch: its id, name and whether it is selected.
 */
public class KeyPairBoolData {
    private long id;
    private String name;
    private boolean selected;

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
