/*
 * Shows one expense bill as an expandable list: a draft group first, then groups built from the
 * bill's summary, with each group's items fetched when the group is tapped. On first display, the
 * categories, the drafts and then the summary are loaded in a chain of ExpenseManager callbacks.
 * handleSummary then starts ExpenseSummaryTask, and a group tap runs loadExpenseDetails,
 * handleDetails and ExpenseDetailsTask. Both tasks use the package-visible groups, summary and
 * refreshAdapter. Taps copy the bill's trip fields into ExpenseManager's shared expenseDetails
 * before handing off to the host activity. The host must implement all three listener interfaces,
 * and the arguments must come from newInstance.
 */
package com.obrano.wand.worker.expense.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.PageHeaderView;
import com.obrano.wand.worker.common.ui.WorkerBaseFragment;
import com.obrano.wand.worker.expense.dto.ExpenseCategoryList;
import com.obrano.wand.worker.expense.dto.ExpenseGroup;
import com.obrano.wand.worker.expense.dto.SubmittedExpenseGroup;
import com.obrano.wand.worker.expense.dto.WorkerExpenseDetailsResponse;
import com.obrano.wand.worker.expense.dto.WorkerExpenseSummaryResponse;
import com.obrano.wand.worker.expense.save.dto.AddAutoExpense;
import com.obrano.wand.worker.expense.save.dto.AddAutoMileageExpense;
import com.obrano.wand.worker.expense.save.dto.AddCommunicationExpense;
import com.obrano.wand.worker.expense.save.dto.AddEntertainmentExpense;
import com.obrano.wand.worker.expense.save.dto.AddLodgingExpense;
import com.obrano.wand.worker.expense.save.dto.AddMealsExpense;
import com.obrano.wand.worker.expense.save.dto.AddMiscellaneousExpense;
import com.obrano.wand.worker.expense.save.dto.AddTravelFareExpense;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails;

