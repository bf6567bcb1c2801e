/*
 * Lays out a supplier review screen in a RecyclerView as a header row, a section title row and
 * then one row per review. The view type comes from position alone, and onBindViewHolder switches
 * on position the same way, so both must stay in step with the cases in onCreateViewHolder. The
 * adapter keeps its own copy of the reviews, which setReviews replaces, while the header reads the
 * response given at construction. The context is captured when a holder is created and used later
 * while binding.
 */
package app.supplier.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.manager.common.supplier.dto.SupplierReviewResponse;
import com.obrano.wand.manager.common.supplier.ui.views.SupplierDetailsHeaderView;
import com.obrano.wand.manager.common.supplier.ui.views.SupplierReviewCell;
import com.obrano.wand.manager.posting.ui.views.DetailSectionHeaderCell;

import java.util.ArrayList;
import java.util.HashMap;

import app.config2.AppConfig;

import app.labels.LocalizedLabels;

public class SupplierReviewsAdapter extends RecyclerView.Adapter<SupplierReviewsAdapter.BaseViewHolder> {

    private final SupplierReviewResponse response;
    private final ArrayList<SupplierReviewResponse.Review> reviews;
    private Context context;

    public SupplierReviewsAdapter(SupplierReviewResponse response,
                                  ArrayList<SupplierReviewResponse.Review> reviews) {
        this.response = response;
        // Copied so later changes to the caller's list do not alter the rows until setReviews is
        // called.
        this.reviews = new ArrayList<>(reviews);
    }

    /**
     * The photo URL is the configured base_url value followed directly by the photo path, with no
     * separator added. The review count comes from the response's reviewList, not this adapter's
     * reviews, so it can differ after setReviews. The rating goes through Float.toString, e.g. 4.5
     * gives "4.5".
     */
    private HashMap buildHeaderData(HeaderViewHolder holder) {
        HashMap map = new HashMap<>();
        String photoUrl = AppConfig.getInstance(context).getValue("base_url") +
                response.data.supplierPhoto;
        String reviewCount = String.valueOf(response.data.reviewList.size());
        map.put("supplier_name", response.data.supplierName);
        map.put("supplier_rating", Float.toString(response.data.supplierRating));
        map.put("supplier_review_count", reviewCount);
        map.put("supplier_photo_url", photoUrl);
        map.put("supplier_tag_line", response.data.supplierTagLine);
        return map;
    }

    @Override
    public int getItemCount() {
        // Two fixed rows come before the reviews; e.g. three reviews give five rows, with reviews
        // at positions 2 to 4.
        return reviews.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Refills the adapter's own list in place, then refreshes every row since no finer change is
     * reported.
     */
    public void setReviews(ArrayList<SupplierReviewResponse.Review> reviews) {
        this.reviews.clear();
        this.reviews.addAll(reviews);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (position) {
            case 0:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.headerView.setProjectSectionVisible(false);  // supplier review
                headerViewHolder.headerView.setModel(buildHeaderData((HeaderViewHolder) holder));
                break;
            case 1:
                SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
                sectionHeaderViewHolder.sectionHeaderCell.setModel(LocalizedLabels.instance.getReviews(context));
                break;
            default:
                ReviewViewHolder reviewViewHolder = (ReviewViewHolder) holder;
                // Subtracting the two fixed rows maps position 2 to the first review.
                SupplierReviewResponse.Review review = reviews.get(position - 2);
                reviewViewHolder.reviewCell.setModel(review);
                break;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored here because binding needs it and the constructor takes no context; RecyclerView
        // creates a holder before binding it, so it is set before first use.
        context = parent.getContext();
        LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService((Context.LAYOUT_INFLATER_SERVICE));
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case 1:
                View view = layoutInflater.inflate(R.layout.mgr_supplier_details_header, parent, false);
                baseViewHolder = new HeaderViewHolder(view);
                break;
            case 2:
                View sectionHeaderView = layoutInflater.inflate(R.layout.mgr_detail_section_header_cell, parent, false);
                baseViewHolder = new SectionHeaderViewHolder(sectionHeaderView);
                break;
            case 3:
                // The layout's root must be a SupplierReviewCell for this cast; the header and
                // section layouts must likewise have roots of the view classes their holders cast
                // to.
                SupplierReviewCell reviewCell  = (SupplierReviewCell) layoutInflater.inflate(R.layout.mgr_supplier_review_cell_layout, parent, false);
                baseViewHolder = new ReviewViewHolder(reviewCell);
                break;
        }
        return baseViewHolder;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HeaderViewHolder extends BaseViewHolder {

        final SupplierDetailsHeaderView headerView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            headerView = (SupplierDetailsHeaderView) itemView;
        }
    }

    class SectionHeaderViewHolder extends BaseViewHolder {

        final DetailSectionHeaderCell sectionHeaderCell;

        SectionHeaderViewHolder(View itemView) {
            super(itemView);
            sectionHeaderCell = (DetailSectionHeaderCell) itemView;
        }
    }

    class ReviewViewHolder extends BaseViewHolder {

        final SupplierReviewCell reviewCell;

        ReviewViewHolder(View itemView) {
            super(itemView);
            reviewCell = (SupplierReviewCell) itemView;
        }
    }
}
