/*
 * Backs a list view of interviewers, showing each one's name and email in a recycled row, with a
 * cancel button on every row except the first. Rows are inflated once and then reused through a
 * view holder stored in the view's tag. The cancel button carries its row position as a tag, so
 * the single shared click listener can read that tag to learn which interviewer was tapped.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.InterviewItem;

import java.util.List;

public class InterviewerListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<InterviewItem.Interviewer> interviewers;
    private View.OnClickListener clickListener;

    public InterviewerListAdapter(Context context, List<InterviewItem.Interviewer> interviewers, View.OnClickListener clickListener) {
        this.inflater = LayoutInflater.from(context);
        this.interviewers = interviewers;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return interviewers.size();
    }

    @Override
    public Object getItem(int position) {
        return interviewers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item IDs are just positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        InterviewerViewHolder holder;

        // Only new rows are inflated and have their child views looked up; recycled rows reuse the
        // holder saved in their tag.
        if (convertView == null) {
            holder = new InterviewerViewHolder();
            view = inflater.inflate(R.layout.mgr_candidate_panel_member_detail_item, parent, false);
            holder.nameView =  view.findViewById(R.id.interviewer_name);
            holder.emailView =  view.findViewById(R.id.interviewer_email);
            holder.cancelButton =  view.findViewById(R.id.cancel_button);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (InterviewerViewHolder) convertView.getTag();
        }

        holder.nameView.setText(interviewers.get(position).name);
        holder.emailView.setText(interviewers.get(position).email);

        // The first interviewer cannot be cancelled. Because rows are recycled, visibility is set
        // in both branches, otherwise a row reused from position 0 would keep its button hidden.
        if(position == 0){
            holder.cancelButton.setVisibility(View.GONE);
        } else {
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setOnClickListener(clickListener);
            holder.cancelButton.setTag(position);
        }
        return view;
    }

    private static class InterviewerViewHolder {
        TextView nameView;
        TextView emailView;
        ImageButton cancelButton;
    }
}
