package com.obrano.wand.manager.belvalia.quotes.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Supplier text row of the quote detail list. Its text changes only through setModel.
 */
public class QuoteSupplierDetailsTextCell extends AppCompatTextView {
    public QuoteSupplierDetailsTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModel(String text) {
        setText(text);
    }
}
