/*
 * Shows one supplier's comments beneath a header carrying the supplier's name and rating.
 * newInstance packs the text, supplier name and rating into the arguments bundle. onCreateView
 * inflates the content layout, hands it to the base class through createContentView and looks up
 * the views. onActivityCreated then reads the arguments back and fills those views. The order
 * matters because onActivityCreated writes to fields that only bindViews assigns.
 */
package com.obrano.wand.manager.belvalia.candidates.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.manager.common.supplier.ui.views.SupplierNameRatingHeaderView;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.belvalia.candidates.ui.views.CandidatesSectionHeaderCell;

public class CandidatesSupplierCommentsFragment extends ManagerBaseFragment {
    private TextView commentsView;
    private SupplierNameRatingHeaderView supplierNameRatingHeader;

    public static CandidatesSupplierCommentsFragment newInstance(String text, String supplierName, float rating) {
        CandidatesSupplierCommentsFragment instance = new CandidatesSupplierCommentsFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putString("supplier_name", supplierName);
        args.putFloat("rating", rating);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults apply when no arguments were set: the comment text and supplier name stay null
        // and the rating is 0.
        String supplierName = null;
        float rating = 0;
        String supplierComments = null;
        Bundle extra = getArguments();
        if (extra != null) {
            supplierComments = extra.getString("text");
            supplierName = extra.getString("supplier_name");
            rating = extra.getFloat("rating");
        }
        commentsView.setText(supplierComments);
        this.supplierNameRatingHeader.setModel(supplierName, rating);
        this.supplierNameRatingHeader.setDividerHidden(false);
    }

    private void bindViews(View view) {
        // headerView comes from the base class; only its title is set here.
        headerView.setTitle(R.string.supplier_comments);
        // These lookups must succeed in onCreateView, since onActivityCreated dereferences both
        // fields without checks.
        supplierNameRatingHeader = view.findViewById(R.id.supplier_name_rating_cell);

        CandidatesSectionHeaderCell sectionHeaderCell = view.findViewById(R.id.section_header);
        sectionHeaderCell.setModel(getString(R.string.comments_all_caps_text));
        commentsView = view.findViewById(R.id.supplier_comments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class's view is what gets returned; the inflated root is passed to
        // createContentView rather than returned itself.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.mgr_candidates_supplier_comments_fragment, container, false);
        createContentView(root);

        bindViews(root);
        return view;
    }
}
