/*
 * Turns a workforce detail response into maps from localized label to value, and into summary
 * counts, for the concrete renderers that DefaultViewFactory returns. The constructor keeps only
 * the first DetailItem of the response, and every builder reads that one item; most builders
 * return null when it is absent. Each builder reads the first entry of the item's info lists
 * (engagement, request, financial, budget, position) and formats money and dates with shared
 * helpers. Whether the first engagement is a project worker changes several labels and decides
 * which entries appear.
 */
package app.workforce;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.workforce.dto.WorkforceDetailResponseTemp;
import com.obrano.wand.manager.workforce.dto.WorkforceDetailsBaseResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.data.DetailRow;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;

import app.paging.RateTextFormatter;

import app.util.DateUtils2;

import profile.ProfileManager;

public abstract class WorkforceDetailRenderer {
    final Context context;
    /**
     * First DetailItem of the response. It is null when the response, its data or its detailItems
     * list is null or empty.
     */
    WorkforceDetailResponseTemp.DetailItem detailItem;

    WorkforceDetailRenderer(Context context, WorkforceDetailsBaseResponse response) {
        // A null response casts to null, but a response of another WorkforceDetailsBaseResponse
        // subtype makes this cast throw ClassCastException.
        WorkforceDetailResponseTemp detailsBaseResponse = (WorkforceDetailResponseTemp) response;
        if (response != null && detailsBaseResponse != null && detailsBaseResponse.data != null) {
            if (detailsBaseResponse.data.detailItems != null && !detailsBaseResponse.data.detailItems.isEmpty()) {
                // Only the first item is used; later items in the list are never read by this
                // class.
                this.detailItem = detailsBaseResponse.data.detailItems.get(0);
            }
        }
        this.context = context;
    }

    /**
     * Null when there is no detail item, which buildUserFields turns into the text "null" through
     * String.valueOf.
     */
    private Long getEngagementId() {
        return detailItem != null ? detailItem.engagementId : null;
    }

    private String getContactEmail() {
        return detailItem != null ? detailItem.contactMSPEmail : "";
    }

    /**
     * Read from the ProfileManager singleton at each call, so it reflects the profile when the map
     * is built. It is empty when no profile info is loaded.
     */
    private String getUserName() {
        return ProfileManager.getInstance().profileInfo != null ? ProfileManager.getInstance().profileInfo.userName : "";
    }

    /**
     * The concrete renderers chosen by DefaultViewFactory implement these abstract row and map
     * providers.
     */
    public abstract LinkedList<DetailRow> getRows();

    public abstract LinkedList<DetailRow> getSections();

    public abstract LinkedList<DetailRow> getHeaders();

    public abstract HashMap<String,String> getLabels();

    public abstract HashMap<String,CharSequence> getDisplayMap();


    public abstract LinkedList<DetailRow> getChildren(int key);

    public abstract LinkedList<DetailRow> getFooters();

    /**
     * Matches baseType while ignoring case, so "project" and "PROJECT" both count. It is false
     * when there is no item or no type.
     */
    private boolean isProject() {
        return detailItem != null
                && detailItem.baseType != null
                && detailItem.baseType.equalsIgnoreCase("Project");
    }

    /**
     * Looks only at the first engagementInfo entry's baseType, ignoring case. Unlike isProject it
     * does not test detailItem for null, so callers check that first, and a present but empty
     * engagementInfo list makes get(0) throw IndexOutOfBoundsException.
     */
    private boolean isProjectWorker() {
        return detailItem.engagementInfo != null
                && detailItem.engagementInfo.get(0) != null
                && detailItem.engagementInfo.get(0).baseType != null
                && detailItem.engagementInfo.get(0).baseType.equalsIgnoreCase("Project Worker");
    }

