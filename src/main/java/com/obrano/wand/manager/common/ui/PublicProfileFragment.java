/*
 * Shows a read-only public profile of another user: name, email and, when allowed, the profile
 * picture. onCreateView inflates the layout and binds the views. onActivityCreated reads the user
 * id and a profile-kind flag from the arguments built by newInstance, decides imagesEnabled from
 * the session, then shows progress and calls loadProfile. The fetch result goes to bindProfile,
 * which fills the views and may start a picture download whose result returns through
 * imageCallback. Progress is hidden after either fetch outcome and again on a picture error.
 */
package com.obrano.wand.manager.common.ui;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.account.UserSession;
import com.obrano.wand.R;
import com.obrano.wand.account.dto.ProfileResponse;
import com.obrano.wand.account.dto.PublicProfileResponse;
import com.obrano.wand.worker.common.ui.customview.CircleImageView;
import app.config2.AppConfig;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import profile.ProfileManager;

public class PublicProfileFragment extends ManagerBaseFragment implements View.OnClickListener {

    private TextView nameView;
    private TextView emailLabel;
    private TextView emailView;
    private CircleImageView profileImage;
    private boolean imagesEnabled;

    /**
     * Receives the picture download started in bindProfile; only the error and picture methods
     * act, the other two callbacks are empty.
     */
    private final ProfileManager.ProfileCallback imageCallback = new ProfileManager.ProfileCallback() {
        @Override
        public void onError(com.obrano.wand.common.dto.Error error) {
            // Only errors whose code is 0 are shown to the user; any other code just hides
            // progress and re-enables the image view.
            if (error.getCode() == 0)
                showError(error);
            hideProgress();
            profileImage.setEnabled(true);
        }

        @Override
        public void onProfileInfoLoaded(ProfileResponse.ProfileInfo info) {
        }

        @Override
        public void onProfilePicLoaded(Bitmap bitmap) {
            // The view field may be null here, so both steps check it; the view is re-enabled even
            // when the bitmap is null, which leaves the current image in place.
            if (profileImage != null) {
                profileImage.setEnabled(true);
            }
            if (profileImage != null && bitmap != null) {
                profileImage.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onSuccess(ProfileResponse response) {
        }
    };

    public PublicProfileFragment() {
        super();
    }

    /**
     * Looks up views in the inflated fragment layout rather than the base root, and sets the
     * localized email label and header title; headerView belongs to the base fragment, so this
     * must run after super.onCreateView.
     */
    private void bindContainer(View root) {
        emailLabel = root.findViewById(R.id.public_email_label);
        emailLabel.setText(LocalizedLabels.getEmailAddress(getContext()));
        emailView = root.findViewById(R.id.public_profile_email);
        nameView = root.findViewById(R.id.update_worker_name);
        headerView.setTitle(LocalizedLabels.INSTANCE.getProfileLabel(getContext()));
        headerView.requestLayout();
        profileImage = root.findViewById(R.id.update_profile_image);
    }

    private void bindProfile(PublicProfileResponse response) {
        // Only the first entry of items is used.
        PublicProfileResponse.ProfileResponse profileParent = response.dataObject.items.get(0);
        final String name = profileParent.userName;
        // An empty name or email leaves the layout's existing text; the email row and its label
        // are made visible only when an email is present.
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }

        final String email = profileParent.emailId;
        if (!TextUtils.isEmpty(email)) {
            emailView.setVisibility(View.VISIBLE);
            emailLabel.setVisibility(View.VISIBLE);
            emailView.setText(email);

        }
        emailView.setOnClickListener(this);

        final String profileUrl = profileParent.photoUrl;
        if (!TextUtils.isEmpty(profileUrl)) {
            Application app = getActivity().getApplication();

            AppConfig appConfig = AppConfig.getInstance(app);
            String baseUrl = appConfig.getValue("base_url");


            // The photo path is appended to the configured base_url by plain concatenation, with
            // no separator added between them.
            String url = baseUrl + profileUrl;

            // imagesEnabled is set in onActivityCreated before loadProfile runs, so it is already
            // decided when this response arrives; the user id, as a string, is passed along with
            // the download request.
            if (imagesEnabled) {
                ProfileManager.getInstance().downloadProfilePic(app, url, String.valueOf(profileParent.userId), getClass().getName(), imageCallback);
            }
        }
    }

    private void loadProfile(Long userId) {
        // Nothing is fetched when the network is unavailable.
        if (isNetworkAvailable()) {
            Application app = getActivity().getApplication();
            ProfileManager profileManager = ProfileManager.getInstance();
            // Success binds the response first and then hides progress; failure hides progress and
            // then shows the error.
            profileManager.fetchPublicProfile(app, getClass().getName(), userId, new ErrorMessages.ResultCallback2<PublicProfileResponse>() {
                @Override
                public void onSuccess(PublicProfileResponse response) {
                    bindProfile(response);
                    hideProgress();
                }

                @Override
                public void onError(com.obrano.wand.common.dto.Error e) {
                    hideProgress();
                    showError(e);
                }
            });
        }
    }

    /**
     * Arguments go in a Bundle so they survive fragment recreation; the boolean is stored under
     * the key isManagerProfile, which onActivityCreated reads back.
     */
    public static PublicProfileFragment newInstance(long userId, boolean isWorkerProfile) {
        Bundle b = new Bundle();
        b.putLong("userId",userId);
        b.putBoolean("isManagerProfile", isWorkerProfile);
        PublicProfileFragment cl = new PublicProfileFragment();
        cl.setArguments(b);
        return cl;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle b = getArguments();
        // An absent userId reads as 0 and an absent flag as false.
        final long userId = b.getLong("userId");
        final boolean isWorkerProfile = b.getBoolean("isManagerProfile");
        UserSession session = UserSession.getInstance();
        final boolean workerImagesEnabled = session.isTimeEnabled();
        // && binds tighter than ||, so pictures load when the flag is true and expense is enabled
        // in the session, or when it is false and time is enabled; otherwise imagesEnabled keeps
        // its false default.
        if (isWorkerProfile && session.isExpenseEnabled() || !isWorkerProfile && workerImagesEnabled) {
            imagesEnabled = true;
        }
        if (isNetworkAvailable()) {
            showProgress(true, false);
            loadProfile(userId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenName("Public Profile Page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root =  super.onCreateView(inflater, container, savedInstanceState);
        // inflate and add our layout
        View fragmentLayout = inflater.inflate(R.layout.public_profile_fragment, container, false);
        // createContentView receives the inflated layout, and the base fragment's root is what
        // gets returned; bindContainer works on fragmentLayout itself.
        createContentView(fragmentLayout);
        bindContainer(fragmentLayout);
        return root;
    }
}
