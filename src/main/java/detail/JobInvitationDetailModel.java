package detail;

import android.content.Context;
import android.text.TextUtils;

import com.obrano.wand.R;
import com.obrano.wand.worker.talentnetwork.dto.JobInvitationDetailResponse;

import java.util.HashMap;
import java.util.LinkedList;

import app.items2.ItemKind;
import app.items2.LabelItem;
import app.items2.NoteItem;
import app.labels.LocalizedLabels;

/**
 * One job invitation as JobInvitationsDetailFragment shows it: the header values under the keys
 * JobInvitationsDetailHeaderView reads, and the list sections (description: duties;
 * qualifications: skills and education; additional info: the invitation message). A section with
 * no text is null, so the screen skips it.
 */
public class JobInvitationDetailModel {

    private final Context context;
    private final JobInvitationDetailResponse.Data data;

    public JobInvitationDetailModel(Context context, JobInvitationDetailResponse response) {
        this.context = context;
        this.data = response.data;
    }

    public HashMap<String, String> getHeader() {
        HashMap<String, String> header = new HashMap<>();
        header.put("job_title", data.jobTitle);
        header.put("status", data.invitationStatus);
        if (data.isArchived != null) {
            header.put("is_archived", String.valueOf(data.isArchived));
        }
        header.put("client_name", data.clientName);
        header.put("location", data.location);
        // "start - end", the range form the header view splits at "-".
        if (!TextUtils.isEmpty(data.startDate) && !TextUtils.isEmpty(data.endDate)) {
            header.put("date", data.startDate + " - " + data.endDate);
        } else {
            header.put("date", data.startDate);
        }
        header.put("hours_per_week", data.hoursPerWeek);
        header.put("hours_per_day", data.hoursPerDay);
        header.put("days_per_week", data.daysPerWeek);
        header.put("req_no", String.valueOf(data.reqId));
        header.put("currency_symbol", data.currencySymbol);
        header.put("desired_rate_type", data.desiredRateType);
        header.put("hourly_rate", data.desiredBillRate);
        header.put("date_available", data.availableDate);
        return header;
    }

    public LinkedList<ItemKind> getJobDescriptionItems() {
        LinkedList<ItemKind> items = new LinkedList<>();
        addSection(items, LocalizedLabels.INSTANCE.duties(context), data.duties);
        return items.isEmpty() ? null : items;
    }

    public LinkedList<ItemKind> getQualificationItems() {
        LinkedList<ItemKind> items = new LinkedList<>();
        addSection(items, LocalizedLabels.INSTANCE.skills(context), data.skills);
        addSection(items, LocalizedLabels.INSTANCE.educationLabel(context), data.education);
        return items.isEmpty() ? null : items;
    }

    public LinkedList<ItemKind> getAdditionalInfoItems() {
        LinkedList<ItemKind> items = new LinkedList<>();
        addSection(items, context.getString(R.string.additional_information), data.mesg);
        return items.isEmpty() ? null : items;
    }

    private static void addSection(LinkedList<ItemKind> items, String title, String text) {
        if (!TextUtils.isEmpty(text)) {
            items.add(new LabelItem(title));
            items.add(new NoteItem(text));
        }
    }

    public String getJobTitle() {
        return data.jobTitle;
    }

    public String getStatus() {
        return data.invitationStatus;
    }

    public String getCurrency() {
        return data.currencySymbol;
    }

    public String getDesiredRateType() {
        return data.desiredRateType;
    }

    /** The requisition behind the invitation is closed, so it can no longer be answered. */
    public boolean isClosed() {
        return "Closed".equalsIgnoreCase(data.reqStatus);
    }
}
