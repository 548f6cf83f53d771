package contractors.freelancer.client.product.com.freelancer;

import java.util.List;

/**
 * Stand-in for the MultiSelectSpinner library's interface of that name. Callback of
 * MultiSpinnerSearch when the user confirms a choice: gets every item, selected or
 * not.
 */
public interface SpinnerListener {
    void onItemsSelected(List<KeyPairBoolData> items);
}
