/*
 * Header showing the user's photo and name; a tap on either one calls
 * ProfileHeaderListener.onHeaderClicked. The child views and their click wiring are set up in
 * onFinishInflate, so the setters must not run before inflation. The listener is held through a
 * WeakReference, so taps do nothing once it has been collected.
 */
package com.obrano.wand.worker.home.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

import java.lang.ref.WeakReference;

public class ProfileHeaderView extends LinearLayout implements View.OnClickListener {
    private ImageView imageView;
    private TextView nameView;
    private WeakReference<ProfileHeaderListener> listenerRef;

    public ProfileHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(R.id.profile_image);
        nameView = findViewById(R.id.profile_name);

        // The image and the name share this view as their click handler, and onClick tells them
        // apart by view id.
        imageView.setOnClickListener(this);
        nameView.setOnClickListener(this);
    }

    public void setProfileHeaderViewListener(WeakReference<ProfileHeaderListener> listenerWeakRef) {
        listenerRef = listenerWeakRef;
    }

    /**
     * A null bitmap shows the bundled default user drawable instead of leaving the old image.
     */
    public void setProfileImage(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            int resId = R.drawable.ic_user_default;
            imageView.setImageResource(resId);
        }
    }

    /**
     * A null or empty name is ignored, so the earlier text stays in place rather than being
     * blanked.
     */
    public void setProfileName(String name) {
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
    }

    @Override
    public void onClick(View view) {
        int clickedId = view.getId();
        // Only the two registered child ids reach the listener; any other id falls to the default
        // branch and is ignored.
        switch (clickedId) {
            case R.id.profile_image:
            case R.id.profile_name:
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onHeaderClicked();
                }
                break;
            default:
                break;
        }
    }

    public interface ProfileHeaderListener {
        void onHeaderClicked();
    }
}
