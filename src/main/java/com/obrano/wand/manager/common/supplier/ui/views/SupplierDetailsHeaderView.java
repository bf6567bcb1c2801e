/*
 * Fills a supplier header from a string map: the name, a star rating, a review count worded
 * through LocalizedLabels, an optional tagline, and three figures with localized captions.
 * onFinishInflate resolves every child view and sets the fixed captions, so setModel may only run
 * after inflation. setModel calls setReviewCountData, which makes the detail cell clickable when
 * there are reviews. Taps on that cell go to onClick and then to a listener held through a weak
 * reference. setProjectSectionVisible shows or hides the figures block and its divider together.
 */
package com.obrano.wand.manager.common.supplier.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obrano.wand.R;

import app.labels.LocalizedLabels;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SupplierDetailsHeaderView extends LinearLayout implements View.OnClickListener {

    private TextView supplierNameView;
    private RatingBar ratingBar;
    private TextView reviewCountView;
    private TextView taglineView;
    private View dividerView;
    private LinearLayout projectDetailCell;
    private TextView projectsView;
    private TextView billedThisYearView;
    private TextView averageBilledView;

    private WeakReference<HeaderDetailListener> listenerRef;

    /* -------------------------------------------
     *	Initialization
     * -------------------------------------------
     */

    public SupplierDetailsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* -------------------------------------------
     *	Private Methods
     * -------------------------------------------
     */

    private void setReviewCountData(HashMap<String, String> data) {
        // A missing or empty count becomes "0" and is then trimmed, so " 12 " is read as "12".
        String count = data.get("supplier_review_count");

        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        count = count.trim();
        // The click listener is attached only for a nonzero count, so with no reviews the detail
        // cell does not respond to taps.
        if (!count.equals("0")) {
            findViewById(R.id.supplier_detail_cell).setOnClickListener(this);
        }

        String finalString;
        // The wording is chosen by exact string match: "0" gives the no-reviews label, "1" gives
        // the singular form, and anything else, such as "12", gives the plural form with the count
        // inserted.
        if (count.equals("0")) {
            finalString = LocalizedLabels.instance.noReviewsLabel(getContext());
        } else if (count.equals("1")) {
            finalString = LocalizedLabels.instance.getSupplierReviewValue(getContext(), count);
        } else {
            finalString = LocalizedLabels.instance.getSupplierReviewsValue(getContext(), count);
        }

        reviewCountView.setText(finalString);
    }

    /* -------------------------------------------
     *	Public Methods
     * -------------------------------------------
     */

    public void setProjectSectionVisible(boolean visible) {
        // Both views share one flag, so the divider never shows without the project section
        // beneath it.
        projectDetailCell.setVisibility(visible ? VISIBLE : GONE);
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }

    /* -------------------------------------------
     *	Android UI Events
     * -------------------------------------------
     */

    @Override
    public void onClick(View v) {
        // The callback fires only for the detail cell, and only while the weakly held listener
        // still exists.
        if (v.getId() == R.id.supplier_detail_cell
            && listenerRef != null
            && listenerRef.get() != null
        ) {
            listenerRef.get().onHeaderDetailClicked();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        supplierNameView = findViewById(R.id.supplier_name);
        ratingBar = findViewById(R.id.star_rating);
        reviewCountView = findViewById(R.id.review_count);
        taglineView = findViewById(R.id.supplier_tag_line);
        dividerView = findViewById(R.id.separator);
        projectDetailCell = findViewById(R.id.project_detail_cell);
        projectsView = findViewById(R.id.projects);
        billedThisYearView = findViewById(R.id.billed_this_year);
        averageBilledView = findViewById(R.id.average_billed);

        // These captions do not depend on the model, so they are set once here.
        TextView projectsText = findViewById(R.id.projects_tv);
        projectsText.setText(LocalizedLabels.instance.getProjects(getContext()));

        TextView billedThisYearText = findViewById(R.id.billed_this_yr_tv);
        billedThisYearText.setText(LocalizedLabels.instance.getBilledThisYear(getContext()));

        TextView averageText = findViewById(R.id.averaged_billed_tv);
        averageText.setText(LocalizedLabels.instance.getAverageBilled(getContext()));
    }

    /* -------------------------------------------
     *	Public Methods
     * -------------------------------------------
     */

    public void setModel(HashMap<String, String> data) {
        // A null map changes nothing, so the view keeps whatever it showed before.
        if (data == null) {
            return;
        }

        String rating = data.get("supplier_rating");
        if (!TextUtils.isEmpty(rating)) {
            try {
                // A value that is not a number, such as "n/a", throws NumberFormatException, which
                // is printed and ignored; the rating bar then keeps its previous rating.
                float ratingValue = Float.valueOf(data.get("supplier_rating"));
                ratingBar.setRating(ratingValue);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        supplierNameView.setText(data.get("supplier_name"));

        setReviewCountData(data);

        // An empty or missing tagline hides its label with GONE, so the label takes no space.
        if (!TextUtils.isEmpty(data.get("supplier_tag_line"))) {
            taglineView.setText(data.get("supplier_tag_line"));
            taglineView.setVisibility(VISIBLE);
        } else {
            taglineView.setVisibility(GONE);
        }

        // Each figure is written only when its key is present, so an absent key keeps the previous
        // text.
        if (data.containsKey("project_counts")) {
            projectsView.setText(data.get("project_counts"));
        }

        if (data.containsKey("billed_this_year")) {
            // The value is parsed with Html.fromHtml, so markup such as bold tags becomes styled
            // text instead of literal tags.
            billedThisYearView.setText(Html.fromHtml(data.get("billed_this_year")));
        }

        if (data.containsKey("average_billed")) {
            this.averageBilledView.setText(Html.fromHtml(data.get("average_billed")));
        }
    }

    public void setSupplierDetailHeaderListener(WeakReference<HeaderDetailListener> listenerRef) {
        this.listenerRef = listenerRef;
    }

    /* -------------------------------------------
     *	Interface
     * -------------------------------------------
     */

    public interface HeaderDetailListener {
        void onHeaderDetailClicked();
    }
}
