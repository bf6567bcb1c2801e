/*
 * A supplier row with a candidates button: setModel shows the supplier name, enables the button
 * only when the supplier has candidates, and remembers the supplier, and a click forwards that
 * supplier to a weakly held SupplierCellListener.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;
import com.obrano.wand.manager.posting.dto.PostingSupplierListResponse;

import java.lang.ref.WeakReference;

public class PostingSupplierCandidateListCell extends LinearLayout implements View.OnClickListener {

    private TextView name;
    private TextView candidateBtnLabel;
    private View candidateBtn;
    private PostingSupplierListResponse.SupplierItem supplier;
    private WeakReference<PostingSupplierQuoteListCell.SupplierCellListener> buttonListener;

    public PostingSupplierCandidateListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        name = findViewById(R.id.name);
        candidateBtnLabel = findViewById(R.id.candidate_btn_label);
        candidateBtn = findViewById(R.id.candidate_btn);
        // The click listener is skipped in the layout editor, where isInEditMode is true.
        if (!isInEditMode()) {
            candidateBtn.setOnClickListener(this);
        }
    }

    public void setModel(PostingSupplierListResponse.SupplierItem supplier) {
        name.setText(supplier.supplierName);

        // A count of 0 or less disables the button and shows the no-candidates text in the
        // disabled colour; for example, supplierCandCount 2 enables it with the candidates label.
        if (supplier.supplierCandCount > 0) {
            candidateBtn.setEnabled(true);
            candidateBtnLabel.setText(LocalizedLabels.instance.getCandidatesLowercase(getContext()));
            candidateBtnLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.detail_value_color));
        } else {
            candidateBtn.setEnabled(false);
            candidateBtnLabel.setText(LocalizedLabels.instance.getNoCandidatesText(getContext()));
            candidateBtnLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.disabled_text_color));
        }

        // Stored so onClick can report the supplier most recently bound to this row.
        this.supplier = supplier;
    }

    @Override
    public void onClick(View v) {
        // setSupplierListingCellButtonListener must be called before any click, since
        // buttonListener is dereferenced without a null check; a collected listener makes the
        // click do nothing.
        final PostingSupplierQuoteListCell.SupplierCellListener listener = this.buttonListener.get();
        if (listener != null) {
            listener.onSupplierItemSelected(this.supplier);
        }
    }

    public void setSupplierListingCellButtonListener(WeakReference<PostingSupplierQuoteListCell.SupplierCellListener> buttonListener) {
        this.buttonListener = buttonListener;
    }
}
