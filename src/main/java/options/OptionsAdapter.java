package options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of an options dialog: one row of itemLayout per option, the option at selectedIndex
 * shown as the chosen one (activated). The last constructor flag is taken in the callers' form;
 * the rows do not read it.
 */
public class OptionsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int selectedIndex;
    private final String[] items;
    private final int itemLayout;

    public OptionsAdapter(Context context, int selectedIndex, String[] items, int itemLayout, boolean flag) {
        this.inflater = LayoutInflater.from(context);
        this.selectedIndex = selectedIndex;
        this.items = items;
        this.itemLayout = itemLayout;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(itemLayout, parent, false);
        TextView label = view instanceof TextView ? (TextView) view : findLabel(view);
        if (label != null) {
            label.setText(items[position]);
        }
        view.setActivated(position == selectedIndex);
        return view;
    }

    /** The row's first text view, when the row is a group. */
    private static TextView findLabel(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findLabel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
