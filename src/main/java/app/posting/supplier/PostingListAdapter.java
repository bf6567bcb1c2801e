/*
 * Expandable list adapter that shows postings grouped under header strings taken from a
 * LinkedMultiValueMap; group order follows the map's key set, and each key's list supplies the
 * child rows. Child rows keep their looked-up views in a holder stored in the view's tag.
 * bindPosting fills in the days-open text with its number in bold, the title parsed as HTML, the
 * requisition or engagement number and an optional delegate highlight. Groups with an empty key
 * get an empty header layout and all others a titled one, as chosen by getGroupType.
 */
package app.posting.supplier;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import app.posting.PostingRepository;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.LinkedMultiValueMap;
import com.obrano.wand.manager.posting.dto.PostingListingResponse;

import java.util.Locale;

public class PostingListAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    private final LinkedMultiValueMap<String, PostingListingResponse.PostingItem> postings;

    public PostingListAdapter(Context context, LinkedMultiValueMap<String, PostingListingResponse.PostingItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.postings = items;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Resolves the group key by position, then indexes that key's list.
        return postings.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within the group and are not stable, which hasStableIds also
        // reports.
        return childPosition;
    }

    /**
     * Uses the singular label when daysOpen is 1 or -1 and the plural one otherwise, then bolds
     * everything before the first space. If the label starts "12 ", the span covers 0 to 2, the
     * two digits. The label must contain a space, since an index of -1 would make setSpan throw.
     */
    private SpannableString buildDaysOpenText(PostingListingResponse.PostingItem item) {
        String daysOpen;
        if (Math.abs(item.daysOpen) == 1) {
            daysOpen = LocalizedLabels.instance.formatDayOpen(inflater.getContext(), String.valueOf(item.daysOpen));
        } else {
            daysOpen = LocalizedLabels.instance.getDaysOpenLabel(inflater.getContext(), String.valueOf(item.daysOpen));
        }
        int spaceIndex = daysOpen.indexOf(" ");

        // bold the leading number
        SpannableString ss = new SpannableString(daysOpen);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, spaceIndex, 0);
        return ss;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PostingViewHolder holder;
        // A holder is built only when a view is inflated; recycled views carry theirs in the tag,
        // so findViewById runs once per view.
        if (convertView == null) {
            holder = new PostingViewHolder();
            convertView = inflater.inflate(R.layout.mgr_posting_worker_list_item, parent, false);
            holder.numberOfDays = convertView.findViewById(R.id.number_of_days);
            holder.titleLabel = convertView.findViewById(R.id.title_label);
            holder.requestNoLabel = convertView.findViewById(R.id.request_no_label);
            holder.typeLabel = convertView.findViewById(R.id.type_label);
            holder.statusLabel = convertView.findViewById(R.id.status_label);
            holder.mgrNameLabel = convertView.findViewById(R.id.mgr_name_label);
            holder.card = convertView.findViewById(R.id.card);
            convertView.setTag(holder);
        } else {
            holder = (PostingViewHolder) convertView.getTag();
        }

        PostingListingResponse.PostingItem posting = (PostingListingResponse.PostingItem) getChild(groupPosition, childPosition);
        bindPosting(convertView, holder, posting);

        return convertView;
    }

    private void bindPosting(View convertView, PostingViewHolder holder, PostingListingResponse.PostingItem posting) {
        holder.numberOfDays.setText(buildDaysOpenText(posting));

        // The two-argument fromHtml needs API 24 or later.
        holder.titleLabel.setText(Html.fromHtml(posting.title, Html.FROM_HTML_MODE_LEGACY));

        String label = (posting.isEngagement) ? LocalizedLabels.instance.getEngagementNumber(inflater.getContext()) : LocalizedLabels.getRequisitionNumberLabel(inflater.getContext());
        // Locale.US keeps the id in ASCII digits whatever the device locale, and the label and id
        // are joined with no separator, so a label "Req #" with id 42 reads "Req #42".
        holder.requestNoLabel.setText(String.format(Locale.US, "%s%d", label, posting.requirementId));
        holder.typeLabel.setText(posting.typeForDisplay);
        holder.statusLabel.setText(posting.statusForDisplay);

        // The delegate name and blue border appear only for selected postings when the user is not
        // a super user. Both branches set visibility and background, so a recycled view never
        // keeps the previous row's highlight.
        if(posting.selected && !PostingRepository.getOrCreateInstance().isSuperUser(inflater.getContext().getApplicationContext())){
            holder.mgrNameLabel.setVisibility(View.VISIBLE);

            holder.mgrNameLabel.setText(LocalizedLabels.instance.getDelegateLabel(inflater.getContext(), posting.displayText.trim()));

            holder.card.setBackgroundResource(R.drawable.delegate_blue_border);
        } else {
            holder.mgrNameLabel.setVisibility(View.GONE);
            holder.card.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return postings.get(getGroup(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return postings.keySet().toArray()[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return postings.keySet().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // An empty group key picks the empty-header layout (0); any other key picks the titled
        // header (1).
        return TextUtils.isEmpty(getGroup(groupPosition).toString()) ? 0 : 1;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A holder is made only on inflation. getGroupType only returns 0 or 1, so a view is
        // always inflated here, and both header layouts must contain header_title_tv for the text
        // below.
        if (convertView == null) {
            int type = getGroupType(groupPosition);
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.mgr_list_empty_header, parent, false);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.mgr_action_item_list_header, parent, false);
                    break;
            }
            holder = new GroupViewHolder();
            if (convertView != null) {
                holder.headerTitle = convertView.findViewById(R.id.header_title_tv);
                convertView.setTag(holder);
            }
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Set on every call; for the empty-key group this writes an empty title into the empty
        // header layout.
        holder.headerTitle.setText(getGroup(groupPosition).toString());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the header title view so recycled group views skip findViewById.
     */
    private class GroupViewHolder {
        TextView headerTitle;
    }

    /**
     * Caches the row's views once per inflated view so bindPosting can refill them on each bind.
     */
    static class PostingViewHolder {
        TextView numberOfDays;
        TextView titleLabel;
        TextView requestNoLabel;
        TextView typeLabel;
        TextView statusLabel;
        TextView mgrNameLabel;
        RelativeLayout card;
    }
}
