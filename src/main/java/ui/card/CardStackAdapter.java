/*
 * Feeds a swipeable card stack from the pending items held by ActionItemManager. The count comes
 * straight from the manager, and each item is rebuilt through ActionCardFactory whenever it is
 * asked for. An item's getCount value serves as its view type. getView inflates a layout for that
 * type only when no recycled view is passed in, then binds the BaseCardView with this adapter as
 * its listener, the type, and a fresh data source. Completed card actions are forwarded to the
 * CardChangeListener given at construction.
 */
package ui.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.manager.home.ui.actionitems.ui.views.BaseCardView;
import com.obrano.wand.manager.home.ui.widget.CardStackView;

import actioncards.ActionCardFactory;
import actionitems.manager.ActionItemManager;
import app.labels.LocalizedLabels;
import app.selection.SelectableItem;

/**
 * CardStackAdapter.java
 * <p>Purpose: Extension of {@link com.obrano.wand.manager.home.ui.widget.CardStackView.SwipeCardAdapter} for rendering actionable cards using {@link BaseCardView}.<p/>
 */
public class CardStackAdapter extends CardStackView.SwipeCardAdapter<SelectableItem> implements BaseCardView.CardActionListener {
    private final Context context;
    /**
     * Receives every card action completion, passed on unchanged by onCardActionCompleted.
     */
    private final CardChangeListener listener;

    public interface CardChangeListener {
        /**
         * clear carries the card's dataChanged flag, and binding carries its
         * forceRebindingAdapterView flag.
         */
        void onCardChanged(boolean clear, boolean binding);
    }

    public CardStackAdapter(Context context, CardChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCardActionCompleted(final boolean dataChanged, final boolean forceRebindingAdapterView) {
        listener.onCardChanged(dataChanged, forceRebindingAdapterView);
    }

    @Override
    public int getViewTypeCount() {
        return 0;
    }

    @Override
    public SelectableItem getItem(int position) {
        // Nothing is cached: every call creates a new factory and a new card for the pending item
        // at this position.
        return new ActionCardFactory().create(context, ActionItemManager.getInstance().getPendingItemAt(position)).buildCard();
    }

    @Override
    public int getCount() {
        return ActionItemManager.getInstance().countPendingItems();
    }

    @Override
    public int getItemViewType(int position) {
        SelectableItem selectableItem = getItem(position);
        // The item's count doubles as the view type that picks the layout in getView, so each type
        // lookup also builds a whole card.
        return selectableItem.getCount();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final int viewType = getItemViewType(position);

        // A recycled view is kept as it is, and only the bindings after the switch are refreshed.
        if (convertView == null) {
            // Example: type 14 inflates the time card layout, and type 6 inflates the feedback
            // layout and labels its button. Any number not listed here, such as 0 or 21, gets the
            // default layout.
            switch (viewType) {
                case 1:
                case 2:
                case 3:
                    convertView = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.mgr_action_item_changes_card_layout, parent, false);

                    break;
                case 4:
                case 5:
                    convertView = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.mgr_action_item_expense_card_layout, parent, false);

                    break;
                case 7:
                    convertView = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.mgr_action_item_project_billing_expense_card_layout, parent, false);

                    break;
                case 8:
                    convertView = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.mgr_action_item_project_billing_time_card_layout, parent, false);

                    break;
                case 12:
                case 13:
                case 14:
                case 15:
                case 19:
                    convertView = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.mgr_action_item_time_card_layout, parent, false);

                    break;
                case 6:
                    convertView = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.mgr_action_item_feedback_card_layout, parent, false);

                    // The feedback button text is set once, at inflation, from LocalizedLabels
                    // using the inflated view's context.
                    TextView btnFeedback = convertView.findViewById(R.id.btn_feedback);
                    btnFeedback.setText(LocalizedLabels.INSTANCE.getSubmitFeedbackButton(convertView.getContext()));
                    break;
                case 9:
                case 10:
                case 11:
                case 16:
                case 17:
                case 18:
                case 20:
                    convertView = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.mgr_action_item_request_card_layout, parent, false);

                    break;
                default:
                    convertView = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.mgr_action_item_default_card_layout, parent, false);

                    // Reuses the variable declared under case 6, which Java keeps in scope for
                    // later cases of the same switch. It is assigned here before use, and the
                    // default layout must also contain btn_feedback.
                    btnFeedback = convertView.findViewById(R.id.btn_feedback);
                    btnFeedback.setText(LocalizedLabels.INSTANCE.getSubmitFeedbackButton(convertView.getContext()));
                    break;
            }
        }

        // Every inflated layout must have a BaseCardView at its root, or this cast throws
        // ClassCastException.
        BaseCardView baseCardView = (BaseCardView) convertView;
        // Registering this adapter routes the card's completion callbacks through
        // onCardActionCompleted to the listener.
        baseCardView.setListener(CardStackAdapter.this);
        baseCardView.setCardType(viewType);
        // The data source is the factory's product itself rather than the card built in getItem,
        // and it is created anew for this position.
        baseCardView.setDataSource(new ActionCardFactory().create(context, ActionItemManager.getInstance().getPendingItemAt(position)));

        return convertView;
    }
}
