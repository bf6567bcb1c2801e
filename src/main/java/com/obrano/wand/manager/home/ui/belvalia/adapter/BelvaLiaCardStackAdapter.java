/*
 * Card stack adapter that reads items straight from BelvaLiaManager's shared list and turns each
 * into a candidate or quote card, chosen by the item's itemKind. getView inflates a layout only
 * when no view is supplied, then binds the item through a mapper built by SummaryMapperFactory.
 */
package com.obrano.wand.manager.home.ui.belvalia.adapter;

import app.candidates.BelvaLiaManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrano.wand.R;
import com.obrano.wand.manager.home.ui.belvalia.ui.views.CandidateCardView;
import com.obrano.wand.manager.home.ui.belvalia.ui.views.QuoteCardView;
import com.obrano.wand.manager.home.ui.widget.CardStackView;
import com.obrano.wand.manager.belvalia.dto.BaseBelvaLiaItem;

import belvalia.SummaryMapper;
import belvalia.SummaryMapperFactory;

/**
 * Feeds the card stack from the item list held by BelvaLiaManager. Count and items reflect that
 * shared list at the moment of each call.
 */
public class BelvaLiaCardStackAdapter extends CardStackView.SwipeCardAdapter<BaseBelvaLiaItem> {
    private final Context context;

    public BelvaLiaCardStackAdapter(Context context) {
        super();
        this.context = context;
    }

    private void bindView(int position, View contentView) {
        // Kind 0 binds a CandidateCardView and kind 1 a QuoteCardView, while any other kind binds
        // nothing. The supplied view is cast to the class for the current item's kind, so a reused
        // view must match it.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                CandidateCardView view = (CandidateCardView) contentView;
                // A new factory and mapper are built on every bind.
                SummaryMapper mapper = new SummaryMapperFactory().create(context, getItem(position));
                view.setDataSource(mapper);
                break;
            case 1:
                QuoteCardView quotesCardView = (QuoteCardView) contentView;
                SummaryMapper qteMapper = new SummaryMapperFactory().create(context, getItem(position));
                quotesCardView.setDataSource(qteMapper);
                break;
        }
    }

    @Override
    public BaseBelvaLiaItem getItem(int position) {
        return BelvaLiaManager.getSharedInstance().items.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's itemKind, read from the shared list at call time.
        return getItem(position).itemKind;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // Only a null view gets inflated; a non-null one is bound as it is.
        if (contentView == null) {
            switch (viewType) {
                case 0:
                    contentView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.mgr_new_talent_candidate_card_layout, parent, false);
                    break;
                case 1:
                    contentView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.mgr_new_talent_quote_card_layout, parent, false);
                    break;
            }
        }
        bindView(position, contentView);
        return contentView;
    }

    @Override
    public int getCount() {
        return BelvaLiaManager.getSharedInstance().items.size();
    }
}
