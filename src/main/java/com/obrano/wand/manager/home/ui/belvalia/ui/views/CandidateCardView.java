/*
 * Candidate card that fills the name, rating, start date, bill rate, an optional amount row, three
 * bottom info lines and a resume button from a PageSpec built by a CandidateSummaryMapper.
 * setDataSource binds the view model first, then keeps the mapper's CandidateItem and fetches its
 * resume list through CandidateSession. A successful fetch stores the list on the item and updates
 * the resume button. Resume taps go to the hosting context, which must implement
 * ResumeClickListener.
 */
package com.obrano.wand.manager.home.ui.belvalia.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.AutoShrinkTextView;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem;
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateResumeResponse;

import app.candidate.requests.CandidateSession;

import app.labels.ErrorMessages;

import app.pages.PageSpec;

import belvalia.CandidateSummaryMapper;
import belvalia.SummaryMapper;

public class CandidateCardView extends FrameLayout {

    /**
     * Computed once per view. The session tags its resume requests itself.
     */
    private final String tag = toString();
    private TextView titleView;
    private TextView dateLabelView;
    private TextView dateValueView;
    private TextView nameView;
    private TextView bottomInfo1View;
    private TextView bottomInfo2View;
    private TextView bottomInfo3View;
    private TextView billRateLabelView;
    private AutoShrinkTextView billRateValueView;
    private TextView amountLabelView;
    private AutoShrinkTextView amountValueView;
    private RatingBar ratingBar;
    private TextView resumeButton;
    /**
     * The candidate currently bound; the resume click handler reads this field at tap time, so it
     * always gets the latest item.
     */
    private CandidateItem item;

    public CandidateCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.title);
        dateLabelView = findViewById(R.id.date_label);
        dateValueView = findViewById(R.id.date_value);
        nameView = findViewById(R.id.name);
        bottomInfo1View = findViewById(R.id.bottom_info1);
        bottomInfo2View = findViewById(R.id.bottom_info2);
        bottomInfo3View = findViewById(R.id.bottom_info3);
        billRateLabelView = findViewById(R.id.billrate_label);
        billRateValueView = findViewById(R.id.billrate_value);
        amountLabelView = findViewById(R.id.amount_label);
        amountValueView = findViewById(R.id.amount_value);
        ratingBar = findViewById(R.id.rating_bar);
        resumeButton = findViewById(R.id.resume);
    }

    /**
     * A non-null resumeList marks the item as already fetched, so binding the same item again
     * sends no request. An error leaves the list null, so a later bind tries again.
     */
    private void loadResume(final CandidateItem item) {
        if (item.resumeList != null) {
            return;
        }
        CandidateSession.getInstance().getCandidateResume(true,
                String.valueOf(item.id),
                new ErrorMessages.ResultCallback2<CandidateResumeResponse>() {
                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                    }

                    @Override
                    public void onSuccess(CandidateResumeResponse res) {
                        // The list is cached on the item, and the button's visibility and enabled
                        // state are recomputed from it, replacing what setModel set from the page.
                        item.resumeList = res.data.details.resumeList;
                        resumeButton.setVisibility(hasResumeFile(item) ? VISIBLE : INVISIBLE);
                        resumeButton.setEnabled(hasResumeFile(item));
                    }
                });
    }

    private boolean hasResumeFile(CandidateItem item) {
        // A resume counts only when the list is non-empty and its first entry has a non-empty
        // fileUrl.
        return item.resumeList != null && !item.resumeList.isEmpty() && item.resumeList.get(0) != null && !android.text.TextUtils.isEmpty(item.resumeList.get(0).fileUrl);
    }

    private void setModel(PageSpec page){
        // A null name counts as length 0, so a null or empty name hides the title; for example ""
        // gives 0 and GONE.
        final int titleLen = page.getName()!=null ? page.getName().length() : 0;
        if (titleLen > 0) {
            titleView.setText(page.getName());
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }

        // Name
        PageSpec.LinkInfo linkInfo = page.getPrimaryLinks();
        nameView.setText(linkInfo.getTitle());

        // The subtitle must be numeric text, since Float.parseFloat throws for null or non-numeric
        // input; for example "4.5" gives four and a half stars.
        ratingBar.setRating(Float.parseFloat(linkInfo.getSubtitle()));
        // Start date
        Pair<String, String> dateLabelValuePair = page.getTitles();
        // getTitles and getFromPair are used without null checks here, unlike the optional amount
        // row below.
        dateLabelView.setText(dateLabelValuePair.first);
        dateValueView.setText(dateLabelValuePair.second);

        // Bill rate
        PageSpec.PairRange amountPair = page.getLinkPairs();
        billRateLabelView.setText(amountPair.getFromPair().first);
        billRateValueView.setText(amountPair.getFromPair().second);

        // One visibility value drives both amount views, and their text is set only when the pair
        // exists.
        int vf = amountPair.getToPair()!=null ? VISIBLE : GONE;
        amountLabelView.setVisibility(vf);
        amountValueView.setVisibility(vf);
        if(amountPair.getToPair()!=null){
            amountLabelView.setText(amountPair.getToPair().first);
            amountValueView.setText(amountPair.getToPair().second);
        }

        PageSpec.LinkInfo biLinks = page.getSecondaryLinks();
        bottomInfo1View.setText(biLinks.getTitle());
        bottomInfo2View.setText(biLinks.getSubtitle());
        bottomInfo3View.setText(biLinks.getUrl());
        resumeButton.setText(page.getCaption());
        resumeButton.setVisibility(page.isVisible() ? VISIBLE : INVISIBLE);
        resumeButton.setEnabled(page.isExpanded());
        // The context is cast to ResumeClickListener on each tap, so a host that does not
        // implement it fails at click time.
        resumeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ResumeClickListener)getContext()).onResumeClick(item);
            }
        });
    }

    public void setDataSource(SummaryMapper source){
        // source must be a CandidateSummaryMapper, and the cast runs before any binding.
        CandidateSummaryMapper mapper = (CandidateSummaryMapper)source;
        setModel(source.toViewModel());
        item = mapper.getCandidate();
        loadResume(item);
    }

    public interface ResumeClickListener {
        void onResumeClick(CandidateItem item);
    }
}
