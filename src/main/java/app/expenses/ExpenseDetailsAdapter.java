/*
 * Feeds an expandable list that shows one expense report. A summary row comes first, then one row
 * per expense group, and optionally an add-expense footer last. Group positions are shifted by one
 * against the groups list because position 0 is the summary row, and a footer, when present, takes
 * the last position. Groups with children show a category header and expand into expense rows and
 * date-header rows. Childless groups show their group item as a plain header. Report-wide values
 * such as currency, date and total come from the ExpenseDetails taken from ExpenseManager when the
 * adapter is built, while per-group values come from each ExpenseGroup.
 */
package app.expenses;

import android.content.Context;
import android.text.Html;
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
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.customview.SeeMoreLessTextView;
import com.obrano.wand.worker.expense.dto.ExpenseGroup;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;
import com.obrano.wand.worker.expense.save.dto.ExpenseDateHeader;
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails;

import expense.ExpenseManager;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExpenseDetailsAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    /**
     * Backing groups: group position p maps to index p - 1, so position 0 and, with a footer, the
     * last position have no entry here.
     */
    private final List<ExpenseGroup<String, BaseAddExpense>> groups;
    /**
     * Read once from the ExpenseManager singleton at construction; every later bind uses this
     * reference for currency, dates, purpose and totals.
     */
    private final ExpenseDetails expenseDetails;
    private final boolean hasFooter;

    /**
     * Resolved once here and used in bindCategory to wrap each category's item count.
     */
    private final String openBracket;
    private final String closeBracket;

    public ExpenseDetailsAdapter(Context context, List<ExpenseGroup<String, BaseAddExpense>> groups,
                                 boolean hasFooter) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.expenseDetails = ExpenseManager.getInstance().expenseDetails;
        this.groups = groups;
        this.hasFooter = hasFooter;

        openBracket = context.getString(R.string.opening_bracket);
        closeBracket = context.getString(R.string.closing_bracket);
    }

    /**
     * Returns null for the summary row and the footer, which have no backing group; otherwise it
     * indexes the child list of group groupPosition - 1.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        final Object child;
        if (!isDetailRow(groupPosition)) return null;

        child = this.groups.get(groupPosition - 1).childItems.get(childPosition);

        return child;
    }

    /**
     * Child ids are plain positions within the group, so they change whenever items move; this
     * matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Type 0 is for ExpenseDateHeader children and type 1 for anything else, including the null
     * that getChild returns for rows without a backing group. The count of 2 below must match
     * these values.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        final Object child = getChild(groupPosition, childPosition);
        final int type;
        if (child instanceof ExpenseDateHeader) {
            type = 0;
        } else {
            type = 1;
        }
        return type;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    /**
     * Builds or recycles one child row: expense items bind through ExpenseHolder and a divider,
     * while date headers show a localized date.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        int childType = getChildType(groupPosition, childPosition);

        View view = convertView;
        if (childType == 1) {
            ExpenseHolder holder;
            if (view == null) {
                holder = new ExpenseHolder();

                view = inflater.inflate(R.layout.worker_expense_details_expense_item, parent, false);
                holder.expenseTitle = view.findViewById(R.id.expense_title);
                holder.expenseSubtitle = view.findViewById(R.id.expense_subtitle);
                holder.expenseTotalAmount = view.findViewById(R.id.total_expense_amount_txtview);
                holder.expenseAttachmentIcon = view.findViewById(R.id.attachment_imgview);
                holder.dividerLine = view.findViewById(R.id.divider_line);

                // The holder goes under a keyed tag because the plain tag is overwritten with the
                // bound expense further down; storing the holder in the plain tag would lose it on
                // the next recycle.
                view.setTag(R.layout.worker_expense_details_expense_item, holder);
            } else {
                holder = (ExpenseHolder) view.getTag(R.layout.worker_expense_details_expense_item);
            }

            // The last child of a group gets a solid coloured divider, and every other child gets
            // the drawable divider inset from the left.
            if (childPosition == getChildrenCount(groupPosition) - 1) {
                holder.dividerLine.setBackgroundColor(ContextCompat.getColor(inflater.getContext(), R.color.pinkish_grey));
            } else {
                holder.dividerLine.setBackgroundResource(R.drawable.common_divider_with_left_margin);
            }

            ExpenseGroup<String, BaseAddExpense> group = groups.get(groupPosition - 1);
            // The divider is hidden when the next child is a date header, so no line sits directly
            // above that header; the last child always shows its divider.
            if (childPosition + 1 < group.childItems.size()) {
                BaseAddExpense addExpense = group.childItems.get(childPosition + 1);
                if (addExpense instanceof ExpenseDateHeader) {
                    holder.dividerLine.setVisibility(View.GONE);
                } else {
                    holder.dividerLine.setVisibility(View.VISIBLE);
                }
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }

            BaseAddExpense expense = (BaseAddExpense) getChild(groupPosition, childPosition);
            bindExpense(holder, expense);
            // The plain tag carries the bound expense so it can be read back from the view.
            view.setTag(expense);

        } else {
            DateHeaderHolder holder;
            ExpenseDateHeader dateHeader = (ExpenseDateHeader) getChild(groupPosition, childPosition);
            if (view == null) {
                holder = new DateHeaderHolder();

                view = inflater.inflate(R.layout.worker_expense_details_date_header, parent, false);

                // The date header layout's root is cast straight to TextView, so this relies on
                // that layout being a single TextView.
                holder.headerText = (TextView) view;

                view.setTag(holder);
            } else {
                holder = (DateHeaderHolder) view.getTag();
            }

            // headerName is parsed as a US English full date (weekday, month name, two-digit day,
            // year) and reformatted with the same pattern in the locale from LabelStore, so
            // weekday and month names follow the user's language.
            try {
                Date selectedDate = new SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.US)
                        .parse(dateHeader.headerName);
                SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEE, MMMM dd, yyyy",
                        LabelStore.instance.getLocale(inflater.getContext()));
                holder.headerText.setText(dateFormatter.format(selectedDate));
            } catch (ParseException e) {

                // On a parse failure no text is set, so a recycled header keeps whatever it showed
                // before.
                e.printStackTrace();
            }
        }

        return view;
    }

    /**
     * The summary row and the footer never expand; the footer check applies only with hasFooter,
     * and a group with a null child list counts as empty.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0 || hasFooter && getGroupCount() == groupPosition + 1) return 0;
        return this.groups.get(groupPosition - 1).childItems != null ? this.groups.get(groupPosition - 1).childItems.size() : 0;
    }

    @Nullable
    @Override
    public Object getGroup(int groupPosition) {
        Object group = null;
        if (!isDetailRow(groupPosition)) return group;
        group = this.groups.get(groupPosition - 1).groupitem;
        return group;
    }

    /**
     * One extra position covers the summary row and one more the footer. For example, 3 groups
     * with a footer give 5 positions: 0 summary, 1 to 3 groups, 4 footer.
     */
    @Override
    public int getGroupCount() {
        int size = groups.size();
        if (hasFooter) {
            size++;
        }
        return size + 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * The checks run in this order because the summary and footer rows have no group to ask for
     * children. Type 0 is the summary, 3 the footer, 2 a childless group shown as a plain header,
     * and 1 a category header with children.
     */
    @Override
    public int getGroupType(int groupPosition) {
        int type;
        if (groupPosition == 0) {
            type = 0;
        } else if (hasFooter && getGroupCount() == groupPosition + 1) {
            type = 3;
        } else if (getChildrenCount(groupPosition) == 0) {
            type = 2;
        } else {
            type = 1;
        }

        return type;
    }

    /**
     * Without a footer, type 3 never occurs, so only types 0 to 2 are counted.
     */
    @Override
    public int getGroupTypeCount() {
        return hasFooter ? 4 : 3;
    }

    /**
     * Each case inflates a layout and caches its holder only when convertView is null, relying on
     * the list to hand back a view of the same group type.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;

        int type = getGroupType(groupPosition);
        switch (type) {
            case 0:
                TripDetailsHolder tripHolder;
                if (convertView == null) {
                    view = inflater.inflate(R.layout.worker_expense_details_trip_details, parent, false);
                    tripHolder = new TripDetailsHolder();

                    tripHolder.durationBlock = view.findViewById(R.id.destination_duration_blk);
                    tripHolder.durationValue = tripHolder.durationBlock.findViewById(R.id.duration_value_txtview);
                    tripHolder.destinationValue = tripHolder.durationBlock.findViewById(R.id.destination_value_txtview);
                    tripHolder.businessPurposeText = view.findViewById(R.id.business_purpose_txtview);
                    tripHolder.businessPurposeText.setMoreLessTextColor(R.color.mango);
                    tripHolder.totalFieldValue = view.findViewById(R.id.total_field_txtview);
                    tripHolder.totalAmount = view.findViewById(R.id.travel_total_txtview);

                    tripHolder.businessPurposeLabel = view.findViewById(R.id.business_purpose_field_txtview);
                    tripHolder.destinationLabel = view.findViewById(R.id.destination_field_txtview);
                    tripHolder.durationLabel = view.findViewById(R.id.duration_field_txtview);
                    tripHolder.totalFieldLabel = view.findViewById(R.id.total_field_txtview);
                    view.setTag(tripHolder);
                } else {
                    tripHolder = (TripDetailsHolder) convertView.getTag();
                }

                // Labels are set from LocalizedLabels on every bind, recycled rows included,
                // before the report values are bound.
                tripHolder.durationLabel.setText(LocalizedLabels.instance.getDurationHeading(view.getContext()));
                tripHolder.destinationLabel.setText(LocalizedLabels.instance.getDestinationLabel(view.getContext()));
                tripHolder.businessPurposeLabel.setText(LocalizedLabels.instance.getBusinessPurposeColonUpper(view.getContext()));
                tripHolder.totalFieldLabel.setText(LocalizedLabels.instance.getTravelTotalLabel(view.getContext()));

                bindTripDetails(tripHolder);
                break;
            case 1:
                CategoryHolder categoryHolder;
                if (convertView == null) {
                    view = inflater.inflate(R.layout.worker_expense_details_category_header, parent, false);
                    categoryHolder = new CategoryHolder();

                    categoryHolder.categoryName = view.findViewById(R.id.expense_category_name);
                    categoryHolder.itemsCount = view.findViewById(R.id.expense_category_items_count);
                    categoryHolder.categoryTotalAmount = view.findViewById(R.id.total_expense_amount_txtview);
                    categoryHolder.attachmentIcon = view.findViewById(R.id.attachment_imgview);
                    categoryHolder.arrowIcon = view.findViewById(R.id.arrow_imgview);

                    view.setTag(categoryHolder);
                } else {
                    categoryHolder = (CategoryHolder) convertView.getTag();
                }

                bindCategory(categoryHolder, groupPosition);
                break;
            case 2:
                DateHeaderHolder holder;
                if (convertView == null) {
                    holder = new DateHeaderHolder();

                    view = inflater.inflate(R.layout.worker_expense_details_date_header, parent, false);

                    holder.headerText = (TextView) view;

                    view.setTag(holder);
                } else {
                    holder = (DateHeaderHolder) convertView.getTag();
                }

                // For a childless group, the group item string is shown as is.
                holder.headerText.setText((String) getGroup(groupPosition));
                break;
            case 3:
                // The footer is inflated anew on every call without reusing convertView, and its
                // button label is set each time.
                view = inflater.inflate(R.layout.worker_add_expense_footer_view, parent, false);
                TextView addExpenseBtn = view.findViewById(R.id.add_expense_btn);
                addExpenseBtn.setText(LocalizedLabels.instance.getAddExpenseLabel(inflater.getContext()));
                break;
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false; // since id's are represented by positions.
    }

    /**
     * Date-header children cannot be selected; expense children can.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        int type = getChildType(groupPosition, childPosition);
        return type != 0;
    }

    /**
     * In offline mode this shows duration and destination. Otherwise the duration block is hidden
     * and the total field shows the non-travel total label. Purpose and total amount are bound in
     * both cases.
     */
    private void bindTripDetails(TripDetailsHolder tripHolder) {
        if (ExpenseManager.getInstance().offlineMode) {
            try {
                // The date is parsed with the US numeric date format; any exception in this block,
                // parsing included, skips only the duration text.
                Date startDate = DateUtils2.usNumericDateFormat().parse(expenseDetails.date);
                StringBuilder duration;
                // Multi-day trips show a range: the start as month and day in the label locale, a
                // dash, then the end date in medium format. The end is start + duration - 1 days,
                // so a 3-day trip starting on the 10th ends on the 12th.
                if (expenseDetails.duration > 1) {
                    duration = new StringBuilder(new SimpleDateFormat("MMM dd",
                            LabelStore.instance.getLocale(inflater.getContext()))
                            .format(startDate));

                    duration.append('-');
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    calendar.add(Calendar.DATE, expenseDetails.duration - 1);
                    duration.append(DateUtils2.defaultMediumDateFormat().format(calendar.getTime()));
                } else {
                    duration = new StringBuilder(
                            DateUtils2.defaultMediumDateFormat().format(startDate));
                }

                tripHolder.durationValue.setText(duration.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            tripHolder.destinationValue.setText(UiUtils.htmlToText(expenseDetails.dest));
        } else {
            tripHolder.durationBlock.setVisibility(View.GONE);
            tripHolder.totalFieldValue.setText(LocalizedLabels.instance.getNonTravelTotal(inflater.getContext()));
        }

        // A null purpose becomes an empty string for the see-more text view.
        tripHolder.businessPurposeText.setCompleteText(expenseDetails.purpose != null ? expenseDetails.purpose : "");
        // The currency string is HTML decoded by Html.fromHtml and placed before the total, which
        // is formatted by the shared decimal format.
        tripHolder.totalAmount.setText(MessageFormat.format("{0}{1}", Html.fromHtml(expenseDetails.currency),
                FormatConstants.decimalFormat.format(expenseDetails.totalExpenseAmount)));
    }

    private void bindExpense(ExpenseHolder expenseHolder, BaseAddExpense expense) {
        // A null expense leaves the recycled row showing its previous values.
        if (expense == null) return;

        expenseHolder.expenseTitle.setText(expense.getSecondaryLabel());
        expenseHolder.expenseSubtitle.setText(UiUtils.htmlToText(expense.getPrimaryLabel()));

        // An empty or null payAmt falls back to the zero_amount_hint string resource, which is
        // then parsed as a BigDecimal like any other amount.
        String payAmount = TextUtils.isEmpty(expense.payAmt) ? inflater.getContext()
                .getString(R.string.zero_amount_hint) : expense.payAmt;
        expenseHolder.expenseTotalAmount.setText(MessageFormat.format("{0}{1}", Html.fromHtml(expenseDetails.currency),
                FormatConstants.decimalFormat.format(new BigDecimal(payAmount))));

        // INVISIBLE rather than GONE keeps the icon's space reserved when there is no attachment.
        expenseHolder.expenseAttachmentIcon.setVisibility(
                expense.hasAttachments() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Reads the group at groupPosition - 1, so the position passed in must map to a group.
     */
    private void bindCategory(CategoryHolder categoryHolder, int groupPosition) {
        ExpenseGroup<String, BaseAddExpense> group = groups.get(groupPosition - 1);
        String label = LocalizedLabels.instance.localizeExpenseCategory(inflater.getContext(), group.groupitem);
        // Labels over 20 characters are cut to their first 18 plus three dots, so a 25-character
        // label becomes 21 characters.
        final String categoryFieldLabel = label.length() > 20 ? label.substring(0, 18) + "..." : label;
        categoryHolder.categoryName.setText(categoryFieldLabel);

        // The count comes from group.expenseCount rather than the child list size.
        final String text = MessageFormat.format("{0}{1}{2}", openBracket, group.expenseCount, closeBracket);

        categoryHolder.itemsCount.setText(text);

        categoryHolder.categoryTotalAmount.setText(MessageFormat.format("{0}{1}", Html.fromHtml(expenseDetails.currency),
                FormatConstants.decimalFormat.format(group.totalExpenseAmount)));

        // Uses the group-level attachment flag instead of checking the children here.
        categoryHolder.attachmentIcon.setVisibility(group.hasAttachments ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * True for rows backed by an entry in groups (types 1 and 2), and false for the summary row
     * and the footer.
     */
    private boolean isDetailRow(int groupPosition) {
        int type = getGroupType(groupPosition);

        return type != 0 && type != 3;
    }

    /**
     * View holders cache looked-up views so recycled rows skip findViewById.
     */
    public static class DateHeaderHolder {
        TextView headerText;
    }

    public static class CategoryHolder {
        TextView categoryName;
        TextView itemsCount;
        TextView categoryTotalAmount;
        ImageView attachmentIcon;
        ImageView arrowIcon;
    }

    public static class TripDetailsHolder {
        RelativeLayout durationBlock;
        TextView durationValue;
        TextView destinationValue;
        SeeMoreLessTextView businessPurposeText;
        TextView totalFieldValue;
        TextView totalAmount;

        TextView businessPurposeLabel;
        TextView destinationLabel;
        TextView durationLabel;
        TextView totalFieldLabel;
    }

    /**
     * dividerLine is a plain View whose colour or drawable and visibility are set on every bind.
     */
    public static class ExpenseHolder {
        TextView expenseTitle;
        TextView expenseSubtitle;
        TextView expenseTotalAmount;
        ImageView expenseAttachmentIcon;
        View dividerLine;
    }

}
