/*
 * Floating pair of approve and reject buttons that animates in and out and forwards taps to a
 * listener. The buttons are looked up in onFinishInflate, so the view must be inflated from a
 * layout holding approve_btn and reject_btn before any enable, show or click method runs. isShown
 * records the last requested state, so repeated show or hide calls do not replay an animation.
 * Clickability follows that state, so a hidden bar ignores taps.
 */
package com.obrano.wand.manager.actionitems.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obrano.wand.R;

import java.lang.ref.WeakReference;

public class ApproveRejectFloatingView extends LinearLayout implements View.OnClickListener
{
    public interface ApproveRejectListener
    {
        void onApprove();

        void onReject();
    }

    private FloatingActionButton approveButton, rejectButton;

    /**
     * Held weakly so this view does not keep the listener alive; once the listener is collected,
     * taps do nothing.
     */
    private WeakReference<ApproveRejectListener> listener;

    private boolean isShown;

    public ApproveRejectFloatingView(Context context)
    {
        super(context);
    }

    /**
     * Same effect as setButtonsEnabled(false).
     */
    public void disableButtons()
    {
        approveButton.setEnabled(false);
        rejectButton.setEnabled(false);
    }

    public void setButtonsEnabled(boolean enabled)
    {
        approveButton.setEnabled(enabled);
        rejectButton.setEnabled(enabled);
    }

    public ApproveRejectFloatingView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ApproveRejectFloatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only a change of state starts an animation. The view's visibility is not changed here, so
     * clickability is switched instead to stop taps on hidden buttons.
     */
    public void setShownAnimated(boolean shown)
    {
        if (shown)
        {
            // If the floating buttons are not already being shown, then only show them.
            if (!this.isShown)
            {
                startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fab_show));
                this.isShown = true;

                this.approveButton.setClickable(true);
                this.rejectButton.setClickable(true);
            }
        }
        else
        {
            if (this.isShown)
            {
                startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fab_hide));
                this.isShown = false;

                this.approveButton.setClickable(false);
                this.rejectButton.setClickable(false);
            }
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        approveButton = findViewById(R.id.approve_btn);

        rejectButton = findViewById(R.id.reject_btn);

        approveButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);

        // Starts hidden, so the first setShownAnimated(true) plays the show animation.
        isShown = false;
    }

    public void setAnchorId(int anchorId)
    {
        // Anchoring only applies inside a CoordinatorLayout; under any other parent the call has
        // no effect.
        if (getLayoutParams() instanceof CoordinatorLayout.LayoutParams)
        {
            ((CoordinatorLayout.LayoutParams) getLayoutParams()).setAnchorId(anchorId);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Resolved once per tap; it is null when no listener was set or when the listener has been
        // collected.
        ApproveRejectListener currentListener = this.listener != null ? this.listener.get() : null;
        switch (view.getId())
        {
            case R.id.approve_btn:
                if (currentListener != null)
                {
                    currentListener.onApprove();
                }
                break;
            case R.id.reject_btn:
                if (currentListener != null)
                {
                    currentListener.onReject();
                }
                break;
        }
    }

    public void setApproveRejectListener(ApproveRejectListener approveRejectListener)
    {
        // Replaces any earlier listener. Passing null gives a reference whose get() is null, so
        // taps are then ignored.
        this.listener = new WeakReference<ApproveRejectListener>(approveRejectListener);
    }
}
