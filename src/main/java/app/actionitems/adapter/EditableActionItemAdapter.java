/*
 * Drives a ListView of action items in which section markers become headers and all other items
 * become cards of six kinds (time, expense, project, request, changes, feedback), each drawn by
 * its own static binder. getView first calls getItemViewType, which picks the view type and, for a
 * header, stores its label index in viewKind. getOrCreateView then inflates a cell only when none
 * is recycled, and bindItemView fills it. Because viewKind is shared adapter state, a header gets
 * the right label only when bindHeader runs right after getItemViewType for the same row, as
 * getView arranges. Check toggles on cards set the item's checked flag and notify an
 * ActionItemDataListener that is held weakly.
 */
package app.actionitems.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.changes.model.ChangesCardBuilder;
import app.actionitems.cards.RequestCardPresenter;
import app.timecard2.TimeCardPlaceholders;
import app.expense3.ExpenseCardData;
import app.labels.LocalizedLabels;
import app.util.Logger;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;
import com.obrano.wand.manager.actionitems.dto.ExpenseCardActionItem;
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;
import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem;
import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem;
import com.obrano.wand.manager.actionitems.expense.ui.ExpenseListingExpandableAdapter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import app.expense.adapters.ExpenseCardListAdapter;
import timecard.TimeCardViewBinder;
import project.ProjectCardViewBinder;
import request.adapters.RequestListAdapter;
import changes.ChangesListingAdapter;
import feedback.FeedbackCardListAdapter;

/**
 * The adapter is handed to the feedback card factory and also acts as a check-change listener;
 * onCheckedChanged finds its item through a row position stored in the button's tag.
 */
public class EditableActionItemAdapter extends ArrayAdapter<BaseActionItem> implements CompoundButton.OnCheckedChangeListener {

    private final LayoutInflater inflater;
    private final String[] headerLabels;
    /**
     * Held weakly so the adapter does not keep the listener alive; every notification below checks
     * for null and is skipped once the listener has been collected, though the item's checked flag
     * is still updated.
     */
    private final WeakReference<ActionItemDataListener> listenerRef;
    /**
     * Used only to fetch the placeholder string in the fallback binding branch.
     */
    private Context context;

    /**
     * Index into headerLabels, written by getItemViewType for header rows and read by bindHeader.
     * It is one value for the whole adapter, not one per row, so it matches the row being bound
     * only when getItemViewType ran for that row last.
     */
    private int viewKind;

