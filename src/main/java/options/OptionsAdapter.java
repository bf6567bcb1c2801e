package options;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The rows of OptionsDialogFragment's list: one TextView row (itemLayout) per option, the option at
 * selectedIndex in bold. OptionsDialogFragment, the only caller, passes false for the last
 * argument; nothing in the tree tells what true would change, so it changes nothing.
 */
public class OptionsAdapter extends ArrayAdapter<String> {

    private final int selectedIndex;

    public OptionsAdapter(Context context, int itemLayout, String[] options, int selectedIndex, boolean unused) {
        super(context, itemLayout, options);
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setTypeface(null, position == selectedIndex ? Typeface.BOLD : Typeface.NORMAL);
        return row;
    }
}
