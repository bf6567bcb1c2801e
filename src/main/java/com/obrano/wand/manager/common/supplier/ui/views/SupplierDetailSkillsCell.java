/*
 * Text view whose setModel shows one string as its text; its layout and style come from the XML
 * attributes given to the constructor.
 */
package com.obrano.wand.manager.common.supplier.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SupplierDetailSkillsCell extends AppCompatTextView {

    /* -------------------------------------------
     *	Initialization
     * -------------------------------------------
     */

    public SupplierDetailSkillsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* -------------------------------------------
     *	Public Methods
     * -------------------------------------------
     */

    public void setModel(String title) {
        // Replaces any earlier text, so a reused cell shows only the latest value.
        setText(title);
    }
}