    /**
     * Builds the engagement section, or returns null when there is no detail item. The first
     * engagementInfo entry is used when present; only otherwise is the first requestInfo entry
     * read, and that path adds no supplier, department or days-left entries. Because keys are
     * localized labels, two labels that localize to the same text keep only the last value put.
     */
    HashMap<String, String> buildEngagementFields() {
        if(detailItem == null) {
            return null;
        }
        HashMap<String, String> map1;
        String projectType = null;
        String hiringManager = null;
        String department = null;
        String location = null;


        map1 = new HashMap<>();

        if(detailItem.engagementInfo != null && detailItem.engagementInfo.get(0) != null) {
            projectType = detailItem.engagementInfo.get(0).engInfoType;
            hiringManager = detailItem.engagementInfo.get(0).managerName;
            department =  detailItem.engagementInfo.get(0).costCenter;
            location = detailItem.engagementInfo.get(0).location;
            // Supplier falls back to the item-level supplierName when the engagement entry has
            // none; no entry is added when both are null.
            String supplier = detailItem.engagementInfo.get(0).supplierName;
            if(supplier == null) {
                supplier = detailItem.supplierName;
            }
            if(supplier != null) {
                map1.put(LocalizedLabels.instance.getSupplier(context), supplier);
            }
            // costCenter is also copied into department above, so the same value appears under
            // both the department label and the cost-center label.
            if(detailItem.engagementInfo.get(0).costCenter != null) {
                map1.put(LocalizedStrings.getDepartmentLabel(context), detailItem.engagementInfo.get(0).costCenter);
            }
            // daysLeft is a primitive int, so this entry is added on every engagement path,
            // showing "0" when the count is zero.
            int days = detailItem.engagementInfo.get(0).daysLeft;
            map1.put(LocalizedLabels.instance.getDaysLeftLabel(context), String.valueOf(days));
        } else if(detailItem.requestInfo != null && detailItem.requestInfo.get(0) != null) {
            projectType = detailItem.requestInfo.get(0).engInfoType;
            hiringManager = detailItem.requestInfo.get(0).managerName;
            department =  detailItem.requestInfo.get(0).department;
            location = detailItem.requestInfo.get(0).location;
        }
        if(projectType != null) {
            LocalizedLabels labels = LocalizedLabels.instance;
            // The raw engInfoType is shown through localizeAssignmentType, not as sent.
            map1.put(labels.getEngagementTypeLabel(context),
                    labels.localizeAssignmentType(context, projectType));
        }

        if(hiringManager != null) {
            // Project workers get this name under the workforce-manager label, and everyone else
            // under hiring manager.
            map1.put(isProjectWorker()?LocalizedLabels.instance.getWorkforceManagerRole(context):LocalizedLabels.instance.getHiringManager(context),hiringManager);
        }
        if(department != null) {
            map1.put(LocalizedLabels.instance.getCostCenter(context),department);
        }
        if(location != null) {
            // HTML line breaks become newlines, so "Site A<br>Floor 2" shows as the two lines
            // "Site A" and "Floor 2".
            String loc = location.replace("<br>", "\n" );
            map1.put(isProjectWorker()?LocalizedLabels.instance.getWorkerLocationLabel(context):
                    LocalizedLabels.instance.getLocation(context),loc);
        }

        return map1;
    }

