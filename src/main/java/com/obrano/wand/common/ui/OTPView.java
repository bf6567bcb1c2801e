/*
 * Draws a row of fixed-size boxes for a code and fills them from one hidden EditText that receives
 * the actual typing. The constructor reads the styled attributes, adds one DigitView per digit and
 * then adds the EditText. Children 0 to digitCount - 1 are therefore boxes and child digitCount is
 * the input, and onLayout, onMeasure and the text watcher all rely on that order. On each text
 * change the watcher copies characters into the boxes, moves the blinking cursor, undoes input
 * longer than digitCount and reports the trimmed text to a weakly held listener. Only the input
 * text is saved and restored with the instance state.
 */
package com.obrano.wand.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import styles.StyleableIds;

public class OTPView extends ViewGroup {

    private int digitCount;
    private int inputType;
    /**
     * Box sizes, spacing and text size hold pixel values resolved in readAttributes.
     */
    private int itemHeight;
    private int itemWidth;
    private int itemSpacing;
    /**
     * These are drawable resource ids for the box backgrounds, and each falls back to the theme's
     * window background.
     */
    private int filledBackground;
    private int emptyBackground;
    private int errorBackground;
    private int textColor;
    private int textSize;
    private String fontPath;

    private EditText editText;
    private WeakReference<OTPTextListener> listenerRef;

    public OTPView(Context context) {
        this(context, null);
    }

