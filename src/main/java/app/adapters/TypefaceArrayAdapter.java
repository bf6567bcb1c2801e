/*
 * An ArrayAdapter of strings that inflates its own row layout and applies one typeface to each
 * row's text.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class TypefaceArrayAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] items;
    private final int layoutResId;
    private final Typeface typeface;

    public TypefaceArrayAdapter(Context context, int resource, String[] objects, Typeface typeface) {
        super(context, resource, objects);
        this.context = context;
        this.layoutResId = resource;
        this.items = objects;
        this.typeface = typeface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The context must be an Activity or the cast throws. A recycled view is reused as it
            // is.
            convertView = ((Activity) this.context).getLayoutInflater().inflate(this.layoutResId, parent, false);
        }
        // The layout must contain a view with id android.R.id.text1, otherwise textView is null
        // and the next call fails.
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(this.items[position]);
        textView.setTypeface(this.typeface);
        return convertView;
    }
}
