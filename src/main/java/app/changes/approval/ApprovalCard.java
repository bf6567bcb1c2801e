/*
 * Contract for a change-approval card: a request id, detail and approver rows built for display,
 * an approver note, billing header parameters and an integer detail type.
 */
package app.changes.approval;

import android.content.Context;

import app.changes.model.ChangeItem;

import java.util.List;
import java.util.Map;

public interface ApprovalCard {

	public abstract String getRequestId();

	public abstract List<ChangeItem> getDetailRows(Context context);

	public abstract String getApproverNote();

	public abstract Map<String, String> getBillingParams(Context context);

	public abstract List<ChangeItem> getApproverRows();

	public abstract int getDetailType();

}