    /**
     * Builds the financial section from the first financialInfo entry. Budget entries are read
     * only when financialInfo is present. It returns an empty map without financial info and null
     * without a detail item.
     */
    HashMap<String,String> buildFinancialFields() {
        if(detailItem == null) {
            return null;
        }
        HashMap<String,String> map = new HashMap<>();
        BigDecimal value;

        if(detailItem.financialInfo != null && detailItem.financialInfo.get(0) != null) {
            WorkforceDetailResponseTemp.FinancialInfo financialInfo = detailItem.financialInfo.get(0);
            // A bill rate needs both a currency and a minimum rate. minRate is formatted as
            // currency, then RateTextFormatter adds the billRateType, and nothing is shown when
            // that returns null.
            if(!TextUtils.isEmpty(financialInfo.billRateCurrency) && financialInfo.minRate != null) {
                value = financialInfo.minRate;
                Spanned rate = com.obrano.wand.common.utils.TextUtils.formatCurrency(value, financialInfo.billRateCurrency);
                String rateText =  RateTextFormatter.formatRate(context,rate, financialInfo
                        .billRateType);


                if(rateText != null ) {
                    // MULTIRATE puts the same text under both the base-rate and bill-rate labels,
                    // and PIECEPAY shows no rate. Any other or missing bill type shows it as the
                    // bill rate.
                    if(detailItem.engBillType != null
                            && TextUtils.equals(detailItem.engBillType, "MULTIRATE")) {
                        map.put(LocalizedLabels.instance.getBaseRate(context),rateText);
                        map.put(LocalizedLabels.billRate(context),rateText);
                    } else if(detailItem.engBillType != null
                            && TextUtils.equals(detailItem.engBillType, "PIECEPAY")) {
                        // Don't add a bill rate for Piece Pay
                    } else {
                        map.put(LocalizedLabels.billRate(context),rateText);
                    }
                }
            }

            if(financialInfo.duration != null) {

                // Project workers see duration under the mobile-worker label. Only they also get
                // the project-duration and position-available entries below.
                map.put(isProjectWorker()?LocalizedLabels.instance.getMobileWorkerDuration(context)
                        :LocalizedLabels.instance.getBillingDurationLabel(context), financialInfo.duration);
            }
            if(isProjectWorker() && financialInfo.projectDuration != null) {
                map.put(LocalizedLabels.instance.getProjectDurationLabel(context), financialInfo.projectDuration);
            }
            if(isProjectWorker() && financialInfo.positionAvailableAmount != null) {
                // positionAvailableAmount arrives as text, so it is parsed to a BigDecimal and
                // then formatted in the estimated-cost currency. The entry is skipped when
                // formatting yields null.
                BigDecimal paAmount = com.obrano.wand.common.utils.TextUtils.parseMoney(financialInfo.positionAvailableAmount);
                Spanned pa = com.obrano.wand.common.utils.TextUtils.formatCurrency(paAmount, financialInfo.estdCurrency);
                if (pa != null) {
                    map.put(LocalizedLabels.instance.getPositionAvailableAmount(context), pa.toString());
                }
            }

            Spanned charge =com.obrano.wand.common.utils.TextUtils.formatCurrency(com.obrano.wand.common.utils.TextUtils.parseMoney(financialInfo.strTotalEstSpend), financialInfo.totalEstSpendCurrency);
            // Total spend is skipped when formatting yields null or an empty string.
            if(charge != null && !charge.toString().equals("")) {
                map.put(LocalizedLabels.instance.getTotalEstimateSpend(context), charge.toString());
            }

            if(detailItem.budgetInfo != null && detailItem.budgetInfo.get(0) != null) {

                WorkforceDetailResponseTemp.BudgetInfo budgetInfo = detailItem.budgetInfo.get(0);
                Spanned availAmount = com.obrano.wand.common.utils.TextUtils.formatCurrency(budgetInfo.availableAmount,budgetInfo.availableAmountCurrency);
                if (availAmount != null) {
                    map.put(LocalizedLabels.instance.getAvailableAmountLabel(context), availAmount.toString());
                }

                // When budgetDate is missing, a single space keeps this label in the map, so the
                // row still appears with a blank value.
                if (budgetInfo.budgetDate != null) {
                    String dateStr = DateUtils2.mediumDateFormat(context).format(budgetInfo.budgetDate);
                    map.put(LocalizedLabels.instance.getDateInactiveMessage(context), dateStr);
                } else {
                    map.put(LocalizedLabels.instance.getDateInactiveMessage(context), " ");
                }

                Spanned budgetAmount = com.obrano.wand.common.utils.TextUtils.formatCurrency(budgetInfo.addAmount,budgetInfo.addAmountCurrency);
                if (budgetAmount != null) {
                    map.put(LocalizedLabels.instance.getAdditionalFundsAmount(context), budgetAmount.toString());
                }

                Spanned newAmount = com.obrano.wand.common.utils.TextUtils.formatCurrency(detailItem.budgetInfo.get(0).newAmount,budgetInfo.newAmountCurrency);
                if (newAmount != null) {
                    map.put(LocalizedLabels.instance.getNewAmountLabel(context), newAmount.toString());
                }
            }



            if(financialInfo.currency != null) {
                map.put(LocalizedLabels.instance.getBillingCurrencyLabel(context),financialInfo.currency);
            }


            Spanned amt = com.obrano.wand.common.utils.TextUtils.formatCurrency(financialInfo.estimatedCost,financialInfo.estdCurrency);
            if(amt != null) {
                map.put(LocalizedLabels.instance.getEstimatedBudgetLabel(context),amt.toString());
            }

            if(financialInfo.invoiceOption != null) {
                map.put(LocalizedLabels.instance.getInvoiceOption(context),financialInfo.invoiceOption);
            }

        }


        return map;
    }



    /**
     * Keys here are fixed strings, not localized labels. No detail item is required: without one,
     * eng_id is "null" and msp_email is empty, while user_name still comes from the current
     * profile.
     */
    HashMap<String,String> buildUserFields() {
        HashMap<String,String> map = new HashMap<>();

        map.put("eng_id",String.valueOf(getEngagementId()));
        map.put("msp_email",getContactEmail());
        map.put("user_name",getUserName());

        return map;
    }

