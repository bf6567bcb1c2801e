/*
 * Shows the shared action item list from ActionItemRepository in read-only form: section markers
 * become labelled headers, and other items become cards drawn by read-only binders for time,
 * expense, project, request, changes and feedback items. It follows the same flow as
 * EditableActionItemAdapter: getView calls getItemViewType (which sets viewKind for headers), then
 * getOrCreateView, then bindItemView. Cards here are bound alone, with no neighbor data and no
 * checked-state tracking. Edit and remove actions go through ActionItemCallbacks, held weakly and
 * handed to each card binder.
 */
package app.actionitems.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;
import com.obrano.wand.manager.actionitems.dto.ExpenseCardActionItem;
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;
import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem;
import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem;
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseCardsExpandableAdapter;

import app.actionitems.cards.RequestCardPresenter;
import app.changes.model.ChangesCardBuilder;
import app.timecard2.TimeCardPlaceholders;
import app.expense3.ExpenseCardData;
import app.labels.LocalizedLabels;
import actionrepository.ActionItemRepository;

import java.lang.ref.WeakReference;
import java.util.Locale;

import app.expense.adapters.ExpenseCardListAdapter;
import timecard.ReadOnlyTimeCardViewBinder;
import project.ReadOnlyProjectCardViewBinder;
import request.adapters.RequestCardAdapter;
import changes.ExpandableChangesAdapter;
import feedback.FeedbackCardListAdapter;

/**
 * Its onCheckedChanged body is empty, so check toggles routed to this adapter leave items
 * unchanged.
 */
public class ReadOnlyActionItemAdapter extends ArrayAdapter<BaseActionItem> implements CompoundButton.OnCheckedChangeListener {

    private final LayoutInflater inflater;
    private final String[] headerLabels;
    /**
     * Held weakly. get() may return null once the callbacks have been collected, and that null is
     * passed straight to the card binders.
     */
    private final WeakReference<EditableActionItemAdapter.ActionItemCallbacks> listenerRef;
    private Context context;
    /**
     * Header label index, set by getItemViewType and read by bindHeader, as in the editable
     * adapter.
     */
    private int viewKind;

