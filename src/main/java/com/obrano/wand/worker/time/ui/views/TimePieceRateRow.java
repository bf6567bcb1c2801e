/*
 * Edits the units worked for a piece-rate entry held as a plain Object. The entry can be a
 * FinishSaveTime.PieceRateItem or a PieceRateAllocationRequest, and every access branches on
 * instanceof. The row shows the piece type as its title, a styled key/value subtitle for
 * allocation requests, a units field limited by DecimalRangeFilter, and a two-step delete. Each
 * text change writes the parsed units into the entry and reports the entry and position through
 * the inherited listener. setModel must run after inflation.
 */
package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.labels.LabelStore;
import app.labels.Language;
import app.labels.LocalizedLabels;

import com.obrano.wand.R;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.time.dto.FinishSaveTime;
import com.obrano.wand.worker.time.dto.PieceRateAllocationRequest;
import com.obrano.wand.worker.time.dto.RequestCustomFields;

import java.text.MessageFormat;

public class TimePieceRateRow extends TimeBaseRow implements View.OnClickListener {

    /**
     * Follows the InputFilter contract: returning null keeps the edit as typed, and returning ""
     * replaces the inserted text with nothing.
     */
    class DecimalRangeFilter implements InputFilter
    {
        private int max;
        private int min;
        private final int maxDecimals;

        public DecimalRangeFilter(int min, int max, int maxDecimals) {
            this.min = min;
            this.max = max;
            this.maxDecimals = maxDecimals;
        }

        /**
         * When b is greater than a, the range is half-open, from a up to but not including b;
         * otherwise it runs from b to a inclusive. With min 0 and max 100, 99.99 passes and 100 is
         * refused.
         */
        private boolean inRange(int a, int b, double c) {
            return b > a ? c >= a && c < b : c >= b && c <= a;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // The candidate is dest with source put in place of the range dstart to dend.
                // An edit that empties the field is always kept.
                String newVal = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                if (newVal.isEmpty())
                    return null;
                // A comma is parsed as a decimal point. Text that does not parse, such as a lone
                // "." or "-", throws here and is refused by the final return.
                double input = Double.parseDouble(newVal.replace(',', '.'));
                if (inRange(min, max, input)) {
                    int dlen = dest.length();
                    // Search for a decimal separator
                    int dotPos = -1;
                    // Searches the existing text, not the candidate, so a separator being typed
                    // now is not yet counted.
                    for (int i = 0; i < dlen; i++) {
                        char c = dest.charAt(i);
                        if (c == '.' || c == ',') {
                            dotPos = i;
                            break;
                        }
                    }
                    if (dotPos >= 0) {
                        // A second decimal separator is rejected
                        if (source.equals(".") || source.equals(","))
                            return "";
                        // Edits before the separator are allowed; after it only
                        // while the maximum number of decimal places is not reached
                        if (dend <= dotPos)
                            return null;
                        else if (dlen - dotPos <= maxDecimals)
                            return null;
                        else
                            return "";
                    }
                    return null;
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            // Reached when the candidate is out of range or does not parse; the typed text is
            // dropped.
            return "";
        }
    }

    /**
     * Either a FinishSaveTime.PieceRateItem or a PieceRateAllocationRequest; any other type is
     * bound with no title or units change and is never updated from input.
     */
    private Object item;
    private int position;

    private TextView titleText;
    private TextView subTitleText;
    private EditText unitsInput;
    private ImageButton deleteButton;
    private Button completeButton;

