/*
 * Backs a multi-select drop-down whose rows each show an item and a checkbox. The checked state
 * lives in the static DropDownListDemo.checkSelected array, indexed by row position. The count and
 * summary text are static here, so all instances share them. A checkbox tap flips that array entry
 * and rewrites the summary TextView from the count: the placeholder string, the first checked
 * item, or that item plus how many more.
 */
package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

public class DropDownListAdapter extends BaseAdapter
{
    private ArrayList<String> mListItems = new ArrayList<>();
    private LayoutInflater mInflater;
    private TextView mSelectedItems;
    /**
     * Summary returned by getSelected; it is set only when at least one item is checked.
     */
    private static String selected = "";
    /**
     * Stays in step with checkSelected only through setText. Being static, it is not reset when a
     * new adapter is built.
     */
    private static int selectedCount = 0;
    private static String firstSelected = "";

    private ViewHolder holder;

    /** getting the summary text of the current selection **/
    public static String getSelected() {
        return selected;
    }
    /** setting the summary text of the current selection **/
    public void setSelected(String selected) {
        DropDownListAdapter.selected = selected;
    }


    public DropDownListAdapter (Context context, ArrayList<String> arrayList, TextView selectedItems)  {

        // Copies the items, so later changes to the caller's list are not seen.
        mListItems.addAll(arrayList);
        mInflater=LayoutInflater.from(context);
        mSelectedItems = selectedItems;
    }

    @Override
    public int getCount() {

        return mListItems.size();

    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Inflates the row and caches its views only for a new row; recycled rows fetch the holder
        // from the tag.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.drop_down_list_row, null);

            holder = new ViewHolder();
            holder.tv = convertView.findViewById(R.id.SelectOption);
            holder.chkbox = convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        }else{

            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(mListItems.get(position));

        holder.chkbox.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {

                        setText(position);

                    }
                }
        );

        // The checkbox is set from the shared array on each bind, or a recycled row would keep the
        // previous row's check. The array must be at least as long as the item list.
        if(DropDownListDemo.checkSelected[position]){
            holder.chkbox.setChecked(true);
        }else {
            holder.chkbox.setChecked(false);
        }

        return convertView;
    }

    /** Views of one row **/
    private class ViewHolder {
        TextView tv;
        CheckBox chkbox;
    }

    /**
     * Setting the text into selected text
     * **/
    private void setText(int position)
    {

        if(!DropDownListDemo.checkSelected[position])
        {
            DropDownListDemo.checkSelected[position] = true;
            selectedCount ++;
        }else {
            DropDownListDemo.checkSelected[position] = false;
            selectedCount --;
        }


        // With nothing checked the placeholder string is shown, but selected keeps its last value,
        // so getSelected still returns the old summary.
        if (selectedCount == 0){

            mSelectedItems.setText(R.string.select_string);
        }

        else if (selectedCount == 1){

            // Finds the lowest-index checked item, used as the summary's first name.
            for (int i=0; i<DropDownListDemo.checkSelected.length;i++) {

                if (DropDownListDemo.checkSelected[i]) {

                    firstSelected = mListItems.get(i);
                    break;
                }
            }
            mSelectedItems.setText(firstSelected);
            setSelected(firstSelected);

        }

        else if (selectedCount > 1){

            for (int i=0; i<DropDownListDemo.checkSelected.length;i++) {

                if (DropDownListDemo.checkSelected[i]) {

                    firstSelected = mListItems.get(i);
                    break;
                }
            }

            // For items A, B, C with B and C checked, the count is 2 and the text reads "B & 1
            // more".
            mSelectedItems.setText(firstSelected + " & " + (selectedCount  -1) + " more");
            setSelected(firstSelected + " & " + (selectedCount  -1) + " more");
        }

    }
}