    public EditableActionItemAdapter(Context ctx, ActionItemDataListener listener, List<BaseActionItem> values) {
        // Resource id 0 is passed because getView is overridden, so ArrayAdapter's own text view
        // inflation is never used.
        super(ctx, 0, values);
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        // Indexed by viewKind, whose highest value below is 11, so the array must hold at least 12
        // labels.
        headerLabels = LocalizedLabels.getListLabels(ctx);
        ExpenseCardListAdapter.initSelectorDrawables(context);
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Returns the next item when one exists and its position field equals 999, otherwise null. At
     * the last row, position + 1 equals getCount, so the check stops before getItem could go out
     * of range.
     */
    private BaseActionItem getFollowingHeader(int position) {
        if (position + 1 < getCount() && getItem(position + 1).position == 999) {
            return getItem(position + 1);
        }

        return null;
    }

    /**
     * Mirrors getFollowingHeader for the item above; row 0 always yields null.
     */
    private BaseActionItem getPrecedingHeader(int position) {
        if (position > 0 && getItem(position - 1).position == 999) {
            return getItem(position - 1);
        }

        return null;
    }

    /**
     * Expects the cell's tag to be the holder set by createHeaderView, and viewKind to be set for
     * this row. Example: an item with position 30 sets viewKind to 2, so the title reads
     * headerLabels[2].
     */
    private void bindHeader(View cell) {
        EditableHeaderViewHolder headerViewHolder = (EditableHeaderViewHolder) cell.getTag();

        Logger.verbose("header title ", headerLabels[viewKind]);

        headerViewHolder.titleView.setText(headerLabels[viewKind]);
    }

    /**
     * Builds a header cell and caches its title view in a tag holder, so rebinding a recycled cell
     * skips findViewById.
     */
    private View createHeaderView(ViewGroup parent) {
        View cell = inflater.inflate(R.layout.mgr_action_item_list_header, parent, false);
        EditableHeaderViewHolder headerViewHolder = new EditableHeaderViewHolder();
        headerViewHolder.titleView = cell.findViewById(R.id.header_title_tv);
        cell.setTag(headerViewHolder);

        return cell;
    }

    /**
     * For card types 1 to 5, wraps the item and any neighbor that has position 999 and the same
     * item class, then hands all three to that type's binder so it can see what sits directly
     * above and below. A neighbor of another class is passed as null.
     */
    private void bindItemView(int position, View cell, int viewType) {
        BaseActionItem item;
        BaseActionItem header;

        TimeCardPlaceholders cardData;
        ExpenseCardData expenseCardData;
        ChangesCardBuilder changesCardBuilder;
        RequestCardPresenter requestCardPresenter;
        ProjectCardActionItem projectCardActionItem;

        // Each neighbor value stays null unless its matching neighbor check below succeeds.
        RequestCardPresenter prevCardData = null;
        RequestCardPresenter nextCardData = null;

        TimeCardPlaceholders prevData = null;
        TimeCardPlaceholders nextData = null;

        ExpenseCardData prevExpenseCardData = null;
        ExpenseCardData nextExpenseCardData = null;

        ChangesCardBuilder prevChangesCardBuilder = null;
        ChangesCardBuilder nextChangesCardBuilder = null;

        ProjectCardActionItem prevProjectItem = null;
        ProjectCardActionItem nextProjectItem = null;

        switch (viewType) {
            case 0:
                bindHeader(cell);
                break;
            case 1:
                // Item types 12 to 15 and 19 reach this case, and each must be a
                // TimeCardActionItem for these casts to succeed.
                item = (TimeCardActionItem) getItem(position);
                cardData = new TimeCardPlaceholders(cell.getContext(), (TimeCardActionItem) item);
                header = getPrecedingHeader(position);

                if (header instanceof TimeCardActionItem) {
                    prevData = new TimeCardPlaceholders(cell.getContext(), (TimeCardActionItem) header);
                }

                header = getFollowingHeader(position);
                if (header instanceof TimeCardActionItem) {
                    nextData = new TimeCardPlaceholders(cell.getContext(), (TimeCardActionItem) header);
                }
                // The callback records the new state on the clicked item itself, then tells the
                // listener, if it still exists, that the data changed.
                TimeCardViewBinder.bindCell(position, cell, prevData, cardData, nextData, new GroupHeaderAdapter.ItemCheckListener() {
                    @Override
                    public void onItemChecked(boolean isChecked, BaseActionItem clickedItem) {
                        clickedItem.checked = isChecked;
                        ActionItemDataListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onDataChanged();
                        }
                    }
                });
                break;
            case 2:
                // Item types 4 and 5 reach this case as ExpenseCardActionItem. These wrappers are
                // built with the inflater's context rather than the cell's.
                item = (ExpenseCardActionItem) getItem(position);
                expenseCardData = new ExpenseCardData(inflater.getContext(), (ExpenseCardActionItem) item);

                header = getPrecedingHeader(position);
                if (header instanceof ExpenseCardActionItem) {
                    prevExpenseCardData = new ExpenseCardData(inflater.getContext(), (ExpenseCardActionItem) header);
                }

                header = getFollowingHeader(position);
                if (header instanceof ExpenseCardActionItem) {
                    nextExpenseCardData = new ExpenseCardData(inflater.getContext(), (ExpenseCardActionItem) header);
                }
                ExpenseListingExpandableAdapter.bindListingView(position, cell, prevExpenseCardData, expenseCardData, nextExpenseCardData, new GroupHeaderAdapter.ItemCheckListener() {
                    @Override
                    public void onItemChecked(boolean isChecked, BaseActionItem clickedItem) {
                        clickedItem.checked = isChecked;
                        ActionItemDataListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onDataChanged();
                        }
                    }
                });

                break;
            case 3:
                // Project items (types 7 and 8) and their neighbors go to the binder as they are,
                // without wrapper objects.
                projectCardActionItem = (ProjectCardActionItem) getItem(position);
                header = getPrecedingHeader(position);
                if (header instanceof ProjectCardActionItem) {
                    prevProjectItem = (ProjectCardActionItem) header;
                }

                header = getFollowingHeader(position);
                if (header instanceof ProjectCardActionItem) {
                    nextProjectItem = (ProjectCardActionItem) header;
                }
                ProjectCardViewBinder.bindCard(cell, prevProjectItem, projectCardActionItem, nextProjectItem, new GroupHeaderAdapter.ItemCheckListener() {
                    @Override
                    public void onItemChecked(boolean isChecked, BaseActionItem clickedItem) {
                        clickedItem.checked = isChecked;
                        ActionItemDataListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onDataChanged();
                        }
                    }
                });
                break;
            case 4:
                // Item types 9 to 11, 16 to 18 and 20 reach this case and must be
                // RequestCardActionItem.
                item = (RequestCardActionItem) getItem(position);
                requestCardPresenter = new RequestCardPresenter(cell.getContext(), (RequestCardActionItem) item);

