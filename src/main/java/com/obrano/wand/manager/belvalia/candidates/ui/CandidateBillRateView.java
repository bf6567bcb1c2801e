/*
 * Shows one bill-rate row as a key and value pair. The two text views are filled from either a
 * multiple-rate entry or a piece-rate entry of a candidate profile, and the row is shaded by its
 * position to stripe a list.
 */
package com.obrano.wand.manager.belvalia.candidates.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.candidate.requests.InterviewUtils;

import com.obrano.wand.R;
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateProfile;

public class CandidateBillRateView extends LinearLayout {

    public CandidateBillRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView keyView;
    private TextView valueView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        keyView = findViewById(R.id.key);
        valueView = findViewById(R.id.value);
    }

    /**
     * The text views are used without null checks, so this needs onFinishInflate to have run
     * first. Data of any other type leaves the text unchanged but still sets the background.
     */
    public <T> void setData(T data, int idx, String billRateSign) {
        if (data instanceof CandidateProfile.MultipleRates) {
            CandidateProfile.MultipleRates multiRate = (CandidateProfile.MultipleRates) data;
            keyView.setText(multiRate.type);
            // The sign and the rate go in through %s as plain text, so a null rate
            // prints as "null".
            valueView.setText(String.format("%s%s%s", billRateSign, multiRate.billRate, InterviewUtils.getBillRateLabel(multiRate.billRateType, getContext())));
        } else if (data instanceof CandidateProfile.PieceTypes) {
            CandidateProfile.PieceTypes pieceRate = (CandidateProfile.PieceTypes) data;
            keyView.setText(pieceRate.type);
            // Piece rates get no rate-type label after the amount.
            valueView.setText(String.format("%s%s", billRateSign, pieceRate.billRate));
        }
        // Even positions are light and odd ones dark; for example, idx 0 and 2 are light and idx 3
        // is dark.
        setBackgroundColor(ContextCompat.getColor(getContext(), idx % 2 == 0 ? R.color.change_info_light_gray : R.color.change_info_dark_gray));
    }
}