    public OTPView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters. readAttributes sets digitCount and the sizes before addDigitViews uses
     * them, and the EditText must be added after the boxes so it becomes child digitCount.
     */
    public OTPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        addDigitViews();
        setupEditText();
    }

    private void setupEditText() {
        editText = new EditText(getContext());
        // Transparent text and background, with no cursor, keep the real input out of sight; the
        // boxes show the characters instead.
        editText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        editText.setTextColor(getResources().getColor(android.R.color.transparent));
        editText.setCursorVisible(false);
        // The filter allows one more character than there are boxes, so an extra character still
        // reaches afterTextChanged, which then puts back the previous text. With 6 digits, a 7th
        // keystroke is accepted and then undone.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(digitCount + 1)});
        editText.setInputType(inputType);
        // Stops the keyboard from opening its full-screen editing view.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        addTextWatcher();

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The caret moves to the end on every focus change, so new characters are
                // appended.
                OTPView.this.editText.setSelection(OTPView.this.editText.getText().length());
            }
        });
        addView(editText);
    }

    private void addDigitViews() {
        for (int i = 0; i < digitCount; i++) {
            DigitView view = new DigitView(getContext());
            view.setWidth(itemWidth);
            view.setHeight(itemHeight);
            view.setBackgroundResource(emptyBackground);
            view.setTextColor(textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
            view.setGravity(Gravity.CENTER);
            // A typeface is loaded from assets separately for each box.
            if (fontPath != null) {
                view.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPath));
            }
            addView(view);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        // Attributes are read by position in the StyleableIds.OTPView array, so the index numbers
        // below must follow that array's order.
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, StyleableIds.OTPView);

        // Defaults to 6 digits and numeric input. fontPath has no default; without it the boxes
        // keep the default typeface.
        digitCount = typedArray.getInt(10, 6);
        inputType = typedArray.getInt(9, InputType.TYPE_CLASS_NUMBER);
        fontPath = typedArray.getString(3);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();

        // The size defaults are 50dp for box width and height, 20dp for spacing and 15sp for text,
        // each converted to pixels with the display metrics. At a density of 2, a 50dp box is
        // 100px.
        itemWidth = typedArray
                .getDimensionPixelSize(8, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, metrics));
        itemHeight = typedArray
                .getDimensionPixelSize(4, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, metrics));
        itemSpacing = typedArray
                .getDimensionPixelSize(5, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics));
        textSize = typedArray
                .getDimensionPixelSize(7, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, metrics));

        Resources.Theme theme = getContext().getTheme();
        TypedValue tv = new TypedValue();
        // The resource id of the theme's window background is the fallback for all three box
        // backgrounds.
        theme.resolveAttribute(android.R.attr.windowBackground, tv, true);

        filledBackground = typedArray.getResourceId(0, tv.resourceId);
        emptyBackground = typedArray.getResourceId(2, tv.resourceId);
        errorBackground = typedArray.getResourceId(1, tv.resourceId);

        TypedValue textTv = new TypedValue();
        theme.resolveAttribute(android.R.attr.textColorPrimary, textTv, true);
        // If textColorPrimary resolves to a resource, the colour is fetched by its id; otherwise
        // tv.data holds the colour value directly.
        textColor = typedArray.getColor(6,
                textTv.resourceId > 0 ? getResources().getColor(textTv.resourceId) : textTv.data);

        // The typed array is released here, so no attribute may be read after this line.
        typedArray.recycle();
    }

    private void addTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            private String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                // The text is saved before every change so afterTextChanged can put it back when
                // the input grows past digitCount.
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text drives the boxes. For "12" with 6 digits, boxes 0 and 1 show 1
                // and 2 on the filled background, boxes 2 to 5 are empty, and the cursor sits in
                // box 2.
                String text = s.toString().trim();
                int lenText = text.length();
                DigitView digitView;
                for (int i = 0; i < digitCount; i++) {
                    digitView = (DigitView) getChildAt(i);
                    digitView.setText(String.valueOf(lenText > i ? text.charAt(i) : ""));
                    digitView.
                            setBackgroundResource(
                                    lenText > i ? filledBackground : emptyBackground);
                    // The cursor shows in the first empty box, or in the last box once all are
                    // filled. With 6 digits and 6 characters, i == 5 meets the second condition.
                    digitView.setCursorVisible(i == lenText || (i < lenText
                            && i == digitCount - 1));
                }

                // restoreText sets the previous text while this watcher is removed, so the restore
                // does not run this method again. The boxes keep what was just drawn from the
                // first digitCount characters.
                if (lenText > digitCount) {
                    restoreText(previousText);
                }
                // The listener hears every change, whether partial or complete, and receives the
                // trimmed text.
                OTPTextListener listener = listenerRef != null ? listenerRef.get() : null;
                if (listener != null) {
                    listener.onTextEntered(text);
                }
            }

            private void restoreText(String text) {
                editText.removeTextChangedListener(this);
                editText.setText(text);
                editText.setSelection(text.length());
                editText.addTextChangedListener(this);
            }
        });
    }

    public int getNoOfDigits() {
        return digitCount;
    }

    /**
     * Returns the raw input without trimming, unlike the text passed to the listener.
     */
    public String getText() {
        return editText.getText().toString();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The input is cleared on every attach. setText runs the watcher, which resets every box
        // to empty.
        setText("");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        View view;
        for (int i = 0; i < digitCount; i++) {
            view = getChildAt(i);
            // Box i starts i widths plus i gaps after the left padding. With 50px boxes and 20px
            // spacing, box 2 starts at 140px.
            int left = (itemWidth * i) + (i > 0 ? (itemSpacing * i) : 0);
            int top = getPaddingTop();
            int right = left + getPaddingLeft() + itemWidth;
            int bottom = top + itemHeight;
            view.layout(left + getPaddingLeft(), top, right, bottom);
        }
        // The hidden EditText, child digitCount, gets a strip 1px wide at the left edge over the
        // full height, so it stays in the layout but is almost invisible.
        getChildAt(digitCount).layout(0, 0, 1, getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The width is all boxes plus the gaps between them. Six 50px boxes with 20px spacing give
        // 300 + 100 = 400px before padding.
        int contentWidth = (itemWidth * digitCount) + itemSpacing * (digitCount - 1);

        // The parent's measure specs are ignored, and the view always takes exactly this size.
        setMeasuredDimension(
                contentWidth + getPaddingLeft() + getPaddingRight(),
                itemHeight + getPaddingTop() + getPaddingBottom());

        int childHeightMeasureSpec =
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(contentWidth, childHeightMeasureSpec);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state must come from onSaveInstanceState below. Setting the saved text runs the
        // watcher, which fills the boxes again.
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        editText.setText(savedState.text);
        editText.setSelection(savedState.text.length());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState savedState = new SavedState(superState);
        savedState.text = editText.getText().toString();
        return savedState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press anywhere on the row focuses the hidden input and asks for the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            editText.requestFocus();
            InputMethodManager imm =
                    (InputMethodManager) getContext()
                            .getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only the backgrounds change here. The next text change sets each box back to filled or
     * empty.
     */
    public void setError() {
        for (int i = 0; i < digitCount; i++) {
            getChildAt(i).setBackgroundResource(errorBackground);
        }
    }

    public void setListener(WeakReference<OTPTextListener> otpTextListenerRef) {
        this.listenerRef = otpTextListenerRef;
    }

    /**
     * Input longer than digitCount is cut to its first digitCount characters; for six boxes,
     * "1234567" becomes "123456".
     */
    public void setText(CharSequence text) {
        int len = text.length();
        if (len > digitCount) {
            text = text.subSequence(0, digitCount);
        }
        editText.setText(text);
        editText.setSelection(text.length());
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false lets children show their pressed state at once, which suits a container
        // that does not scroll.
        return false;
    }

    public interface OTPTextListener {

        void onTextEntered(String text);
    }

    /**
     * A box that draws its own blinking vertical bar as a cursor while cursorOn is set.
     */
    private class DigitView extends TextView {

        private boolean cursorOn;
        private final Paint cursorPaint = new Paint();
        private int width;
        private int height;
        private final float textOffset;
        /**
         * Switches the paint between opaque and transparent every 500 ms while the cursor is on.
         * Once cursorOn is false, the next run returns without posting again, which ends the loop.
         */
        private final Runnable blinkRunnable = new Runnable() {
            @Override
            public void run() {
                if (!cursorOn) {
                    return;
                }
                cursorPaint.setAlpha(cursorPaint.getAlpha() == 0 ? 255 : 0);
                invalidate();
                postDelayed(blinkRunnable, 500);
            }
        };

        public DigitView(Context context) {
            this(context, null);
        }

        public DigitView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);

        }

        public DigitView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            cursorPaint.setStyle(Paint.Style.FILL);
            Rect textRect = new Rect();
            cursorPaint.getTextBounds("a", 0, 1, textRect);
            // textOffset is the width of "a" measured with the cursor paint, and it is used to
            // place the bar to the right of a filled box's centred character.
            textOffset = textRect.width();

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (cursorOn) {
                if (TextUtils.isEmpty(getText())) {
                    // In an empty box the bar stands at the horizontal centre, from a quarter to
                    // three quarters of the height. For a 100px box, x = 50 and y runs from 25 to
                    // 75.
                    canvas.drawLine(width / 2,
                            height / 4,
                            width / 2,
                            height - (height / 4),
                            cursorPaint);
                } else {
                    // In a filled box the bar moves right by textOffset plus 15px so it clears the
                    // character.
                    canvas.drawLine(((width / 2) + textOffset + 15),
                            height / 4,
                            (width / 2) + textOffset + 15,
                            height - (height / 4),
                            cursorPaint);
                }
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // The box size is kept for onDraw, which places the cursor from it.
            width = w;
            height = h;
            super.onSizeChanged(w, h, oldw, oldh);
        }

        @Override
        public void setCursorVisible(boolean visible) {
            // A blink loop is posted only when the cursor goes from off to on, so repeated calls
            // with true while it is already on post nothing.
            if (visible && !cursorOn) {
                postDelayed(blinkRunnable, 500);
            }
            cursorOn = visible;
        }
    }

    /**
     * Carries only the input text; digitCount and the styling come from the attributes again when
     * the view is built.
     */
    static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        String text;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // The read order must match writeToParcel: the superclass state first, then the text.
            text = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(text);
        }
    }
}
