/*
 * Shows each string of the list as one row, with one text view per row. A new row is inflated only
 * when no recycled view is given. The holder kept in the view's tag lets later calls just set the
 * text at that position.
 */
package app.candidates.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrano.wand.R;

import java.util.List;

public class ResumeListAdapter extends ArrayAdapter<String> {
    private final LayoutInflater inflater;

    public ResumeListAdapter(Context context, List<String> files) {
        super(context, 0, files);
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ResumeViewHolder holder;
        // The first pass inflates and caches the text view; later passes reuse the holder found on
        // the recycled view.
        if (convertView == null) {
            holder = new ResumeViewHolder();
            convertView = inflater.inflate(R.layout.mgr_candidate_resume_item, parent, false);
            holder.resumeText = convertView.findViewById(R.id.resume_textview);
            convertView.setTag(holder);
        } else {
            holder = (ResumeViewHolder) convertView.getTag();
        }
        // The string is set as it is, so a null entry gives an empty text view.
        holder.resumeText.setText(getItem(position));
        return convertView;
    }

    static class ResumeViewHolder {
        TextView resumeText;

    }
}
