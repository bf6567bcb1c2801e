/*
 * Edits the signed-in user's profile: name, email, mobile phone, picture and, when the session
 * enables the talent network, an availability date and a primary phone. Fields are filled from the
 * cached ProfileManager profile, or from a server fetch whose callback fills them once loaded.
 * Text watchers, the checkbox and taps on the photo or date set a shared hasChanges flag that
 * decides whether Save submits or just goes back, and whether leaving needs confirmation. The
 * photo comes back from GalleryActivity as a file path, is decoded on a background thread and
 * applied on the main thread. The date comes back from WorkerCalendarActivity, and saveProfile
 * validates the fields before sending them all with the picture file.
 */
package com.obrano.wand.account.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.account.UserSession;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.roomorama.caldroid.CalendarHelper;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.obrano.wand.R;
import com.obrano.wand.account.dto.ProfileResponse;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.gallery.ui.GalleryActivity;
import com.obrano.wand.worker.common.ui.WorkerCalendarActivity;
import com.obrano.wand.worker.common.ui.customview.CircleImageView;

import hirondelle.date4j.DateTime;

import profile.ProfileManager;

import java.io.File;
import java.text.ParseException;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Instrumented
public class UpdateProfileFragment extends AccountBaseFragment {

    private CircleImageView profileImage;
    private TextView dateView;
    private TextView pictureLabel;
    private EditText primaryPhoneField;
    private CheckBox primaryPhoneCheckBox;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText emailField;
    private EditText phoneField;
    /**
     * Cropped image chosen in this screen; stays null until a decoded bitmap has been applied, in
     * which case saveProfile uploads the cached profile picture file instead.
     */
    private File selectedImageFile;
    /**
     * Read from the "isManagerProfile" argument; picks which session permission canChangePhoto
     * checks, and stays false when the argument is absent.
     */
    private boolean isManagerProfile;
    private TextView firstNameLabel;
    private TextView lastNameLabel;
    private TextView emailLabel;
    private TextView mobilePhoneLabel;
    private TextView talentPrefsLabel;
    private TextView dateAvailabilityLabel;
    private TextView primaryPhoneLabel;
    private Button saveButton;
    /**
     * One worker thread, so cropped-image decodes run one at a time in the order they were
     * requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts decoded bitmaps back to the UI thread, because views may only be touched there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Whether anything may have been edited since populateFields last ran; Save submits only when
     * it is true, and shouldConfirmExit returns it.
     */
    private boolean hasChanges;