    public ReadOnlyActionItemAdapter(Context context, EditableActionItemAdapter.ActionItemCallbacks listener) {
        // Backed by the repository's shared items list instead of a list passed in; getCount below
        // also reads that list at each call.
        super(context, 0, ActionItemRepository.getInstance().items);
        this.context = context;
        inflater = LayoutInflater.from(context);
        headerLabels = LocalizedLabels.getListLabels(context);
        ExpenseCardListAdapter.initSelectorDrawables(context);
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Uses the viewKind set by the getItemViewType call that getView made just before for this
     * row.
     */
    private void bindHeader(View cell) {
        ReadOnlyHeaderViewHolder headerViewHolder = (ReadOnlyHeaderViewHolder) cell.getTag();
        headerViewHolder.titleView.setText(headerLabels[viewKind]);
    }

    /**
     * Each card type wraps its item (project items are passed as they are) and binds it with the
     * current callbacks, which may be null. Unlike the editable adapter, no neighbor items are
     * looked up.
     */
    private void bindItemView(int position, View cell, int viewType) {
        switch (viewType) {
            case 0:
                bindHeader(cell);
                break;
            case 1:
                // Declared here and reused by the later cases, because all cases share one switch
                // scope.
                BaseActionItem item = getItem(position);
                TimeCardPlaceholders cardData = new TimeCardPlaceholders(cell.getContext(), (TimeCardActionItem) item);
                ReadOnlyTimeCardViewBinder.bindCell(position, cell, cardData, listenerRef.get());
                break;
            case 2:
                item = getItem(position);
                ExpenseCardData expenseCardData = new ExpenseCardData(inflater.getContext(), (ExpenseCardActionItem) item);
                ExpenseCardsExpandableAdapter.bindCardView(position, cell, expenseCardData, listenerRef.get());
                break;
            case 3:
                item = getItem(position);
                ReadOnlyProjectCardViewBinder.bindCard(position, cell, (ProjectCardActionItem) item, listenerRef.get());
                break;
            case 4:
                item = getItem(position);
                RequestCardPresenter requestCardPresenter = new RequestCardPresenter(cell.getContext(), (RequestCardActionItem) item);
                RequestCardAdapter.bindCardCell(position, cell, requestCardPresenter, listenerRef.get());
                break;
            case 5:
                item = getItem(position);
                ChangesCardBuilder changesCardBuilder = new ChangesCardBuilder(cell.getContext(), (ChangesCardActionItem) item);
                ExpandableChangesAdapter.bindChangeCard(position, cell, changesCardBuilder, listenerRef.get());
                break;
            case 6:
                FeedbackCardListAdapter.bindCard(position, cell, getItem(position));
                break;
            default:
                // Reached for IGNORE_ITEM_VIEW_TYPE. getOrCreateView built a header cell for that
                // type, and its title shows the type number followed by the placeholder string,
                // for example -1 and then the text.
                ReadOnlyHeaderViewHolder headerViewHolder = (ReadOnlyHeaderViewHolder) cell.getTag();
                headerViewHolder.titleView.setText(String.format(Locale.US, "%d%s", viewType, context.getString(R.string.placeholder)));
                break;
        }
    }

    /**
     * Unlike the editable adapter's header builder, this one also sets the title view visible.
     */
    private View createHeaderView(ViewGroup parent) {
        View cell = inflater.inflate(R.layout.mgr_action_item_list_header, parent, false);
        ReadOnlyHeaderViewHolder headerViewHolder = new ReadOnlyHeaderViewHolder();
        headerViewHolder.titleView = cell.findViewById(R.id.header_title_tv);
        headerViewHolder.titleView.setVisibility(View.VISIBLE);
        cell.setTag(headerViewHolder);

        return cell;
    }

    /**
     * Inflates only when no recycled cell is offered; a non-null cell is returned as is, relying
     * on the list to recycle views by view type.
     */
    private View getOrCreateView(View cell, ViewGroup parent, int viewType) {
        if (cell == null) {
            switch (viewType) {
                case 0:
                    cell = createHeaderView(parent);
                    break;
                case 1:
                    cell = ReadOnlyTimeCardViewBinder.createCell(parent, inflater);
                    break;
                case 2:
                    cell = ExpenseCardsExpandableAdapter.createCardView(parent, inflater);
                    break;
                case 3:
                    cell = ReadOnlyProjectCardViewBinder.createCard(parent, inflater);
                    break;
                case 4:
                    cell = RequestCardAdapter.inflateCardCell(parent, inflater);
                    break;
                case 5:
                    cell = ExpandableChangesAdapter.inflateChangeCard(parent, inflater);
                    break;
                case 6:
                    cell = FeedbackCardListAdapter.createCard(parent, this, inflater);
                    break;
                default:
                    cell = createHeaderView(parent); // placeholder
                    break;
            }
        }

        return cell;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItemViewType must run first, since it sets the viewKind that header binding reads.
        int viewType = getItemViewType(position);
        convertView = getOrCreateView(convertView, parent, viewType);
        bindItemView(position, convertView, viewType);
        return convertView;
    }

    @Override
    public int getCount() {
        // Reads the size of the repository list at each call instead of using ArrayAdapter's own
        // count.
        return ActionItemRepository.getInstance().items.size();
    }

    @Override
    public int getViewTypeCount() {
        // Returned types are 0 to 6 or IGNORE_ITEM_VIEW_TYPE, so every returned type stays below
        // this count, as the list requires.
        return 8;
    }

    /**
     * Uses the same section codes and item type mapping as the editable adapter, listed in a
     * different order. For example, position 44 gives a header with label index 11, and item type
     * 20 gives a request card (4).
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        BaseActionItem item = getItem(position);
        // Section codes map to the header view type (0); viewKind picks the header label
        switch (item.position) {
            case 41:
                viewType = 0;
                viewKind = 6;
                break;
            case 43:
                viewType = 0;
                viewKind = 5;
                break;
            case 44:
                viewType = 0;
                viewKind = 11;
                break;
            case 51:
                viewType = 0;
                viewKind = 8;
                break;
            case 52:
                viewType = 0;
                viewKind = 7;
                break;
            case 53:
                viewType = 0;
                viewKind = 9;
                break;
            case 10:
                viewType = 0;
                viewKind = 0;
                break;
            case 20:
                viewType = 0;
                viewKind = 1;
                break;
            case 30:
                viewType = 0;
                viewKind = 2;
                break;
            case 40:
                viewType = 0;
                viewKind = 4;
                break;
            case 6:
                viewType = 0;
                viewKind = 10;
                break;
            default:
                switch (item.getItemType()) {
                    case 4:
                    case 5:
                        viewType = 2;
                        break;
                    case 1:
                    case 2:
                    case 3:
                        viewType = 5;
                        break;
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 19:
                        viewType = 1;
                        break;
                    case 9:
                    case 10:
                    case 11:
                    case 16:
                    case 18:
                    case 17:
                    case 20:
                        viewType = 4;
                        break;
                    case 7:
                    case 8:
                        viewType = 3;
                        break;
                    case 6:
                        viewType = 6;
                        break;
                    default:
                        // Unknown item types are not recycled by the list and get a placeholder
                        // header.
                        viewType = IGNORE_ITEM_VIEW_TYPE;
                        break;
                }
        }

        return viewType;
    }

    /**
     * Does nothing: toggles sent to this adapter change no item state and notify no one.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Caches the header title view; the fallback branch reuses it for placeholder rows.
     */
    private static class ReadOnlyHeaderViewHolder {
        TextView titleView;
    }
}
