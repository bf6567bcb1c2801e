package detail;

import android.content.Context;
import android.text.TextUtils;

import app.items2.ItemKind;
import app.items2.LabelItem;
import app.items2.NoteItem;
import app.labels.LocalizedLabels;

import com.obrano.wand.worker.talentnetwork.dto.JobInvitationDetailResponse;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * One job invitation's detail as the detail screen shows it: the header values under the keys
 * JobInvitationsDetailHeaderView reads, and three sections (duties, skills, education), each a
 * label row and a note row. A section whose text is empty is null, and so is every value of a
 * response without data.
 */
public class JobInvitationDetailModel {

    private final JobInvitationDetailResponse.Data data;
    private final LinkedList<ItemKind> jobDescriptionItems;
    private final LinkedList<ItemKind> qualificationItems;
    private final LinkedList<ItemKind> additionalInfoItems;

    public JobInvitationDetailModel(Context context, JobInvitationDetailResponse response) {
        data = response != null && response.data != null ? response.data : new JobInvitationDetailResponse.Data();
        jobDescriptionItems = section(LocalizedLabels.instance.getDutiesCaps(context), data.duties);
        qualificationItems = section(LocalizedLabels.instance.skillsUpperCaseLabel(context), data.skills);
        additionalInfoItems = section(LocalizedLabels.instance.getEducationUpper(context), data.education);
    }

    private static LinkedList<ItemKind> section(String label, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        LinkedList<ItemKind> items = new LinkedList<>();
        items.add(new LabelItem(label));
        items.add(new NoteItem(text));
        return items;
    }

    /** The header's values; "date" is the start and end date joined as "start - end". */
    public HashMap<String, String> getHeader() {
        HashMap<String, String> header = new HashMap<>();
        header.put("job_title", data.jobTitle);
        header.put("status", data.invitationStatus);
        header.put("is_archived", data.isArchived != null ? String.valueOf(data.isArchived) : null);
        header.put("client_name", data.clientName);
        header.put("location", data.location);
        if (!TextUtils.isEmpty(data.startDate) && !TextUtils.isEmpty(data.endDate)) {
            header.put("date", data.startDate + " - " + data.endDate);
        } else {
            header.put("date", TextUtils.isEmpty(data.startDate) ? data.endDate : data.startDate);
        }
        header.put("hours_per_week", data.hoursPerWeek);
        header.put("hours_per_day", data.hoursPerDay);
        header.put("days_per_week", data.daysPerWeek);
        header.put("req_no", data.reqId != 0 ? String.valueOf(data.reqId) : null);
        header.put("date_available", data.availableDate);
        header.put("hourly_rate", data.desiredBillRate);
        header.put("desired_rate_type", data.desiredRateType);
        header.put("currency_symbol", data.currencySymbol);
        return header;
    }

    public LinkedList<ItemKind> getJobDescriptionItems() {
        return jobDescriptionItems;
    }

    public LinkedList<ItemKind> getQualificationItems() {
        return qualificationItems;
    }

    public LinkedList<ItemKind> getAdditionalInfoItems() {
        return additionalInfoItems;
    }

    public String getCurrency() {
        return data.currencySymbol;
    }

    public String getJobTitle() {
        return data.jobTitle;
    }

    public String getStatus() {
        return data.invitationStatus;
    }

    public String getDesiredRateType() {
        return data.desiredRateType;
    }

    /** The requisition behind the invitation is closed, so it can no longer be accepted. */
    public boolean isClosed() {
        return "Closed".equalsIgnoreCase(data.reqStatus);
    }
}
