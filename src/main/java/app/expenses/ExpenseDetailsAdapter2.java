/*
 * Drives an expandable list that shows one trip's expense details, with a trip summary on top,
 * then one group per entry in the groups list, and optionally an add-expense footer last. Group
 * position 0 is always the trip summary, and position p from 1 up reads groups.get(p - 1). That
 * entry is drawn as a category header when its expenseCount is above zero, and as a date header
 * otherwise. Children of either kind of group are date-header rows or expense rows, told apart by
 * getChildType. Rows are recycled through holder objects kept in each view's tag. Binding reads
 * tripSummary, the status string and the ExpenseManager singleton, which supplies offline mode and
 * currency data.
 */
package app.expenses;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.labels.LabelStore;
import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView;
import com.obrano.wand.worker.expense.dto.ExpenseGroup;
import com.obrano.wand.worker.expense.dto.SubmittedExpenseGroup;
import com.obrano.wand.worker.expense.dto.WorkerExpenseSummaryResponse;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;
import com.obrano.wand.worker.expense.save.dto.ExpenseDateHeader;

import expense.ExpenseManager;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExpenseDetailsAdapter2 extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final WorkerExpenseSummaryResponse.ExpenseSummary tripSummary;
    /**
     * Compared case-insensitively with "REJECTED" for trip and category colouring;
     * equalsIgnoreCase is called on it, so it must not be null.
     */
    private final String status;
    /**
     * The entry at index i is shown at group position i + 1, because position 0 is taken by the
     * trip summary.
     */
    private final List<ExpenseGroup<String, BaseAddExpense>> groups;
    /**
     * When true, adds one trailing group position for the add-expense footer and a fourth group
     * type.
     */
    private final boolean showFooter;
    /**
     * Read once from resources and wrapped around a category's item count; for example, a count of
     * 3 shows as the opening bracket, 3, then the closing bracket.
     */
    private final String openBracket;
    private final String closeBracket;

    public ExpenseDetailsAdapter2(Context context, WorkerExpenseSummaryResponse.ExpenseSummary tripSummary, String status, List<ExpenseGroup<String, BaseAddExpense>> groups, boolean showFooter) {
        // The inflater's context is reused for every later resource, colour and label lookup.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tripSummary = tripSummary;
        this.status = status;
        this.groups = groups;
        this.showFooter = showFooter;
        this.openBracket = context.getString(R.string.opening_bracket);
        this.closeBracket = context.getString(R.string.closing_bracket);
    }

    /**
     * Converts original category to localized string
     */
    private String localizeCategory(String name) {
        // Matches ignore case, and any name not listed here is returned exactly as given.
        if ("Auto".equalsIgnoreCase(name)) {
            name = LocalizedLabels.getAutoCategory(inflater.getContext());
        } else if ("Communications".equalsIgnoreCase(name)) {
            name = LocalizedStrings.getCommunicationsCategory(inflater.getContext());
        } else if ("Miscellaneous".equalsIgnoreCase(name)) {
            name = LocalizedLabels.getMiscellaneous(inflater.getContext());
        } else if ("Meals".equalsIgnoreCase(name)) {
            name = LocalizedLabels.getMeals(inflater.getContext());
        } else if ("Entertainment".equalsIgnoreCase(name)) {
            name = LocalizedLabels.entertainment(inflater.getContext());
        } else if ("Auto Mileage".equalsIgnoreCase(name)) {
            name = LocalizedLabels.autoMileage(inflater.getContext());
        } else if ("Lodging".equalsIgnoreCase(name)) {
            name = LocalizedLabels.lodging(inflater.getContext());
        } else if ("Travel Fare".equalsIgnoreCase(name)) {
            name = LocalizedLabels.getTravelFare(inflater.getContext());
        } else if ("Parking".equalsIgnoreCase(name)) {
            name = LocalizedLabels.instance.getParkingCategory(inflater.getContext());
        } else if ("Tolls".equalsIgnoreCase(name)) {
            name = LocalizedLabels.instance.tollLabel(inflater.getContext());
        }

        return name;
    }

    /**
     * Binds details of expense item.
     */
    private void bindExpenseItem(ExpenseDetailsAdapter.ExpenseHolder expenseHolder, int groupPosition, int itemPosition) {
        // Group entry for expenses
        ExpenseGroup group = groups.get(groupPosition - 1);
        // The raw ExpenseGroup type makes these casts necessary; the group index is one less than
        // the list position because of the trip summary row.
        BaseAddExpense item = (BaseAddExpense) group.childItems.get(itemPosition);

        // Sets divider line visibility
        int nextItemPosition = itemPosition + 1;
        // The divider is hidden only when the next child is a date header; for example, with
        // children [header, A, B, header, C], B hides its divider while A and C show theirs.
        if (nextItemPosition < group.childItems.size()) {
            BaseAddExpense nextItem = (BaseAddExpense) group.childItems.get(nextItemPosition);
            // We need to hide divider line if next item in list is date header item
            if (nextItem instanceof ExpenseDateHeader) {
                expenseHolder.dividerLine.setVisibility(View.GONE);
            } else {
                expenseHolder.dividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            // If item's position is bottom-most, then divider line should be visible
            expenseHolder.dividerLine.setVisibility(View.VISIBLE);
        }

        // For a null item only the divider visibility above is updated.
        if (null != item) {
            // Set text
            expenseHolder.expenseTitle.setText(LocalizedLabels.instance.getExpenseTypeName(inflater.getContext(), UiUtils.htmlToText(item.getSecondaryLabel())));
            // The title takes the secondary label and the subtitle the primary label; the rejected
            // branch below later replaces the subtitle text.
            expenseHolder.expenseSubtitle.setText(LocalizedLabels.instance.getExpenseTypeName(inflater.getContext(), UiUtils.htmlToText(item.getPrimaryLabel())));

            // Set visibility for attachment icon
            int value = item.hasAttachments() ? View.VISIBLE : View.INVISIBLE;
            // INVISIBLE rather than GONE keeps the icon's space in the row layout.
            expenseHolder.expenseAttachmentIcon.setVisibility(value);

            // Set amount and corresponding status of expense item (approved and rejected)
            if (group instanceof SubmittedExpenseGroup) {

                // Set amount
                String amtSub = MessageFormat.format("{0}{1}", UiUtils.htmlToText(item.payAmount.currencyHtml), FormatConstants.decimalFormat.format(new BigDecimal(item.payAmount.amount)));
                // Submitted items use their own payAmount currency markup, and the amount is
                // parsed into a BigDecimal and then formatted with the shared decimal format.
                expenseHolder.expenseTotalAmount.setText(amtSub);

                // Check status of line item, it could be "REJECTED" or "APPROVED"
                if (item.status.equalsIgnoreCase("REJECTED")) {
                    // Rejected items get the rejected colour on subtitle and amount, and the
                    // subtitle text becomes the localized rejected text.
                    expenseHolder.expenseSubtitle.setTextColor(inflater.getContext().getResources().getColor(R.color.trip_value_for_rejected_color));
                    expenseHolder.expenseTotalAmount.setTextColor(inflater.getContext().getResources().getColor(R.color.trip_value_for_rejected_color));
                    expenseHolder.expenseSubtitle.setText(LocalizedLabels.instance.getRejectedText(inflater.getContext()));

                    // Check for currency of line item
                    if (null != ExpenseManager.getInstance().categoryList.data) {
                        if (null != ExpenseManager.getInstance().categoryList.data.currency) {
                            // Format text and display
                            String text = MessageFormat.format("{0}0.00", ExpenseManager.getInstance().categoryList.data.currency);
                            // Replaces the amount with the category-list currency followed by
                            // "0.00", for example "$0.00". If the data or its currency is null,
                            // the pay amount set above stays.
                            expenseHolder.expenseTotalAmount.setText(text);
                        }
                    }
                } else {

                    // Set color from resources
                    expenseHolder.expenseSubtitle.setTextColor(inflater.getContext().getResources().getColor(R.color.grey_blue_87));
                    // Colours are reset here because a recycled row may still carry the rejected
                    // colour from an earlier binding.
                    expenseHolder.expenseTotalAmount.setTextColor(inflater.getContext().getResources().getColor(R.color.slate));
                }

            } else {

                // Set amount
                String amount = TextUtils.isEmpty(item.payAmt) ? inflater.getContext().getString(R.string.zero_amount_hint) : item.payAmt;
                // An empty payAmt falls back to the zero_amount_hint string before the BigDecimal
                // parse. The currency comes from ExpenseManager's expenseDetails, not from the
                // item.
                String text = MessageFormat.format("{0}{1}", UiUtils.htmlToText(ExpenseManager.getInstance().expenseDetails.currency), FormatConstants.decimalFormat.format((new BigDecimal(amount))));
                expenseHolder.expenseTotalAmount.setText(text);

                // Set color
                expenseHolder.expenseSubtitle.setTextColor(inflater.getContext().getResources().getColor(R.color.grey_blue_87));
                // Resets colours for the same recycling reason as the submitted branch.
                expenseHolder.expenseTotalAmount.setTextColor(inflater.getContext().getResources().getColor(R.color.slate));
            }
        }
    }

    /**
     * Binds category details for group header
     */
    private void bindCategoryHeader(ExpenseDetailsAdapter.CategoryHolder categoryHolder, int groupPosition) {
        // groupitem is cast to String, so category groups must hold a String name.
        ExpenseGroup group = groups.get(groupPosition - 1);

        // Set category name - max upto 20 char
        String groupName = (String) group.groupitem;
        // Names over 20 characters keep their first 18 and gain "...", so a 25-character name
        // becomes 21 characters long.
        if (groupName.length() > 20) {
            groupName = groupName.substring(0, 18) + "...";
        }
        // Localization runs after truncation. Every name localizeCategory recognizes has at most
        // 14 characters, so truncation never hides a match.
        String mappedCategoryName = localizeCategory(groupName);
        categoryHolder.categoryName.setText(mappedCategoryName);

        // Set items count
        String itemsCount = MessageFormat.format("{0}{1}{2}", openBracket, group.expenseCount, closeBracket);
        categoryHolder.itemsCount.setText(itemsCount);

        // Set amount
        String amount = MessageFormat.format("{0}{1}", UiUtils.htmlToText(tripSummary.billPayAmt.currencyHtml), FormatConstants.decimalFormat.format(group.totalExpenseAmount));
        // The currency comes from the trip summary's bill-pay amount for every category, while the
        // figure is the group's own total.
        categoryHolder.categoryTotalAmount.setText(amount);

        // Set visibility for attachment icon
        if (group.hasAttachments) {
            categoryHolder.attachmentIcon.setVisibility(View.VISIBLE);
        } else {
            categoryHolder.attachmentIcon.setVisibility(View.INVISIBLE);
        }

        // Check for rejected status
        if (group instanceof SubmittedExpenseGroup) {
            // The amount is red when the whole trip is rejected or when every expense in this
            // submitted group is rejected; otherwise it is reset to slate for recycled views.
            if (status.equalsIgnoreCase("REJECTED") || ((SubmittedExpenseGroup) group).allExpensesRejected) {
                categoryHolder.categoryTotalAmount.setTextColor(inflater.getContext().getResources().getColor(R.color.trip_value_for_rejected_color));
            } else {
                categoryHolder.categoryTotalAmount.setTextColor(inflater.getContext().getResources().getColor(R.color.slate));
            }
        } else {
            categoryHolder.categoryTotalAmount.setTextColor(inflater.getContext().getResources().getColor(R.color.slate));
        }
    }

    private void bindTripDetails(ExpenseDetailsAdapter.TripDetailsHolder tripHolder) {

        // Offline mode fills the duration and destination block from tripSummary; otherwise that
        // block is hidden.
        if (ExpenseManager.getInstance().offlineMode) {
            try {
                // tripDate must be in the US numeric date format. Any failure lands in the broad
                // catch, which leaves the duration text untouched while the destination is still
                // set below.
                Date date = DateUtils2.usNumericDateFormat().parse(tripSummary.tripDate);

                // If duration is more then 1, need to display range between dates
                if (tripSummary.duration > 1) {

                    // Get start date in UI locale
                    SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd", LabelStore.localeSource.getLocale(inflater.getContext()));
                    String startDate = displayFormat.format(date);

                    // Get end date and format according to UI locale
                    StringBuilder builder = new StringBuilder(startDate);
                    builder.append('-');
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // The end date is the start plus duration - 1 days, so a 3-day trip starting
                    // on the 10th ends on the 12th. The start is shown as "MMM dd" with no year,
                    // and the end uses the medium format.
                    calendar.add(Calendar.DATE, tripSummary.duration - 1);
                    SimpleDateFormat endDisplayFormat = DateUtils2.mediumDateFormat(inflater.getContext());
                    String endDate = endDisplayFormat.format(calendar.getTime());
                    builder.append(endDate);

                    tripHolder.durationValue.setText(builder.toString());
                } else {
                    // Get start date in UI locale
                    SimpleDateFormat displayFormat = DateUtils2.mediumDateFormat(inflater.getContext());
                    String startDate = displayFormat.format(date);
                    StringBuilder builder = new StringBuilder(startDate);
                    // Set duration value
                    tripHolder.durationValue.setText(builder.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set destination value
            tripHolder.destinationValue.setText(tripSummary.destination);
        } else {
            //Set visibility of view
            tripHolder.durationBlock.setVisibility(View.GONE);

            //Set text of total field
            String text = LocalizedLabels.instance.getNonTravelTotal(inflater.getContext());
            // totalFieldValue and totalFieldLabel are found by the same view id, so this
            // overwrites the travel total label that getGroupView set just before binding.
            tripHolder.totalFieldValue.setText(text);
        }

        // Set business purpose value
        tripHolder.businessPurposeText.setCompleteText(UiUtils.htmlToText(tripSummary.purpose.trim()));

        // Set total amount
        String amount = MessageFormat.format("{0}{1}", UiUtils.htmlToText(tripSummary.billPayAmt.currencyHtml), FormatConstants.decimalFormat.format(new BigDecimal(tripSummary.billPayAmt.amount)));
        // The trip total parses billPayAmt.amount into a BigDecimal and prefixes its currency
        // markup.
        tripHolder.totalAmount.setText(amount);

        // Only the rejected state changes the total's colour here.
        if (status.equalsIgnoreCase("REJECTED")) {
            tripHolder.totalAmount.setTextColor(inflater.getContext().getResources().getColor(R.color.trip_value_for_rejected_color));
        }
    }

    /**
     * Category (type 1) and date-header (type 2) groups have children, while trip summary (0) and
     * footer (3) do not.
     */
    private boolean isChildGroup(int groupPosition) {
        int type = getGroupType(groupPosition);
        return !(type == 0 || type == 3);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for groups without children, and getChildType treats that null as an
        // expense row.
        if (isChildGroup(groupPosition)) {
            return groups.get(groupPosition - 1).childItems.get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain child positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        Object item = getChild(groupPosition, childPosition);

        // This will be used to show date header
        if (item instanceof ExpenseDateHeader) {
            // Type 0 picks the date-header layout and type 1 the expense row; the list recycles
            // views per type, so each convertView already matches its type.
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getChildTypeCount() {
        // We have 2 types of item
        // 0 -> date header item and 1 -> expense item
        return 2;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child type decides both the layout and the holder class expected in the recycled
        // view's tag.
        int type = getChildType(groupPosition, childPosition);

        if (type == 1) {
            ExpenseDetailsAdapter.ExpenseHolder expenseHolder;
            if (convertView == null) {
                expenseHolder = new ExpenseDetailsAdapter.ExpenseHolder();
                convertView = inflater.inflate(R.layout.worker_expense_details_expense_item, parent, false);
                expenseHolder.expenseTitle = convertView.findViewById(R.id.expense_title);
                expenseHolder.expenseSubtitle = convertView.findViewById(R.id.expense_subtitle);
                expenseHolder.expenseTotalAmount = convertView.findViewById(R.id.total_expense_amount_txtview);
                expenseHolder.expenseAttachmentIcon = convertView.findViewById(R.id.attachment_imgview);
                expenseHolder.dividerLine = convertView.findViewById(R.id.divider_line);

                // Set tag
                convertView.setTag(expenseHolder);
            } else {
                expenseHolder = (ExpenseDetailsAdapter.ExpenseHolder) convertView.getTag();
            }

            // Set different color for divider line depending upon whether it is last expense item in group
            int totalChildren = getChildrenCount(groupPosition);
            // The last child gets a solid pinkish-grey divider, and the others get the left-inset
            // divider drawable; whether the divider shows at all is decided in bindExpenseItem.
            if (childPosition == totalChildren - 1) {
                expenseHolder.dividerLine.setBackgroundColor(ContextCompat.getColor(inflater.getContext(), R.color.pinkish_grey));
            } else {
                expenseHolder.dividerLine.setBackgroundResource(R.drawable.common_divider_with_left_margin);
            }

            bindExpenseItem(expenseHolder, groupPosition, childPosition);
        } else {
            // This cast relies on getChildType having returned 0, which happens only for an
            // ExpenseDateHeader.
            ExpenseDateHeader dateHeader = (ExpenseDateHeader) getChild(groupPosition, childPosition);
            ExpenseDetailsAdapter.DateHeaderHolder headerHolder;
            if (convertView == null) {
                headerHolder = new ExpenseDetailsAdapter.DateHeaderHolder();
                convertView = inflater.inflate(R.layout.worker_expense_details_date_header, parent, false);
                headerHolder.headerText = (TextView) convertView;

                // Set tag
                convertView.setTag(headerHolder);
            } else {
                headerHolder = (ExpenseDetailsAdapter.DateHeaderHolder) convertView.getTag();
            }


            try {
                // headerName must use the US-English pattern "EEEE, MMMM dd, yyyy". It is parsed
                // with that pattern and re-formatted with the same pattern in the UI locale, so
                // day and month names are translated.
                SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.US);
                Date formattedDate = dateFormat.parse(dateHeader.headerName);

                // Format according to UI locale
                SimpleDateFormat uiFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy", LabelStore.localeSource.getLocale(inflater.getContext()));
                String formatDate = uiFormat.format(formattedDate);

                headerHolder.headerText.setText(formatDate);
            } catch (ParseException e) {
                // On a parse failure the header keeps whatever text the recycled view had.
                e.printStackTrace();
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The trip summary and footer positions report no children, and a group with null
        // childItems reports zero.
        if (groupPosition == 0 || (showFooter && getGroupCount() == groupPosition + 1)) {
            return 0;
        }
        if (groups.get(groupPosition - 1).childItems != null) {
            return groups.get(groupPosition - 1).childItems.size();
        } else {
            return 0;
        }
    }

    @Override
    @Nullable
    public Object getGroup(int groupPosition) {
        // Always null, since getGroupView reads groups by position directly.
        return null;
    }

    /**
     * For example, 3 groups with the footer give 5 positions: 0 for the trip, 1 to 3 for the
     * groups and 4 for the footer; without the footer there are 4.
     */
    @Override
    public int getGroupCount() {
        // First section at top will always contain trip details so count will be 1 at least.
        // Then count of expense categories - this will be dynamic so first set count items to dynamic list
        // Then add extra group header if add manual expenses present
        return (showFooter ? groups.size() + 1 : groups.size()) + 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // The first position and, with the footer on, the last one are fixed. Any other position
        // is typed by its group's expenseCount.
        if (groupPosition == 0) {
            return 0;
        } else if (showFooter && getGroupCount() == groupPosition + 1) {
            return 3;
        } else {
            ExpenseGroup group = groups.get(groupPosition - 1);
            if (group.expenseCount > 0) {
                // Item with expense category
                return 1;
            } else {
                // Item representing date header
                return 2;
            }
        }
    }

    @Override
    public int getGroupTypeCount() {
        // We have up to 4 types of headers
        // 0 -> trip details section
        // 1 -> expenses category section
        // 2 -> date header section
        // 3 -> add manual expense section (add more expenses), only when the footer is shown
        return showFooter ? 4 : 3;
    }

    @Override
    public View getGroupView(int rawPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // rawPosition is the full list position, including the trip summary row at 0.
        int type = getGroupType(rawPosition);

        if (type == 0) {
            ExpenseDetailsAdapter.TripDetailsHolder tripHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.worker_expense_details_trip_details, parent, false);
                tripHolder = new ExpenseDetailsAdapter.TripDetailsHolder();
                tripHolder.durationBlock = convertView.findViewById(R.id.destination_duration_blk);
                tripHolder.durationValue = tripHolder.durationBlock.findViewById(R.id.duration_value_txtview);
                tripHolder.destinationValue = tripHolder.durationBlock.findViewById(R.id.destination_value_txtview);
                tripHolder.businessPurposeText = convertView.findViewById(R.id.business_purpose_txtview);
                // The more/less toggle text is coloured mango.
                tripHolder.businessPurposeText.setMoreLessTextColor(R.color.mango);
                tripHolder.totalFieldValue = convertView.findViewById(R.id.total_field_txtview);
                tripHolder.totalAmount = convertView.findViewById(R.id.travel_total_txtview);
                tripHolder.businessPurposeLabel = convertView.findViewById(R.id.business_purpose_field_txtview);
                tripHolder.destinationLabel = convertView.findViewById(R.id.destination_field_txtview);
                tripHolder.durationLabel = convertView.findViewById(R.id.duration_field_txtview);
                // This is the same view as totalFieldValue, because both use the same id.
                tripHolder.totalFieldLabel = convertView.findViewById(R.id.total_field_txtview);

                // Set tag
                convertView.setTag(tripHolder);
            } else {
                tripHolder = (ExpenseDetailsAdapter.TripDetailsHolder) convertView.getTag();
            }

            //Set text of all fields
            tripHolder.durationLabel.setText(LocalizedLabels.instance.getDurationHeading(convertView.getContext()));
            tripHolder.destinationLabel.setText(LocalizedLabels.instance.getDestinationLabel(convertView.getContext()));
            tripHolder.businessPurposeLabel.setText(LocalizedLabels.instance.getBusinessPurposeColonUpper(convertView.getContext()));
            tripHolder.totalFieldLabel.setText(LocalizedLabels.instance.getTravelTotalLabel(convertView.getContext()));

            bindTripDetails(tripHolder);
        } else if (type == 1) {
            // Group entry for expenses
            ExpenseDetailsAdapter.CategoryHolder categoryHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.worker_expense_details_category_header, parent, false);
                categoryHolder = new ExpenseDetailsAdapter.CategoryHolder();
                categoryHolder.categoryName = convertView.findViewById(R.id.expense_category_name);
                categoryHolder.itemsCount = convertView.findViewById(R.id.expense_category_items_count);
                categoryHolder.categoryTotalAmount = convertView.findViewById(R.id.total_expense_amount_txtview);
                categoryHolder.attachmentIcon = convertView.findViewById(R.id.attachment_imgview);
                categoryHolder.arrowIcon = convertView.findViewById(R.id.arrow_imgview);

                // Set tag
                convertView.setTag(categoryHolder);
            } else {
                categoryHolder = (ExpenseDetailsAdapter.CategoryHolder) convertView.getTag();
            }

            // bindCategoryHeader subtracts one from rawPosition to reach the group.
            bindCategoryHeader(categoryHolder, rawPosition);
        } else if (type == 2) {
            // Group entry for date based header
            ExpenseDetailsAdapter.DateHeaderHolder headerHolder;
            if (convertView == null) {
                headerHolder = new ExpenseDetailsAdapter.DateHeaderHolder();
                convertView = inflater.inflate(R.layout.worker_expense_details_date_header, parent, false);
                headerHolder.headerText = (TextView) convertView;

                // Set tag
                convertView.setTag(headerHolder);
            } else {
                headerHolder = (ExpenseDetailsAdapter.DateHeaderHolder) convertView.getTag();
            }

            // Date-header groups show groupitem exactly as stored, unlike child date headers,
            // which are re-formatted for the locale.
            headerHolder.headerText.setText(groups.get(rawPosition - 1).groupitem);
        } else if (type == 3) {
            // The footer is inflated fresh on every call instead of reusing convertView.
            convertView =  inflater.inflate(R.layout.worker_add_expense_footer_view, parent, false);
            TextView tv = convertView.findViewById(R.id.add_expense_btn);
            tv.setText(LocalizedLabels.instance.getAddExpenseLabel(inflater.getContext()));
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Positions double as ids, so ids change whenever groups shift.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Only date-header child rows are unselectable; expense rows, and children that getChild
        // returns as null, can be selected.
        return getChildType(groupPosition, childPosition) != 0;
    }
}
