/*
 * Button-like view that inflates its own layout, shows a label inside a frame, and switches among
 * display states, one of which shakes the label. Styled attributes read once at construction set
 * the initial text, text color and background. After that, setState drives the text, colors,
 * background drawable and whether the frame accepts clicks. Taps on the frame are forwarded to a
 * weakly held listener only while that listener is still alive.
 */
package com.obrano.wand.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;
import com.obrano.wand.R;

import res.Styleable;

import java.lang.ref.WeakReference;

@Instrumented
public class ShakingButton extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "ShakingButton";

    public interface ClickListener {
        void onButtonClick(ShakingButton sender);
    }

    private FrameLayout textHolder;
    private TextView vibratingText;
    private WeakReference<ClickListener> listener;

    public ShakingButton(Context context) {
        super(context);
        init(context, null);
    }

    public ShakingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Inflation attaches button_layout to this view, so both children are found in this view's own
     * hierarchy. The background color set below lands on the frame through the overridden
     * setBackgroundColor.
     */
    private void init(Context context, AttributeSet attrs) {
        View view = View.inflate(getContext(), R.layout.button_layout, this);
        if (view != null) {
            textHolder = view.findViewById(R.id.text_holder);
            vibratingText = view.findViewById(R.id.vibrating_text);
            textHolder.setOnClickListener(this);
        }

        // Load the styled attributes and set their properties
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, Styleable.ShakingButton, 0, 0);

        // Attribute index 1 is the label, 2 the text color and 0 the background color; both colors
        // default to the white resource when the attribute is absent.
        String buttonText           = attributeArray.getString(1);
        int buttonTextColor         = attributeArray.getColor(2,
                ContextCompat.getColor(context, R.color.white));
        int buttonBackgroundColor   = attributeArray.getColor(0,
                ContextCompat.getColor(context, R.color.white));
                                                                                  
        // Values are copied out before recycle, since the array must not be read after it is
        // returned.
        attributeArray.recycle();

        if (!TextUtils.isEmpty(buttonText)) setText(buttonText);
        // The attribute already holds a resolved color value, not a resource id
        if (buttonTextColor != -1) vibratingText.setTextColor(buttonTextColor);
        if (buttonBackgroundColor != -1) setBackgroundColor(buttonBackgroundColor);

    }

    public void setShakingButtonClickListener(ClickListener clickListener) {
        this.listener = new WeakReference<>(clickListener);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it against the given context.
     */
    private void setTextColor(Context context, int color) {
        if (color != -1) vibratingText.setTextColor(ContextCompat.getColor(context, color));
    }

    public void setText(String label) {
        // Empty or null labels are ignored, so calling setState with an empty label keeps the
        // current text.
        if (!TextUtils.isEmpty(label)) {
            vibratingText.setText(label);

        }
    }

    private void setBackgroundSelector(int selectorId) {
        // Zero means no resource, so the current background stays.
        if (selectorId != 0) textHolder.setBackgroundResource(selectorId);
    }

    /**
     * Overridden so the color lands on the text frame instead of this outer layout.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (color != -1) textHolder.setBackgroundColor(color);
    }

    private void setButtonEnabled(boolean enabled) {
        textHolder.setEnabled(enabled);
        LogInstrumentation.d(TAG, "Button disabled:" + enabled);
    }

    private void setShakingAnimation(Context context) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.shake_animation);
        vibratingText.startAnimation(anim);
    }

    /**
     * State 1 disables the frame and starts the shake. State 2 shows the given selector disabled,
     * and state 3 shows it enabled. State 0 only sets the default selector and leaves color and
     * enabled state as they were; any other value only updates the label. Example: setState(3,
     * "Save", ctx, id) sets white text and background id, and makes the frame clickable.
     */
    public void setState(int state, String label, Context context, int buttonBackgroundId) {

        setText(label);

        switch (state) {
            case 1:
                // Highlighted, shaking and not clickable
                setTextColor(context, R.color.slate_color);
                setBackgroundColor(ContextCompat.getColor(context, R.color.sunflower_yellow));
                setShakingAnimation(context);
                // Disabling the frame stops onClick from firing while the label shakes.
                setButtonEnabled(false);
                break;
            case 2:
            case 3:
                // Custom background; only state 3 is clickable
                setTextColor(context, R.color.white);
                setBackgroundSelector(buttonBackgroundId);
                setButtonEnabled(state == 3);
                break;
            case 0:
                setBackgroundSelector(R.drawable.worker_time_save_btn_selector);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Checks get() as well, since the weak reference may have been cleared.
        if (v.getId() == R.id.text_holder && listener != null && listener.get() != null) {
            listener.get().onButtonClick(this);
        }
    }
}
