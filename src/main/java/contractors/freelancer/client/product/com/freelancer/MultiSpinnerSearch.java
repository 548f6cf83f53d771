package contractors.freelancer.client.product.com.freelancer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/**
 * Stand-in, in this package where the callers look for it, for the MultiSelectSpinner library's
 * view of that name. A spinner that picks several items: a tap opens a dialog listing the items with check boxes, OK
 * stores the choice in the items, shows the selected names and tells the SpinnerListener.
 */
public class MultiSpinnerSearch extends Spinner {
    private List<KeyPairBoolData> items;
    private SpinnerListener listener;

    public MultiSpinnerSearch(Context context) {
        super(context);
    }

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * position marks that item selected; -1 keeps the items' own selection.
     */
    public void setItems(List<KeyPairBoolData> items, int position, SpinnerListener listener) {
        this.items = items;
        this.listener = listener;
        if (position != -1) {
            items.get(position).setSelected(true);
        }
        showSelection();
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (KeyPairBoolData item : items) {
            if (item.isSelected()) {
                text.append(text.length() == 0 ? "" : ", ").append(item.getName());
            }
        }
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
                new String[]{text.toString()}));
    }

    @Override
    public boolean performClick() {
        if (items == null) {
            return super.performClick();
        }
        final String[] names = new String[items.size()];
        final boolean[] checked = new boolean[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
            checked[i] = items.get(i).isSelected();
        }
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < checked.length; i++) {
                            items.get(i).setSelected(checked[i]);
                        }
                        showSelection();
                        listener.onItemsSelected(items);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}