    /**
     * Returns pairs of string resource and count for the summary, or null without a detail item.
     * Example: an item that is neither a project nor a project worker, with one attachment and
     * toolbarType 2, gives (attachment, 1), (billing, billingItemCount), (approvals,
     * approvalsItemCount). With toolbarType 1 or 3, only the first pair remains.
     */
    List<Pair<Integer, Integer>> buildSummaryItems(int toolbarType) {
        if(detailItem == null) {
            return null;
        }

        List<Pair<Integer,Integer>> items = new ArrayList<>();
        if(isProject() && detailItem.showSolvoZa) {
            items.add(new Pair<>(R.string.workforce_project_workers, detailItem.solvoZaCount));
        }

        if(detailItem.attachmentInfo != null && detailItem.attachmentInfo.size() > 0 && isProjectWorker() == false) {
            int name = R.string.attachments;
            // Exactly one attachment selects the singular string resource; two or more use the
            // plural.
            if(detailItem.attachmentInfo.size() == 1) {
                name = R.string.attachment;
            }
            items.add(new Pair<>(name, detailItem.attachmentInfo.size()));
        }

        // Toolbar types 1 and 3 stop after the worker and attachment counts, leaving out billing
        // and approvals.
        if(toolbarType == 1 || toolbarType == 3) {
            return items;
        }

        items.add(new Pair<>(R.string.workforce_eng_billing, detailItem.billingItemCount));
        // Project workers get the billing count but no approvals entry.
        if (isProjectWorker() == false) {
            items.add(new Pair<>(R.string.workforce_eng_approvals,
                    detailItem.approvalsItemCount));
        }
        return items;
    }

    /**
     * Builds the position section from the first positionInfo entry. It returns null without a
     * detail item and an empty map when positionInfo is absent.
     */
    HashMap<String,String> buildPositionFields() {
        if(detailItem == null) {
            return null;
        }
        HashMap<String,String> map = new HashMap<>();

        BigDecimal value;

        if(detailItem.positionInfo != null && detailItem.positionInfo.get(0) != null) {
            WorkforceDetailResponseTemp.PositionInfo positionInfo = detailItem.positionInfo.get(0);

            if(positionInfo.positionStartDate != null) {
                String startDate = DateUtils2.mediumDateFormat(context).format(positionInfo.positionStartDate);
                map.put(LocalizedLabels.instance.getRequisitionStartDate(context),startDate);
            }
            if(positionInfo.positionEndDate != null) {
                String endDate = DateUtils2.mediumDateFormat(context).format(positionInfo.positionEndDate);
                map.put(LocalizedLabels.instance.estEndDateLabel(context),endDate);
            }

            // weeklyRate goes under the hours-per-week label, dailyRate under hours-per-day and
            // hourlyRate under days-per-week. Each is formatted with the shared
            // FormatConstants.decimalFormat.
            if(positionInfo.weeklyRate != null) {
               value = positionInfo.weeklyRate;
               String aString =  FormatConstants.decimalFormat.format(value);
               map.put(LocalizedLabels.instance.getHoursPerWeekLabel(context),aString);
            }

            if(positionInfo.dailyRate != null) {
                value = positionInfo.dailyRate;
                String aString =  FormatConstants.decimalFormat.format(value);
                map.put(LocalizedLabels.instance.getHoursPerDayLabel(context),aString);
            }

            if(positionInfo.hourlyRate != null) {
                value = positionInfo.hourlyRate;
                String aString =  FormatConstants.decimalFormat.format(value);
                map.put(LocalizedLabels.instance.getDaysPerWeekLabel(context),aString);
            }

            // The reason code is localized through getLocalizedReason, while reasonDetail below is
            // shown as sent.
            if(positionInfo.reason != null) {
                map.put(LocalizedLabels.getReason2(context),
                        LocalizedLabels.instance.getLocalizedReason(context, positionInfo.reason));
            }
            if(positionInfo.reasonDetail != null) {
                map.put(LocalizedLabels.getReasonDetail(context), positionInfo.reasonDetail);
            }

            if(positionInfo.jobTitle != null) {
                map.put(LocalizedLabels.instance.getJobTitleLabel(context), positionInfo.jobTitle);
            }

            // This row needs both names non-blank. They are joined with one space, so "A" and "B"
            // give "A B", and a blank last name drops the row entirely.
            if(!com.obrano.wand.common.utils.TextUtils.isBlank(positionInfo.CMFirstName) && !com.obrano.wand.common.utils.TextUtils.isBlank(positionInfo.CMLastName)) {
                String cmName = android.text.TextUtils.join(" ", new String[]{positionInfo.CMFirstName, positionInfo.CMLastName});
                map.put(LocalizedLabels.instance.getContractorManagerLabel(context), cmName);
            }

        }
        return map;
    }

    /**
     * Reads expanded with no null check, so it is only callable when the response supplied a
     * detail item.
     */
    public boolean isSelectable(){
        return detailItem.expanded;
    }

    public WorkforceDetailResponseTemp.DetailItem getDetailItem() {
        return detailItem;
    }

    public String getJobTitle() {
        return detailItem != null? detailItem.jobTitle: null;
    }

    /**
     * By default there is no sub-item; this returns null unless a subclass overrides it.
     */
    public DetailRow getSubItem() {
        return null;
    }
}