    /**
     * Receives the result of fetchProfile, started by loadProfileFromServer when no profile was
     * cached.
     */
    private final ProfileManager.ProfileCallback profileCallback = new ProfileManager.ProfileCallback() {
        @Override
        public void onSuccess(ProfileResponse response) {
        }

        @Override
        public void onProfilePicLoaded(Bitmap bitmap) {
            profileImage.setEnabled(true);
            if (bitmap != null) {
                profileImage.setImageBitmap(bitmap);
            }
        }

        // The passed info is not used; populateFields reads the cached profile from the
        // ProfileManager singleton instead.
        @Override
        public void onProfileInfoLoaded(ProfileResponse.ProfileInfo profileInfo) {
            hideProgress();
            populateFields();
        }

        @Override
        public void onError(Error error) {
            // Only errors whose code is 0 are shown to the user; for any other code the progress
            // is just hidden and the picture re-enabled.
            if (error.getCode() == 0) {
                showError(error);
            }
            hideProgress();
            profileImage.setEnabled(true);
        }
    };
    /**
     * Shared by the name, email and primary phone fields; any edit, including text set in code,
     * marks the form as changed.
     */
    private final TextWatcher changeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            hasChanges = true;
        }
    };

    @Override
    public int getContentTopOffset() {
        return 7;
    }

    /**
     * Picks the data source: a cached profile fills the fields at once and starts a picture fetch,
     * otherwise the server fetch fills them later through profileCallback.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logScreen("Update profile Page");
        if (getArguments() != null && getArguments().containsKey("isManagerProfile")) {
            isManagerProfile = getArguments().getBoolean("isManagerProfile");
        }
        if (ProfileManager.getInstance().profileInfo != null) {
            populateFields();
            loadProfileImage();
        } else {
            loadProfileFromServer();
        }
    }

    /**
     * Handles the two launches from this screen: request code 111 is the gallery and 1111 is the
     * date picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The date view is disabled when tapped to block a second picker, so it is re-enabled for
        // every result, including cancelled ones.
        dateView.setEnabled(true);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 111) {
                // The gallery returns a file path, not a bitmap; decoding happens off the main
                // thread in processCroppedImage.
                if (data.hasExtra("CroppedBitmap")) {
                    processCroppedImage(data.getStringExtra("CroppedBitmap"));
                }
            } else if (requestCode == 1111) {
                DateTime dateHolder = (DateTime) Objects.requireNonNull(data.getExtras()).get("com.obrano.wand.TRIP_SELECTED_MIN_DATE");
                if (dateHolder != null) {
                    Date date = CalendarHelper.convertDateTimeToDate(dateHolder);
                    // The picked date is first formatted with the US numeric format, then
                    // reformatted for display as "MMM dd, yyyy"; saveProfile and onClick convert
                    // that display text back to the numeric form.
                    String apiDate = DateUtils2.usNumericDateFormat().format(date);
                    dateView.setText(DateUtils2.formatNumericDate(apiDate, "MMM dd, yyyy"));
                }
            }
        }
    }

    /**
     * A tap on the photo or the date marks the form changed before the dialog or picker opens, so
     * cancelling still counts as a change.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.update_profile_image:
            case R.id.update_profile_picture:
                // Only users whose session permission allows it for their role can open the photo
                // chooser; for others the tap does nothing.
                if (canChangePhoto()) {
                    hasChanges = true;
                    showImageSourceDialog();
                }
                break;
            case R.id.date:
                // The view's text is in the medium US display format; it is converted to the
                // numeric form that openDatePicker parses, and an empty field passes an empty
                // string.
                dateView.setEnabled(false);
                String currentDate = "";
                if (!TextUtils.isEmpty(dateView.getText().toString())) {
                    currentDate = DateUtils2.reformatDateWithFormats(dateView.getText().toString(), DateUtils2.mediumDateFormatUs(), DateUtils2.usNumericDateFormat());
                }
                hasChanges = true;
                openDatePicker(currentDate);
                break;
            case R.id.save_btn:
                logEvent("Update profile Page", "Mgr Update profile submit button tapped", "");
                // With nothing changed, Save behaves like the back button and sends no request.
                if (hasChanges) {
                    saveProfile();
                } else {
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated separately and handed to wrapWithDrawer, while the view returned
        // here is the one built by the base class.
        View view = inflater.inflate(R.layout.update_profile_fragment, container, false);
        wrapWithDrawer(view);
        initViews(view);
        // XOR with true negates the flag: the drawer is locked whenever the session has its menu
        // disabled.
        setDrawerLocked(true ^ UserSession.currentSession.isMenuEnabled());
        return fragmentView;
    }

    /**
     * Manager profiles check the manager photo permission and all other profiles the worker
     * permission.
     */
    private boolean canChangePhoto() {
        return (isManagerProfile && (UserSession.currentSession.canManagerEditPhoto())) || (!isManagerProfile && (UserSession.currentSession.canWorkerEditPhoto()));
    }

    /**
     * Without a network nothing more happens here and no progress is shown; otherwise the progress
     * stays up until profileCallback reports info or an error.
     */
    private void loadProfileFromServer() {
        if (isNetworkAvailable()) {
            showProgress(true, false);
            ProfileManager.getInstance().fetchProfile(getActivity().getApplication(), getClass().getName(), profileCallback);
        }

    }

    /**
     * Binds every view, sets localized labels and hints, and wires listeners; it must run before
     * populateFields or onActivityResult, which use these fields.
     */
    private void initViews(View rootView) {
        pageHeaderView.setTitle(LocalizedLabels.INSTANCE.getUpdateProfile(getActivity()));
        pageHeaderView.setLeftImage(R.drawable.ic_toolbar_back);
        profileImage = rootView.findViewById(R.id.update_profile_image);
        profileImage.setOnClickListener(this);
        pictureLabel = rootView.findViewById(R.id.update_profile_picture);
        pictureLabel.setOnClickListener(this);
        pictureLabel.setText(LocalizedLabels.INSTANCE.getChangeProfilePictureLabel(getActivity()));
        firstNameField = rootView.findViewById(R.id.first_name);
        firstNameField.setHint(LocalizedLabels.INSTANCE.enterFirstNameLabel(getActivity()));
        firstNameField.setOnClickListener(this);
        lastNameField = rootView.findViewById(R.id.last_name);
        lastNameField.setHint(LocalizedLabels.INSTANCE.getLastNameHint(getActivity()));
        emailField = rootView.findViewById(R.id.email);
        emailField.setHint(LocalizedLabels.INSTANCE.getEmailHint(getActivity()));
        phoneField = rootView.findViewById(R.id.phone);

        firstNameLabel = rootView.findViewById(R.id.tv_first_name);
        firstNameLabel.setText(LocalizedLabels.INSTANCE.getFirstNameLabel(getActivity()));
        lastNameLabel = rootView.findViewById(R.id.tv_last_name);
        lastNameLabel.setText(LocalizedLabels.INSTANCE.getLastName(getActivity()));
        emailLabel = rootView.findViewById(R.id.tv_email);
        emailLabel.setText(LocalizedLabels.INSTANCE.getEmailAddress(getActivity()));
        mobilePhoneLabel = rootView.findViewById(R.id.tv_mobile_phone);
        mobilePhoneLabel.setText(LocalizedLabels.INSTANCE.getMobilePhoneLabel(getActivity()));

        talentPrefsLabel = rootView.findViewById(R.id.tv_talent_prefs);
        talentPrefsLabel.setText(LocalizedLabels.INSTANCE.getTalentNetworkPreferences(getActivity()));
        dateAvailabilityLabel = rootView.findViewById(R.id.tv_date_avaialbility);
        dateAvailabilityLabel.setText(LocalizedLabels.INSTANCE.getDateAvailableLabel(getActivity()));
        primaryPhoneLabel = rootView.findViewById(R.id.tv_primary_phone);
        primaryPhoneLabel.setText(LocalizedLabels.INSTANCE.getPrimaryPhone(getActivity()));

        saveButton = rootView.findViewById(R.id.save_btn);
        saveButton.setText(LocalizedLabels.INSTANCE.getSaveLabel(getActivity()));
        saveButton.setOnClickListener(this);

        View talentNetworkContainer = rootView.findViewById(R.id.talent_network_container);

        // The talent network section, with the date and primary phone, is shown only when the
        // session enables it; validateInput checks those fields under the same condition.
        if (UserSession.currentSession.isTalentNetworkEnabled()) {
            talentNetworkContainer.setVisibility(View.VISIBLE);
        } else {
            talentNetworkContainer.setVisibility(View.GONE);
        }
        primaryPhoneField = rootView.findViewById(R.id.primary_phone_number);
        primaryPhoneField.setHint(LocalizedLabels.INSTANCE.getPrimaryPhoneHint(getActivity()));

        primaryPhoneCheckBox = rootView.findViewById(R.id.checkbox);
        primaryPhoneCheckBox.setText(LocalizedLabels.INSTANCE.getSameAsMobile(getActivity()));
        primaryPhoneCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hasChanges = true;
                String text = isChecked ? phoneField.getText().toString() : ProfileManager.getInstance().profileInfo.tnPrimaryPhone;
                primaryPhoneField.setText(text);
                primaryPhoneField.setEnabled(!isChecked);
            }
        });

        dateView = rootView.findViewById(R.id.date);
        dateView.setOnClickListener(this);
        // The watchers are attached after the views are set up, so label and hint setup does not
        // mark the form changed.
        firstNameField.addTextChangedListener(changeWatcher);
        lastNameField.addTextChangedListener(changeWatcher);
        emailField.addTextChangedListener(changeWatcher);
        primaryPhoneField.addTextChangedListener(changeWatcher);
        // The mobile phone field gets its own watcher, since it also drives the "same as mobile"
        // checkbox.
        phoneField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty mobile number disables the checkbox and clears it, so the primary phone
                // cannot stay tied to an empty number.
                primaryPhoneCheckBox.setEnabled(!charSequence.toString().isEmpty());
                if (charSequence.toString().isEmpty() && primaryPhoneCheckBox.isChecked()) {
                    primaryPhoneCheckBox.setChecked(false);
                }
                // While the box is checked, each mobile edit is mirrored into the primary phone
                // field, which in turn fires changeWatcher.
                if (primaryPhoneCheckBox.isChecked()) {
                    primaryPhoneField.setText(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                hasChanges = true;
            }
        });
    }

    /**
     * The list order matters: the take-photo label is index 0 and the library label index 1 in
     * onPhotoDialogChoice.
     */
    private void showImageSourceDialog() {
        String[] picChoices = {LocalizedLabels.INSTANCE.getTakePhotoLabel(getActivity()), LocalizedLabels.INSTANCE.getChooseFromLibraryLabel(getActivity())};
        UiUtils.showListDialog(getActivity(), picChoices, LocalizedLabels.INSTANCE.getChoosePhoto(getContext()), (dialogInterface, i) -> onPhotoDialogChoice(dialogInterface, i), true);
    }

    /**
     * Both choices open GalleryActivity and differ only in the "PhotoRequest" extra, 10 for index
     * 0 and 11 for index 1; other indexes do nothing.
     */
    private void onPhotoDialogChoice(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                logEvent("Camera screen", "Update_Prof_Photo_captured_btn_tapped", "");
                openGallery(10);
                break;
            case 1:
                logEvent("Camera screen", "Update_Profile_Cancel_camera_btn_tapped", "");
                openGallery(11);
                break;
        }
    }

    /**
     * The passed code only goes into the "PhotoRequest" extra; the activity result always comes
     * back under request code 111.
     */
    private void openGallery(int requestCode) {
        Intent intent = new Intent(getActivity(), GalleryActivity.class);
        intent.putExtra("pageTitle", LocalizedLabels.INSTANCE.getGalleryTitle(getActivity()));
        intent.putExtra("PhotoRequest", requestCode);
        startActivityForResult(intent, 111);
    }

    /**
     * Runs on the executor thread; a failed decode or a detached fragment drops the result,
     * leaving selectedImageFile unchanged.
     */
    private void loadBitmapFromPath(String bitmapPath) {
        final Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(bitmapPath);
        if (bitmap != null && getActivity() != null) {
            mainHandler.post(() -> applyCroppedBitmap(bitmap, bitmapPath));
        }
    }

    /**
     * Fetches the picture for the cached profile's user id and falls back to the default user icon
     * when no bitmap comes back.
     */
    private void loadProfileImage() {
        ProfileResponse.ProfileInfo profileInfo = ProfileManager.getInstance().profileInfo;
        ProfileManager.getInstance().fetchProfilePic(getActivity().getApplicationContext(), String.valueOf(profileInfo.userId), new ProfileManager.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                profileImage.setEnabled(true);
                if (bitmap != null) {
                    profileImage.setImageBitmap(bitmap);
                } else {
                    profileImage.setImageResource(R.drawable.ic_user_default);
                }
            }
        });
    }

    /**
     * Sends every field in one request, plus a picture file, after validation passes and the
     * network is available; on success it shows a confirmation and leaves the screen.
     */
    private void saveProfile() {
        UiUtils.hideKeyboard(getActivity(), phoneField);
        if (validateInput() && isNetworkAvailable()) {
            String tnAvailabilityDate = "";
            // An empty date is sent as an empty string; otherwise the displayed medium format is
            // converted to the US numeric format.
            if (!TextUtils.isEmpty(dateView.getText().toString())) {
                tnAvailabilityDate = DateUtils2.reformatDateWithFormats(dateView.getText().toString(), DateUtils2.mediumDateFormatUs(), DateUtils2.usNumericDateFormat());
            }
            showProgress(true, true);
            File upfile;
            // With no newly chosen image, the cached profile picture file for the current user id
            // is uploaded again.
            if (selectedImageFile == null) {
                upfile = ProfileManager.getInstance().getProfilePicFile(getActivity(),String.valueOf(ProfileManager.getInstance().profileInfo.userId));
            } else {
                upfile = selectedImageFile;
            }

            ProfileManager.getInstance().updateProfile(getActivity().getApplication(), emailField.getText().toString(), phoneField.getText().toString(), upfile, getClass().getName(), tnAvailabilityDate, firstNameField.getText().toString(), lastNameField.getText().toString(), primaryPhoneField.getText().toString(), new ErrorMessages.ResultCallback2() {
                @Override
                public void onError(Error error) {
                    hideProgress();
                    showError(error);
                }

                @Override
                public void onSuccess(Object o) {
                    hideProgress();
                    showSuccessAndExit();
                }
            });
        }
    }

    /**
     * Reports only the first problem found: first name, last name and email emptiness, in that
     * order, pick codes 1009, 1010 and 1011, whose text ErrorCodeManager supplies.
     */
    private boolean validateInput() {
        int errorCode = -1;
        if (firstNameField.getText().toString().isEmpty()) {
            errorCode = 1009;
        } else if (lastNameField.getText().toString().isEmpty()) {
            errorCode = 1010;
        } else if (emailField.getText().toString().isEmpty()) {
            errorCode = 1011;
        }

        // The talent network checks run only when no earlier field failed, so an empty first name
        // and empty date still yield code 1009.
        if ((UserSession.currentSession.isTalentNetworkEnabled()) && errorCode == -1) {  // if TN related stuff
            if (dateView.getText().toString().isEmpty()) {
                errorCode = 1014;
            } else if (primaryPhoneField.getText().toString().isEmpty()) {
                errorCode = 1017;
            }
        }
        if (errorCode != -1) {
            String errorMessage = ErrorCodeManager.getSharedInstance().getErrorMessage(errorCode);
            UiUtils.showMessageWithOk(getActivity(), errorMessage, null);
            return false;
        }

        // Email format is checked only after every required field is filled, so an empty email
        // reports code 1011 instead of the invalid-email message.
        if (!com.obrano.wand.common.utils.TextUtils.isValidEmail(emailField.getText())) {
            UiUtils.showMessageWithOk(getActivity(), LocalizedLabels.INSTANCE.getInvalidEmailMessage(getActivity()), null);
            return false;
        }
        return true;

    }

    /**
     * Decodes off the main thread so large images do not block the UI.
     */
    private void processCroppedImage(String bitmapPath) {
        executor.execute(() -> loadBitmapFromPath(bitmapPath));
    }

    private void applyCroppedBitmap(Bitmap bitmap, String imagePath) {
        Activity activity = getActivity();
        // The bitmap may arrive after the activity has started finishing; the view and the upload
        // file are updated only while it is still alive.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            profileImage.setImageBitmap(bitmap);
            selectedImageFile = new File(imagePath);
        }
    }

    /**
     * Setting text here fires the watchers and the checkbox listener, which all set hasChanges, so
     * the flag is reset at the end to mark the freshly loaded form unchanged.
     */
    private void populateFields() {
        ProfileResponse.ProfileInfo profileInfo = ProfileManager.getInstance().profileInfo;
        String tnDateAvail = profileInfo.tnDateAvailable;
        dateView.setText(tnDateAvail);
        firstNameField.setText(profileInfo.firstName);
        lastNameField.setText(profileInfo.lastName);
        emailField.setText(profileInfo.emailId);
        phoneField.setText(profileInfo.mobileNumber);
        primaryPhoneField.setText(profileInfo.tnPrimaryPhone);
        // The checkbox is set only when both numbers exist: it is checked when they are equal and
        // disabled when the mobile number is empty.
        if (profileInfo.tnPrimaryPhone != null && profileInfo.mobileNumber != null) {
            primaryPhoneCheckBox.setChecked(profileInfo.tnPrimaryPhone.equals(profileInfo.mobileNumber));
            primaryPhoneCheckBox.setEnabled(!profileInfo.mobileNumber.isEmpty());
        }
        this.hasChanges = false;
    }

    /**
     * Parsing an empty or badly formatted date throws ParseException, so the picker then gets null
     * as both the last start and end date, with today as the engagement start.
     */
    private void openDatePicker(String currentDate) {
        Intent intent = new Intent(getActivity(), WorkerCalendarActivity.class);
        Date currentAvailabilityDate;
        try {
            currentAvailabilityDate = DateUtils2.usNumericDateFormat().parse(currentDate);
        } catch (ParseException e) {
            currentAvailabilityDate = null;
            e.printStackTrace();
        }
        intent.putExtra("calendar txt", LocalizedLabels.INSTANCE.getCalendarText(getActivity()));
        intent.putExtra("DATE_CHOICE_MODE_KEY", true);
        intent.putExtra("com.obrano.wand.WORKER_LAST_SELECTED_START_DATE", currentAvailabilityDate);
        intent.putExtra("com.obrano.wand.WORKER_ENGAGEMENT_START_DATE", new Date());
        intent.putExtra("com.obrano.wand.WORKER_LAST_SELECTED_END_DATE", currentAvailabilityDate);

        startActivityForResult(intent, 1111);
    }

    /**
     * Skipped when the fragment is no longer attached, because the toast and the back navigation
     * both need the activity.
     */
    private void showSuccessAndExit() {
        if (getActivity() != null) {
            UiUtils.showConfirmationToast(getActivity(), LocalizedLabels.INSTANCE.getProfileUpdatedTitle(getActivity()), LocalizedLabels.INSTANCE.getProfileSaveSuccessMessage(getActivity()), R.drawable.check_success_banner,
                    (int) UiUtils.scaleByDensity(56f, getActivity()));
            getActivity().onBackPressed();
        }
    }

    /**
     * Stores the role flag under "isManagerProfile", the key onActivityCreated reads.
     */
    public static UpdateProfileFragment newInstance(boolean isManagerProfile) {
        Bundle args = new Bundle();
        args.putBoolean("isManagerProfile", isManagerProfile);
        UpdateProfileFragment fragment = new UpdateProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks for an exit confirmation exactly when hasChanges is set, so a profile just loaded by
     * populateFields leaves without asking.
     */
    @Override
    public boolean shouldConfirmExit() {
        return hasChanges;
    }
}
