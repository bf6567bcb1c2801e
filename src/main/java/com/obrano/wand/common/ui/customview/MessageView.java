/*
 * Drops a message with an icon down from above, holds it, then slides it back up and hides the
 * view. Each show call builds a fresh pair of 500 ms animators on the message_content child. The
 * show animator moves it from minus the header bar height to 0, and its end schedules the hide
 * animator 3000 ms later. A per-call ticket compared with the shown counter lets only the latest
 * call hide the view.
 */
package com.obrano.wand.common.ui.customview;

import app.resources.DimenIds;
import app.resources.ViewIds;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

public class MessageView  extends LinearLayout{

    private ImageView iconView;
    private TextView  messageView;
    /** How many messages have shown: an earlier message's hide leaves a later message up. */
    private int shown;

    public MessageView(Context context) {
        super(context);
    }

    public MessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //======================================================================================================================
    // Public Operations
    //======================================================================================================================
    public void show(String message, @DrawableRes int resourceId) {
        // Takes this call's ticket. Example: a first call gets 1; a second call during the hold
        // raises the counter to 2, so the first call's hide never starts and the second call's
        // timing governs.
        final int mine = ++shown;
        messageView.setText(message);
        iconView.setImageResource(resourceId);

        // Negated header bar height, so a Y of this value puts the content one bar-height above
        // the view's top, out of sight.
        final int goneOffset = -(int) getResources().getDimension(DimenIds.header_bar_height);
        final View animatedObject = findViewById(ViewIds.message_content);

        final ObjectAnimator showAnimator =  ObjectAnimator.ofFloat(animatedObject, "Y", goneOffset, 0);
         final ObjectAnimator hideAnimator =  ObjectAnimator.ofFloat(animatedObject, "Y", 0, goneOffset);

        showAnimator.setDuration(500L);
        hideAnimator.setDuration(500L);
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility is switched on at animation start, so the view can stay gone between
                // calls and reappears only as it slides in.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mine == shown) hideAnimator.start();
                    }
                },  3000L);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the latest call may set GONE; an older hide that had already started before
                // a newer show would otherwise remove the newer message.
                if (mine == shown) setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        showAnimator.start();

    }

    //======================================================================================================================
    // UI Delegate
    //======================================================================================================================

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // show writes to both views, so it must not run before these lookups.
        this.messageView = findViewById(ViewIds.message);
        this.iconView = findViewById(ViewIds.icon);
    }
}
