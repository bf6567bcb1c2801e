/*
 * Renders one radio-button choice in a list of types. setModel shows the localized text while
 * keeping the raw value in the button's tag, and a click passes that tag to the selection
 * listener, which is held through a weak reference.
 */
package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.obrano.wand.R;
import com.obrano.wand.worker.time.ui.TimeContainerFragment;

import java.lang.ref.WeakReference;

public class TimeMultiPieceRateAddTypeRow extends LinearLayout implements View.OnClickListener {

    public interface TypeSelectionListener {
        void onTypeSelected(String mileageType);
    }

    private RadioButton radioButton;
    private WeakReference<TypeSelectionListener> listenerRef;

    public TimeMultiPieceRateAddTypeRow(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    @Override
    public void onClick(View v) {
        // A click does nothing when no listener was set or it has been garbage-collected. If
        // setModel has not run, the tag is null and null is sent.
        if(listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onTypeSelected(((String)v.getTag()));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        radioButton = findViewById(R.id.radio_button);
        radioButton.setOnClickListener(this);
    }

    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    public void setListener(TypeSelectionListener listener) {
        // Only a weak reference is kept, so the caller must hold the listener elsewhere for clicks
        // to be delivered.
        this.listenerRef = new WeakReference(listener);
    }

    public void setModel(String mileage) {
        radioButton.setText(TimeContainerFragment.englishToLocalizedLabel(getContext(), mileage));
        // The untranslated value is stored in the tag, so onTypeSelected receives the same string
        // in every locale.
        radioButton.setTag(mileage);
    }
}
