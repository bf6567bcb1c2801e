/*
 * Pages interview times grouped by day, one page per key of an insertion-ordered map. Each page is
 * a ProposedTimeFragment built from that day's list. getTabView builds a custom tab from the day's
 * first time and switches which labels show by selection state. setTimes swaps the map and
 * notifies the pager, and getCount follows the map's size.
 */
package com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateInterviewTime;
import com.obrano.wand.manager.belvalia.candidates.interviewtemp.ui.ProposedTimeFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ProposedTimePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Insertion order of the keys is the page order. The map may be null, which gives zero pages.
     */
    private LinkedHashMap<String, ArrayList<CandidateInterviewTime>> timesByDay;
    private final Context context;

    public ProposedTimePagerAdapter(Context context, FragmentManager fragmentManagerm, LinkedHashMap<String, ArrayList<CandidateInterviewTime>> times) {
        super(fragmentManagerm);
        this.timesByDay = times;
        this.context = context;
    }

    /**
     * Returns an inflated view even when the position is out of range or the day's list is empty;
     * its texts then stay as inflated.
     */
    public View getTabView(int position, boolean isSelected) {
        View view = LayoutInflater.from(context).inflate(R.layout.mgr_review_confirm_proposed_time_custom_tab_item, null);
        TextView unselectedTextView = view.findViewById(R.id.day);
        TextView selectedTextView =  view.findViewById(R.id.interview_date);
        TextView dayTextView = view.findViewById(R.id.day_selected);

        if(this.timesByDay != null && !timesByDay.isEmpty() && position >= 0 && position < timesByDay.size()) {
            // The position maps to the key at that index in insertion order; for example, position
            // 1 picks the second day added.
            String key = (String) timesByDay.keySet().toArray()[position];
            if(!timesByDay.get(key).isEmpty()) {
                unselectedTextView.setText(DateUtils2.convertDate(context, "E", "E", timesByDay.get(key).get(0).date));
                selectedTextView.setText(DateUtils2.convertDate(context, "MMM dd", "MMM dd", timesByDay.get(key).get(0).location));
                dayTextView.setText(DateUtils2.convertDate(context, "E", "E", timesByDay.get(key).get(0).date));
                // When selected, the day and date labels show and dayTextView hides; when not
                // selected, only dayTextView shows.
                dayTextView.setVisibility(isSelected ? View.GONE : View.VISIBLE);
                unselectedTextView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                selectedTextView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            }
        }
        return view;
    }

    public void setTimes(LinkedHashMap<String, ArrayList<CandidateInterviewTime>> timesByDay){
        this.timesByDay = timesByDay;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return timesByDay != null ? timesByDay.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        if(timesByDay != null) {
            // Indexes the key array directly, so the position must be below getCount.
            String key = (String) timesByDay.keySet().toArray()[position];
            return ProposedTimeFragment.Factory.newInstance(timesByDay.get(key));
        }
        return null;
    }
}