                header = getPrecedingHeader(position);
                if (header instanceof RequestCardActionItem) {
                    prevCardData = new RequestCardPresenter(cell.getContext(), (RequestCardActionItem) header);
                }

                header = getFollowingHeader(position);
                if (header instanceof RequestCardActionItem) {
                    nextCardData = new RequestCardPresenter(cell.getContext(), (RequestCardActionItem) header);
                }
                RequestListAdapter.bindChildCell(position, cell, prevCardData, requestCardPresenter, nextCardData, new GroupHeaderAdapter.ItemCheckListener() {
                    @Override
                    public void onItemChecked(boolean isChecked, BaseActionItem clickedItem) {
                        clickedItem.checked = isChecked;
                        ActionItemDataListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onDataChanged();
                        }
                    }
                });
                break;
            case 5:

                // Item types 1 to 3 reach this case and must be ChangesCardActionItem.
                item = (ChangesCardActionItem) getItem(position);
                changesCardBuilder = new ChangesCardBuilder(inflater.getContext(), (ChangesCardActionItem) item);
                header = getPrecedingHeader(position);
                if (header instanceof ChangesCardActionItem) {
                    prevChangesCardBuilder = new ChangesCardBuilder(inflater.getContext(), (ChangesCardActionItem) header);
                }

                header = getFollowingHeader(position);
                if (header instanceof ChangesCardActionItem) {
                    nextChangesCardBuilder = new ChangesCardBuilder(inflater.getContext(), (ChangesCardActionItem) header);
                }
                ChangesListingAdapter.bindListingCell(position, cell, prevChangesCardBuilder, changesCardBuilder, nextChangesCardBuilder, new GroupHeaderAdapter.ItemCheckListener() {
                    @Override
                    public void onItemChecked(boolean isChecked, BaseActionItem clickedItem) {
                        clickedItem.checked = isChecked;
                        ActionItemDataListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onDataChanged();
                        }
                    }
                });
                break;
            case 6:
                // Feedback cards (item type 6) get no neighbor data and no check callback from
                // here.
                FeedbackCardListAdapter.bindCard(position, cell, getItem(position));
                break;
            default:
                // Reached for IGNORE_ITEM_VIEW_TYPE, which getItemViewType returns for unknown
                // item types. getOrCreateView builds a header cell for that case, so the tag is a
                // header holder. The title shows the view type number followed by the placeholder
                // string, for example -1 and then the text, and Locale.US keeps the digits ASCII
                // on every device.
                EditableHeaderViewHolder headerViewHolder = (EditableHeaderViewHolder) cell.getTag();
                headerViewHolder.titleView.setText(String.format(Locale.US, "%d%s", viewType, context.getString(R.string.placeholder)));
                break;
        }
    }

    /**
     * Inflates a cell only when the list offers none to recycle; a non-null cell is returned
     * unchanged. This relies on the list passing back only views made for the same view type,
     * which getViewTypeCount makes possible.
     */
    private View getOrCreateView(View cell, ViewGroup parent, int viewType) {
        if (cell == null) {
            switch (viewType) {
                case 0:
                    cell = createHeaderView(parent);
                    break;
                case 1:
                    cell = TimeCardViewBinder.createCell(parent, inflater);
                    break;
                case 2:
                    cell = ExpenseListingExpandableAdapter.createListingView(parent, inflater);
                    break;
                case 3:
                    cell = ProjectCardViewBinder.createCard(parent, inflater);
                    break;
                case 4:
                    cell = RequestListAdapter.inflateCell(parent, inflater);
                    break;
                case 5:
                    cell = ChangesListingAdapter.inflateListingCell(parent, inflater);
                    break;
                case 6:
                    cell = FeedbackCardListAdapter.createCard(parent, this, inflater);
                    break;
                // Unknown types get a header cell, so the fallback binding branch can reuse the
                // header holder.
                default:
                    cell = createHeaderView(parent); // placeholder
                    break;
            }
        }

        return cell;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns only 0 to 6 or IGNORE_ITEM_VIEW_TYPE. The list requires every
        // returned type to be below this count, and that holds here.
        return 8;
    }

    /**
     * Decides the layout in two steps. A section code in item.position makes the row a header
     * (type 0) and sets viewKind as a side effect; any other position falls through to the item
     * type. Example: position 41 gives type 0 with label index 6. Position 999 is not a section
     * code, so such an item is typed by getItemType like any other card.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        BaseActionItem item = getItem(position);
        // Section codes map to the header view type (0); viewKind picks the header label
        switch (item.position) {
            case 6:
                viewType = 0;
                viewKind = 10;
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

            default:
                // Examples: item type 17 yields view type 4 and is bound as a request card, while
                // item type 21 matches no case and yields IGNORE_ITEM_VIEW_TYPE (-1).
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
                    case 17:
                    case 18:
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
                        // The list does not recycle rows of this type; getOrCreateView and
                        // bindItemView give them a placeholder header.
                        viewType = IGNORE_ITEM_VIEW_TYPE;
                        break;
                }
        }

        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Must run before binding, because it sets the viewKind that bindHeader reads for header
        // rows.
        int viewType = getItemViewType(position);
        View currentView = getOrCreateView(convertView, parent, viewType);
        // Binding runs for new and recycled cells alike, so a reused cell shows this row's data.
        bindItemView(position, currentView, viewType);
        return currentView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Expects the button to carry its row position as an Integer under tag key -99. A missing
        // tag makes the unboxing throw NullPointerException.
        BaseActionItem item = getItem((Integer) buttonView.getTag(-99));
        item.checked = isChecked;
        ActionItemDataListener listener = listenerRef.get();
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * Caches the title view of header cells; the fallback branch reuses it for placeholder rows.
     */
    private static class EditableHeaderViewHolder {
        TextView titleView;
    }

    /**
     * Called after an item's checked flag changes, whether from a card callback or from
     * onCheckedChanged.
     */
    public interface ActionItemDataListener {
        void onDataChanged();
    }

    /**
     * Edit and remove callbacks. This adapter never calls them; ReadOnlyActionItemAdapter passes
     * them to its card binders.
     */
    public interface ActionItemCallbacks {
        void onItemEdit(BaseActionItem actionItem);

        void onItemRemove(BaseActionItem actionItem);
    }
}