import app.expenses.ExpenseDetailsAdapter2;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import expense.ExpenseManager;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class WorkerExpenseRollUpFragment extends WorkerBaseFragment implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

	/**
	 * Implemented by the host activity. It receives the group's category label and root, the
	 * expense id and the status code worked out by statusToCode.
	 */
	public interface ExpenseSelectionListener {
		void onExpenseSelected(String cat_item, String root, long billId, int status);
	}

	private static final String SINGLE_EXPENSE_SELECTED = "Worker trip details list item tapped";

	/**
	 * These three values are read from the fragment arguments in onCreate.
	 */
	private int engagementId = 0;
	private long historyBillId = 0;
	private String expenseStatus;

	private ExpenseDetailsAdapter2 adapter;
	/**
	 * Stays null until a summary response with category items arrives. refreshContent treats null
	 * as "nothing loaded yet".
	 */
	WorkerExpenseSummaryResponse.ExpenseSummary summary;
	/**
	 * List index i matches list group position i + 1, because group position 0 has no entry here.
	 * Callers subtract 1 before indexing.
	 */
	final List<ExpenseGroup<String, BaseAddExpense>> groups = new ArrayList<ExpenseGroup<String, BaseAddExpense>>();

	private ExpenseSelectionListener expenseSelectionListener;
	private AddExpenseListener addExpenseListener;
	private StringPairCallback navigator;

	/**
	 * Kept so that onDestroy can cancel them. Each new run replaces the previous reference.
	 */
	private AsyncTask summaryTask;
	private AsyncTask detailsTask;
	ExpandableListView listView;

	/**
	 * Passed to the adapter only when the adapter is first created in refreshAdapter.
	 */
	private boolean editable = true;
	private long resubmittedBillId;
	private int selectedGroupPosition = -1;

	/**
	 * Counts detail fetches that have not yet called back. handleDetails hides the progress
	 * indicator only when this reaches zero.
	 */
	int pendingRequests;
	int expandedGroupIndex;

	/**
	 * cancel(true) also interrupts a task that is already running.
	 */
	private void cancelTasks() {
		if (summaryTask != null) {
			summaryTask.cancel(true);
		}
		if (detailsTask != null) {
			detailsTask.cancel(true);
		}
	}

	/**
	 * Returns true only when the item has a list of expense ids and every status matches
	 * "REJECTED", ignoring case. An empty list gives true and a null list gives false.
	 */
	static boolean areAllRejected(WorkerExpenseSummaryResponse.ExpenseCategoryItem item) {
		if (item.expenseIds != null) {
			for (WorkerExpenseSummaryResponse.ExpenseId id : item.expenseIds) {
				if (!id.status.equalsIgnoreCase("REJECTED")) return false;
			}
			return true;
		}
		return false;
	}

	private void loadDraftExpenses() {
		// Cleared first so that a reload does not append a second copy of the groups.
		groups.clear();
		showProgress();
		if (ExpenseManager.getInstance().expenseDetails != null && ExpenseManager.getInstance().expenseDetails.draftExpenses != null && !ExpenseManager.getInstance().expenseDetails.draftExpenses.isEmpty() && getActivity() != null) {

			// The draft header starts with a zero total and is added only when drafts exist and
			// the fragment is attached.
			groups.add(new ExpenseGroup<String, BaseAddExpense>(LocalizedLabels.instance.getStatusDraftHeader(getActivity()), null, BigDecimal.ZERO, false, 0));
			// The summary is loaded only once the draft totals succeed. With no drafts, the
			// summary is loaded directly.
			ExpenseManager.getInstance().computeGroupedTotals(getActivity().getApplication(), groups, ExpenseManager.getInstance().expenseDetails.draftExpenses, new ErrorMessages.ResultCallback2<BigDecimal>() {

				@Override
                public void onSuccess(BigDecimal total) {
					loadSummary();
                }

				@Override
                public void onError(Error error) {
					showError(error);
					refreshContent();
                }
			});
		} else {
			loadSummary();
		}
	}

	private void loadExpenseCategories() {
		// Step one of the load chain: once the categories arrive, the drafts and then the summary
		// are loaded.
		if (isNetworkAvailable()) {
			showProgress();
			ExpenseManager.getInstance().loadCategories(getActivity().getApplication(), this.engagementId, this.getClass().getName(), new ErrorMessages.ResultCallback2<ExpenseCategoryList>() {

				@Override
                public void onSuccess(ExpenseCategoryList list) {
					WorkerExpenseRollUpFragment.this.loadDraftExpenses();
                }

				@Override
                public void onError(Error error) {
					showError(error);
					refreshContent();
				}
			});
		} else if (getActivity() != null) {
			// Shows the offline error only while attached to an activity.
			showNetworkError(null);
		}
	}

	/**
	 * Does nothing without a network, and in that case pendingRequests is left unchanged.
	 */
	private void loadExpenseDetails(final int groupIndex, long categoryId, String category) {
		if (isNetworkAvailable()) {
			// Incremented before the request so that overlapping group taps are all counted.
			pendingRequests += 1;
			showProgress(true, false);
			// Chooses the Gson target type from the category, so that the items are parsed into
			// that category's subclass.
			Type listType = detailsTypeFor(category);

			ExpenseManager.getInstance().fetchExpenseDetails(getActivity().getApplication(), this.historyBillId, categoryId, this.getClass().getName(), listType,
                    new ErrorMessages.ResultCallback2<WorkerExpenseDetailsResponse<BaseAddExpense>>() {

				@Override
                public void onSuccess(WorkerExpenseDetailsResponse<BaseAddExpense> result) {
                    // Decremented before handleDetails so that it sees the updated count.
                    pendingRequests -= 1;
                    // A response can arrive without failing and still carry an error status. Any
                    // status other than 200 is turned into a message through ErrorCodeManager.
                    if (result.data.status == 200) {
                        handleDetails(result, groupIndex);
                    } else {
                        showError(new Error(0, ErrorCodeManager.getSharedInstance().getErrorMessage(result.data.status)));
                        showEmptyState();
                    }
                }

				@Override
                public void onError(Error error) {
					showError(error);
					pendingRequests -= 1;
					refreshContent();
                }
			});
		}
	}

	private void loadSummary() {
		if (isNetworkAvailable()) {
			showProgress();
			ExpenseManager.getInstance().fetchExpenseSummary(getActivity().getApplication(), this.historyBillId, this.getClass().getName(),
                    new ErrorMessages.ResultCallback2<WorkerExpenseSummaryResponse>() {

				@Override
                public void onSuccess(WorkerExpenseSummaryResponse result) {
                    if (result.data.status == 200) {
                        handleSummary(result);
                    } else {
                        showError(new Error(0, ErrorCodeManager.getSharedInstance().getErrorMessage(result.data.status)));
                        showEmptyState();
                    }
                }

				@Override
                public void onError(Error error) {
					showError(error);
					refreshContent();
                }
			});
		} else if (getActivity() != null) {
			showNetworkError(null);
		}
	}

	/**
	 * Each anonymous TypeToken subclass keeps the full generic type at runtime. For example,
	 * "Meals" gives WorkerExpenseDetailsResponse<AddMealsExpense>, and any unlisted category falls
	 * back to the miscellaneous expense type.
	 */
	private static Type detailsTypeFor(String category) {
		switch (category) {
		case "Lodging":
			return new TypeToken<WorkerExpenseDetailsResponse<AddLodgingExpense>>() {
			}.getType();
		case "Meals":
			return new TypeToken<WorkerExpenseDetailsResponse<AddMealsExpense>>() {
			}.getType();
		case "Entertainment":
			return new TypeToken<WorkerExpenseDetailsResponse<AddEntertainmentExpense>>() {
			}.getType();
		case "Communications":
			return new TypeToken<WorkerExpenseDetailsResponse<AddCommunicationExpense>>() {
			}.getType();
		case "Auto":
			return new TypeToken<WorkerExpenseDetailsResponse<AddAutoExpense>>() {
			}.getType();
		case "Travel Fare":
			return new TypeToken<WorkerExpenseDetailsResponse<AddTravelFareExpense>>() {
			}.getType();
		case "Auto Mileage":
			return new TypeToken<WorkerExpenseDetailsResponse<AddAutoMileageExpense>>() {
			}.getType();
		default:
			return new TypeToken<WorkerExpenseDetailsResponse<AddMiscellaneousExpense>>() {
			}.getType();
		}
	}

	/**
	 * An item whose own status is "REJECTED" gives 6. Otherwise the code depends on the fragment's
	 * expenseStatus: SAVED gives 2, RE-SUBMITTED gives 8, PENDING INVOICE gives 5, PENDING MANAGER
	 * APPROVAL gives 4, REJECTED gives 6, and anything else gives 7.
	 */
	private int statusToCode(String status) {
		if (status.equalsIgnoreCase("REJECTED")) {
			return 6;
		} else if (expenseStatus.equalsIgnoreCase("SAVED")) {
			return 2;
		} else if (expenseStatus.equalsIgnoreCase("RE-SUBMITTED")) {
			return 8;
		} else if (expenseStatus.equalsIgnoreCase("PENDING INVOICE")) {
			return 5;
		} else if (expenseStatus.equalsIgnoreCase("PENDING MANAGER APPROVAL")) {
			return 4;
		} else if (expenseStatus.equalsIgnoreCase("REJECTED")) {
			return 6;
		} else {
			return 7;
		}
	}

	private void processDetail(final WorkerExpenseDetailsResponse.ExpenseDetailResponse<BaseAddExpense> details, final int groupIndex) {
		// The detail task runs in the background and is reached through detailsTask so it can be
		// cancelled.
		detailsTask = AsyncTaskInstrumentation.execute(new ExpenseDetailsTask(this, details, groupIndex));
	}

	/**
	 * Called after a failure. With no summary yet, the network error screen replaces the list;
	 * otherwise the content already shown is kept and only the progress indicator goes away.
	 */
	private void refreshContent() {
		if (summary == null) {
			showNetworkError(null);
		} else {
			hideProgress();
		}
	}

	/**
	 * Only the first detail response in the list is processed. An empty reply hides the progress
	 * indicator only when no other fetch is still outstanding.
	 */
	private void handleDetails(WorkerExpenseDetailsResponse<BaseAddExpense> response, int groupIndex) {
		List<WorkerExpenseDetailsResponse.ExpenseDetailResponse<BaseAddExpense>> data = response.data.expenseDetails;
		if (data != null && !data.isEmpty()) {
			processDetail(response.data.expenseDetails.get(0), groupIndex);
		} else if (pendingRequests == 0) {
			hideProgress();
		}
	}

	/**
	 * Needs a non-empty summary list whose first entry has category items. Otherwise the progress
	 * indicator is hidden and summary keeps its previous value.
	 */
	private void handleSummary(WorkerExpenseSummaryResponse response) {
		List<WorkerExpenseSummaryResponse.ExpenseSummary> data = response.data.expenseSummary;
		if (data != null && !data.isEmpty() && response.data.expenseSummary.get(0).expenseCategoryItems != null) {
			summary = response.data.expenseSummary.get(0);
			// Runs before the task starts, so the adapter is built with the right editable flag.
			updateEditable();

			summaryTask = AsyncTaskInstrumentation.execute(new ExpenseSummaryTask(this));
		} else {
			hideProgress();
		}
	}

	private void showEmptyState() {
		hideProgress();
	}

	private void setNotEditable() {
		editable = false;
	}

	/**
	 * In offline mode the header shows the trip details label; otherwise it shows the non-travel
	 * details label.
	 */
	private void updateTitle() {
		if (ExpenseManager.getInstance().offlineMode) {
			pageHeader.setTitle(LocalizedLabels.instance.getTripDetailsLabel(pageHeader.getContext()));
		} else {
			pageHeader.setTitle(LocalizedLabels.instance.getNonTravelDetails(pageHeader.getContext()));
		}
	}

	/**
	 * Editable only when the status is SAVED or RE-SUBMITTED and the summary's engId is non-zero.
	 * For example, a SAVED bill with engId 0 is read-only.
	 */
	private void updateEditable() {
		if (expenseStatus.equalsIgnoreCase("SAVED") || expenseStatus.equalsIgnoreCase("RE-SUBMITTED")) {
			if (summary.engId == 0) {
				setNotEditable();
			} else {
				editable = true;
			}
		} else {
			setNotEditable();
		}
	}

	/**
	 * The bundle must use the same keys that newInstance writes, because onCreate reads them.
	 */
	public static WorkerExpenseRollUpFragment fromBundle(Bundle bundle) {
		WorkerExpenseRollUpFragment frag = new WorkerExpenseRollUpFragment();
		frag.setArguments(bundle);
		return frag;
	}

	/**
	 * The status, bill id and engagement id read in onCreate are stored here.
	 */
	public static WorkerExpenseRollUpFragment newInstance(String itemStatus, long billId, int engagementId) {
		Bundle bundle = new Bundle();
		bundle.putString("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS", itemStatus);
		bundle.putLong("com.obrano.wand.WORKER_HISTORY_BILL_ID", billId);
		bundle.putInt("com.obrano.wand.WORKER_ENGAGEMENT_ID", engagementId);

		WorkerExpenseRollUpFragment fragment = new WorkerExpenseRollUpFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * The adapter is created once, from the current summary, status, groups and editable flag.
	 * Later calls only notify it that the groups changed.
	 */
	void refreshAdapter() {
		if (getActivity() != null && isAdded()) {
			if (listView.getAdapter() == null) {
				adapter = new ExpenseDetailsAdapter2(getActivity(), summary, expenseStatus, groups, editable);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The submit button is given its label but hidden. This fragment receives both group and child
	 * clicks from the list.
	 */
	private void setupDrawer(View view) {
		updateTitle();
		Button submitBtn = view.findViewById(R.id.submit_expense_btn);
		submitBtn.setText(LocalizedLabels.instance.submitLabel(this.getContext()));
		submitBtn.setVisibility(View.GONE);
		listView = view.findViewById(R.id.expense_details_exp_listview);
		listView.setOnGroupClickListener(this);
		listView.setOnChildClickListener(this);
	}

	/**
	 * The menu item returned depends only on ExpenseManager's offlineMode.
	 */
	@Override
	public int getSelectedMenuItem() {
		if (ExpenseManager.getInstance().offlineMode) {
			return 4;
		}
		return 3;
	}

	/**
	 * Without cached categories, the full chain starts from the categories.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getActivity() != null) {
			if (ExpenseManager.getInstance().categoryList == null) {
				loadExpenseCategories();
			} else if (summary != null && !expenseStatus.equalsIgnoreCase("SAVED") && !expenseStatus.equalsIgnoreCase("RE-SUBMITTED")) {
				// A summary already held for a status other than SAVED or RE-SUBMITTED is shown
				// again without any network call.
				updateEditable();
				refreshAdapter();
			} else {
				// SAVED and RE-SUBMITTED bills, and bills without a summary, reload the drafts and
				// then the summary.
				loadDraftExpenses();
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Each cast throws ClassCastException if the activity lacks the matching interface, so the
		// host must implement all three.
		expenseSelectionListener = (ExpenseSelectionListener) activity;
		addExpenseListener = (AddExpenseListener) activity;
		navigator = (StringPairCallback) activity;
	}

	/**
	 * Returns true, consuming the click, only when the tapped item exists and a selection listener
	 * is attached.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		logEvent("Worker trip details listing page", SINGLE_EXPENSE_SELECTED, null);

		if (groupPosition > -1 && childPosition > -1) {
			BaseAddExpense data = (BaseAddExpense) adapter.getChild(groupPosition, childPosition);
			if (data != null && expenseSelectionListener != null) {
				if (ExpenseManager.getInstance().expenseDetails == null) {
					ExpenseManager.getInstance().expenseDetails = new ExpenseDetails();
				}

				// The bill's trip fields are written into the shared expenseDetails, which the
				// next screen reads.
				ExpenseManager.getInstance().expenseDetails.id = summary.billId;
				ExpenseManager.getInstance().expenseDetails.purpose = summary.purpose;
				ExpenseManager.getInstance().expenseDetails.date = summary.tripDate;
				ExpenseManager.getInstance().expenseDetails.duration = summary.duration;
				ExpenseManager.getInstance().expenseDetails.dest = summary.destination;

				if (ExpenseManager.getInstance().expenseDetails.expense != null) {
					ExpenseManager.getInstance().expenseDetails.expense.clear();
				}

				// A locally saved item becomes ExpenseManager's current item and is opened through
				// the navigator. Outside offline mode, the item's own purpose replaces the bill's
				// purpose.
				if (data.isLocallySaved != null && data.isLocallySaved) {
					ExpenseManager.getInstance().expenseItem = data;
					if (!ExpenseManager.getInstance().offlineMode) {
						ExpenseManager.getInstance().expenseDetails.purpose = ExpenseManager.getInstance().expenseItem.purpose;
					}

					navigator.onPairChosen(ExpenseManager.getInstance().expenseItem.catName, ExpenseManager.getInstance().expenseItem.root, 3);
				} else {
					ExpenseManager.getInstance().expenseDetails.reqId = summary.engId;
					ExpenseManager.getInstance().expenseDetails.resubmittedExpenseBillId = this.resubmittedBillId;

					// Shifted by one because group position 0 has no entry in groups.
					SubmittedExpenseGroup group = (SubmittedExpenseGroup) groups.get(groupPosition - 1);
					long expenseId = data.expId;
					int status = statusToCode(data.status);

					// do not count this as eligible for history badge count.
					if (status == 6 && adapter.getGroupCount() <= 3 && group.expenseCount <= 1) {
						// An expense with status code 6 counts as the bill's only one when the
						// adapter has at most three groups and this group has at most one expense.
						ExpenseManager.getInstance().expenseDetails.eligibleForHistoryBadgeCount = false;
					}

					expenseSelectionListener.onExpenseSelected((String) group.groupitem, group.root, expenseId, status);
				}

				return true;
			}
		}

		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logScreen("Worker trip details listing page");
		Bundle args = getArguments();
		// Arguments are required here. newInstance supplies all three keys.
		historyBillId = args.getLong("com.obrano.wand.WORKER_HISTORY_BILL_ID");
		expenseStatus = args.getString("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS");
		engagementId = args.getInt("com.obrano.wand.WORKER_ENGAGEMENT_ID");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated layout is passed to wrapWithDrawer, and the view returned is the one from
		// the superclass.
		View base = super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.worker_expense_details_fragment, container, false);
		wrapWithDrawer(view);
		setupDrawer(view);
		// Clears any previous selection so that a stale item is not reopened.
		ExpenseManager.getInstance().expenseItem = null;
		return base;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops running summary or detail tasks so they do not update a destroyed fragment.
		cancelTasks();
	}

	/**
	 * Group position 0 is ignored, and positions above 0 map to groups.get(position - 1).
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (groupPosition > 0) {
			// The add button copies the bill's trip fields into the shared expenseDetails, clears
			// its expense list and asks the host to add an expense.
			if (v.getId() == R.id.add_expense_btn_layout) {
				logEvent("Worker trip details listing page", "Wkr trip details add expense btn tapped", null);
				if (addExpenseListener != null) {
					if (ExpenseManager.getInstance().expenseDetails == null) {
						ExpenseManager.getInstance().expenseDetails = new ExpenseDetails();
					}
					ExpenseManager.getInstance().expenseDetails.id = summary.billId;
					ExpenseManager.getInstance().expenseDetails.reqId = summary.engId;
					ExpenseManager.getInstance().expenseDetails.purpose = summary.purpose;
					ExpenseManager.getInstance().expenseDetails.date = summary.tripDate;
					ExpenseManager.getInstance().expenseDetails.duration = summary.duration;
					ExpenseManager.getInstance().expenseDetails.dest = summary.destination;
					if (ExpenseManager.getInstance().expenseDetails.expense != null) {
						ExpenseManager.getInstance().expenseDetails.expense.clear();
					}
					addExpenseListener.onAddExpenseRequested();
				}

			} else {
				selectedGroupPosition = groupPosition;
				ExpenseGroup<String, BaseAddExpense> group = groups.get(groupPosition - 1);
				// Details are fetched only for a submitted group that has expenses but no loaded
				// children. Groups that are already loaded expand normally.
				if (group instanceof SubmittedExpenseGroup && group.expenseCount > 0) {
					if (group.childItems == null || group.childItems.isEmpty()) {
						SubmittedExpenseGroup submittedGroup = (SubmittedExpenseGroup) group;
						loadExpenseDetails(groupPosition - 1, submittedGroup.categoryId, submittedGroup.root);
						// Consuming the click stops the list from expanding before the details
						// arrive.
						return true;
					}
				}
			}
		}
		// Returning false lets the list expand or collapse the group itself.
		return false;
	}

}
