/*
 * Text view whose setModel shows a single title string; its appearance comes entirely from the XML
 * attributes passed to the constructor.
 */
package com.obrano.wand.manager.common.supplier.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SupplierReviewSectionHeaderView extends AppCompatTextView {

    /* -------------------------------------------
     *	Initialization
     * -------------------------------------------
     */

    public SupplierReviewSectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* -------------------------------------------
     *	Public Methods
     * -------------------------------------------
     */

    public void setModel(String title) {
        // Each call overwrites the previous title, and a null title leaves the view empty.
        setText(title);
    }
}