    private void bindItem(boolean deleteVisible) {
        applyBackground();

        // Only the allocation-request branch writes the subtitle. In this branch the subtitle
        // keeps its current text, and its visibility is then decided from that text below.
        if (item instanceof FinishSaveTime.PieceRateItem) {
            titleText.setText(((FinishSaveTime.PieceRateItem) item).pieceType);
            // Zero or fewer units shows an empty field rather than 0.
            if (((FinishSaveTime.PieceRateItem) item).unitsWorked > 0) {
                unitsInput.setText(TextUtils.formatUpTo4Decimals(((FinishSaveTime.PieceRateItem) item).unitsWorked));
            } else {
                unitsInput.setText("");
            }
        }
        else if (item instanceof PieceRateAllocationRequest) {
            titleText.setText(((PieceRateAllocationRequest) item).pieceType);
            if (((PieceRateAllocationRequest) item).unitsWorked > 0) {
                unitsInput.setText(TextUtils.formatUpTo4Decimals(((PieceRateAllocationRequest) item).unitsWorked));
            } else {
                unitsInput.setText("");
            }

            StringBuilder stringBuilder = new StringBuilder();

            for (RequestCustomFields field : ((PieceRateAllocationRequest) item).fields) {
                // Each field adds its key and its value, each followed by a newline; trim then
                // drops the last newline.
                stringBuilder.append(MessageFormat.format("{0}\n{1}\n", field.key, field.value));
            }

            SpannableString spanString = new SpannableString(stringBuilder.toString().trim());

            // Walks the same layout to find span positions. Example with fields Crop/Apple and
            // Row/4, giving "Crop\nApple\nRow\n4": key 0 to 4, value 5 to 10, next key 11 to 14,
            // value 15 to 16. For an empty value, only the key's newline and the value's newline
            // are skipped.
            int offset = 0;
            for (RequestCustomFields field : ((PieceRateAllocationRequest) item).fields) {
                int keyStart = offset;
                int keyEnd = keyStart + field.key.length();

                spanString.setSpan(new TextAppearanceSpan(
                                getContext(), R.style.WorkerTimePieceAllocKeyStyle),
                        keyStart, keyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                offset = keyEnd + 1;

                if (field.value != null && field.value.length() > 0) {
                    int valStart = keyEnd + 1;
                    int valEnd = valStart + field.value.length();
                    spanString.setSpan(new TextAppearanceSpan(
                                    getContext(), R.style.WorkerTimePieceAllocValueStyle),
                            valStart, valEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    offset = valEnd;
                }

                ++offset;
            }

            subTitleText.setText(spanString);
        }

        // A subtitle that is blank or only whitespace is hidden so it takes no space.
        if (subTitleText.getText().toString().trim().isEmpty()) {
            subTitleText.setVisibility(View.GONE);
        } else {
            subTitleText.setVisibility(View.VISIBLE);
        }

        setDeleteButtonVisibility(deleteVisible);
    }

    private void setDeleteButtonVisibility(boolean deleteVisible) {
        if (deleteVisible) {
            deleteButton.setVisibility(VISIBLE);
        } else {
            deleteButton.setVisibility(GONE);
        }
    }

    /**
     * Sends the current item and position to the inherited listener, or does nothing while it is
     * null.
     */
    protected void notifyUpdated() {
        if (listener != null) {
            listener.onRowUpdated(item, position);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_list_item_delete:

                completeButton.setVisibility(VISIBLE);
                deleteButton.setVisibility(GONE);

                break;
            case R.id.btn_list_item_delete_complete:
                if (listener != null) {
                    listener.onRowSelected(position);
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleText = findViewById(R.id.txt_title);
        subTitleText = findViewById(R.id.txt_sub_title);
        unitsInput = findViewById(R.id.units_edit_text);
        unitsInput.setKeyListener(LabelStore.localeSource.getNumericKeyListener());
        unitsInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // unitsValue keeps the text from before the Swedish replace, and a comma is turned
                // into a dot for parsing; "2,5" stores 2.5. An empty field or a lone separator
                // leaves the stored units unchanged but still notifies. The replace runs this
                // watcher again first, so that edit notifies twice.
                String unitsValue = s.toString();
                if (LabelStore.localeSource.isSwedishLanguage(getContext()) && unitsValue.contains("."))
                {
                    s.replace(0, unitsValue.length(), unitsValue.replace(".", ","));
                }
                if (unitsValue.contains(",")) unitsValue = unitsValue.replace(",", ".");
                if (!unitsValue.isEmpty() && !unitsValue.equals("."))
                {
                    if (item instanceof FinishSaveTime.PieceRateItem)
                    {
                        ((FinishSaveTime.PieceRateItem) item).unitsWorked =
                                Double.parseDouble(unitsValue);
                    }
                    else if (item instanceof PieceRateAllocationRequest)
                    {
                        ((PieceRateAllocationRequest) item).unitsWorked =
                                Double.parseDouble(unitsValue);
                    }
                }

                notifyUpdated();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });

        // Units are limited to at least 0 and less than 100, with at most two decimal places.
        unitsInput.setFilters(new InputFilter[] {new DecimalRangeFilter(0, 100, 2) });

        deleteButton = findViewById(R.id.btn_list_item_delete);
        completeButton = findViewById(R.id.btn_list_item_delete_complete);
        completeButton.setText(LocalizedLabels.instance.getDeleteButtonLabel(getContext()));
        // Load the font for the delete button label
        Typeface workSansMediumFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf");

        completeButton.setTypeface(workSansMediumFont);
        deleteButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
    }

    public void setModel(Object item, int position, String rowType, boolean deleteVisible) {
        // The item is assigned before bindItem because the setText calls there run the watcher,
        // which writes to and reports the new item.
        this.item = item;
        this.position = position;
        bindItem(deleteVisible);
    }

    public TimePieceRateRow(Context context) {
        super(context);
    }

    public TimePieceRateRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePieceRateRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
