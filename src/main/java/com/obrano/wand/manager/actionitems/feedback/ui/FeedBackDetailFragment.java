/*
 * Shows one feedback survey for an action item and submits the manager's answers. Arguments pick
 * the item from ActionItemManager, by position or by index. Once the fragment is visible,
 * loadDetail fetches the survey through FeedbackManager. bindDetail then fills the header, and
 * populateQuestions builds one row per question inside questionContainer. Rating, not-applicable
 * and worker-recommendation controls share listeners that update red strips, the reject-reason
 * area and the submit button through checkAllAnswered. On submit, canSubmit gates the request and
 * buildSubmitData pairs each row's question id with a response id from getResponseId. The result
 * is then shown, the screen goes back and the host is asked to refresh its cards.
 */
package com.obrano.wand.manager.actionitems.feedback.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.util.DateUtils2;
import app.util.Logger;
import app.labels.ErrorMessages;
import app.labels.ErrorCodeManager;
import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import profile.ProfilePageCallBack;
import actionitems.manager.ActionItemManager;
import feedback.FeedbackManager;

import com.obrano.wand.R;
import com.obrano.wand.base.BaseFragmentKT;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.WandApplication;
import com.obrano.wand.manager.actionitems.dto.FeedbackCardActionItem;
import com.obrano.wand.manager.actionitems.feedback.dto.FeedbackDetail;
import com.obrano.wand.manager.actionitems.feedback.dto.FeedbackDetailResponse;
import com.obrano.wand.manager.actionitems.feedback.dto.FeedbackSubmitData;
import com.obrano.wand.manager.actionitems.feedback.dto.FeedbackSubmitResponse;
import com.obrano.wand.manager.actionitems.feedback.dto.QuestionResponse;
import com.obrano.wand.manager.actionitems.feedback.dto.SelectedQuestion;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the click and checked-change listeners itself. One onClick switch handles the header,
 * comment, reject-reason and submit views. One onCheckedChanged handles the worker toggle, the
 * not-applicable toggles and the yes/no toggles built by the question builders.
 */
public class FeedBackDetailFragment extends ManagerBaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private static final String TAG = FeedBackDetailFragment.class.getSimpleName();
    private View rootView;
    private FeedbackCardActionItem actionItem;
    /**
     * Set by the row builders. When there are several yes/no rows, yesNoToggle holds only the last
     * one built.
     */
    private SwitchCompat workerToggle, yesNoToggle;
    /**
     * Assigned only in buildWorkerQuestionView, so it stays null when the survey has no
     * worker-recommendation row.
     */
    private LinearLayout commentsContainer;
    private LinearLayout questionContainer;
    private ProfilePageCallBack resourceIconLoader;
    /**
     * Points to the worker row's comment box when that row exists, otherwise to the page-level
     * comment field. submitFeedback reads its text, and the keyboard helpers target it.
     */
    private EditText commentsEdit;
    private RatingBar.OnRatingBarChangeListener ratingListener;
    /**
     * Non-null once a worker-recommendation row has been built. onCheckedChanged, getResponseId,
     * bindDetail and canSubmit check it before touching workerToggle or the reject-reason views.
     */
    private View workerQuestionView;
    private Button submitButton;
    private LinearLayout rejectReasonContainer;
    /**
     * The worker question's answers that do not contain Yes, in server order. The reject dialog
     * lists them, and selectedReasonIndex indexes into them.
     */
    private List<String> rejectReasons;
    private AlertDialog rejectReasonDialog;
    private TextView rejectReasonText;
    private String userImageId;
    /**
     * Both are set by readArguments. fromSource chooses the lookup in readActionItem, and a value
     * of 2 keeps this fragment from changing the host's title and navigation icon.
     */
    private int position, fromSource;
    /**
     * submitAttempted becomes true on the first submit tap, after which the rating listener clears
     * red strips. submitted becomes true when the submit response status is 212.
     */
    private boolean submitAttempted = false, submitted = false;
    /**
     * The last response passed to bindDetail. collectRejectReasons and getResponseId read the
     * question list of its first detail.
     */
    private FeedbackDetailResponse detailResponse;
    private RatingInfoDialogFragment ratingInfoDialog;
    /**
     * The row preselected when the reject-reason dialog opens. It starts at 0 and is updated by
     * both selection callbacks.
     */
    private int selectedReasonIndex = 0;
    private ScrollView scrollView;
    private HostCallback parentCallback;
    /**
     * Kept in a field so that onDestroyView can remove the same instance that
     * registerKeyboardListener added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * getParentFragment is cast to HostCallback, so a parent of any other type throws here.
     * readArguments must run before readActionItem because it sets fromSource and position. The
     * detail is loaded here only if the fragment is already visible; otherwise setUserVisibleHint
     * loads it later.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        parentCallback = (HostCallback) getParentFragment();
        readArguments();
        readActionItem();
        if (getUserVisibleHint()) {
            loadDetail();
        }

        // Source 2 leaves the host header alone. Other sources set the title and menu icon, but
        // only while the fragment is visible.
        if (getUserVisibleHint() && fromSource != 2) {
            parentCallback.showTitle(LocalizedLabels.INSTANCE.getInterviewFeedbackLower(getContext()), null);
            parentCallback.setNavigationIcon(R.drawable.mgr_ic_menu, false);
        }

    }

    /**
     * The context must be a ManagerBaseActivity whose createPagerAdapter(4) result is a
     * ProfilePageCallBack. A failure of either cast is rethrown with a message naming the context.
     * The resource-icon click uses this loader to open the profile.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            resourceIconLoader = (ProfilePageCallBack) ((ManagerBaseActivity) context)
                    .createPagerAdapter(4);
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ProfilePageCallBack");
        }
    }

    /**
     * The worker toggle swaps the comment box (on) for the reject-reason area (off). Any other
     * SwitchCompat, meaning a not-applicable or yes/no toggle, triggers a rescan of every row and
     * a fresh check of the submit button.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String type = ((String) buttonView.getTag());
        int id = buttonView.getId();
        if (id == R.id.worker_recommend_toggle) {
            if (workerQuestionView != null) {
                if (isChecked) {
                    commentsContainer.setVisibility(View.VISIBLE);
                    rejectReasonContainer.setVisibility(View.GONE);
                    rejectReasonText.setText("");

                } else {
                    rejectReasonContainer.setVisibility(View.VISIBLE);
                    commentsContainer.setVisibility(View.GONE);
                    // The prompt label doubles as the marker canSubmit compares against. Each time
                    // the toggle goes off, a reason has to be picked again before submitting.
                    rejectReasonText.setText(LocalizedLabels.INSTANCE.getProvideReasonLabel(getContext()));
                    UiUtils.hideKeyboard(getActivity(), commentsEdit);
                }
            }
        } else if (buttonView instanceof SwitchCompat) {
            // For rows with a rating bar and a visible not-applicable toggle, a checked toggle
            // clears and disables the bar and hides its red strip. An unchecked toggle re-enables
            // the bar and keeps its rating. Rows without a rating bar are skipped.
            for (int i = 0; i < questionContainer.getChildCount(); i++) {

                View rootView = questionContainer.getChildAt(i);
                RatingBar ratingBar = rootView.findViewById(R.id.feedback_rating);
                SwitchCompat na = rootView.findViewById(R.id.na_toggle);
                if (ratingBar != null) {
                    if (na != null && na.getVisibility() == View.VISIBLE) {
                        if (na.isChecked()) {
                            ratingBar.setEnabled(!na.isChecked());
                            ratingBar.setRating(0);
                            rootView.findViewById(R.id.red_strip).setVisibility(View.INVISIBLE);
                        } else {
                            ratingBar.setEnabled(true);
                            ratingBar.setRating(ratingBar.getRating());
                        }

                    }
                    // A row with a non-zero rating counts as answered, so its red strip is hidden
                    // whatever state its toggle is in.
                    if (ratingBar.getRating() > 0) {
                        rootView.findViewById(R.id.red_strip).setVisibility(View.INVISIBLE);
                    }

                }

            }
            // The button stays visible only while checkAllAnswered finds every rating row
            // answered.
            submitButton.setVisibility(checkAllAnswered() ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Maps the child index of questionContainer to the index in the first detail's question list,
     * skipping entries that populateQuestions leaves out. populateQuestions adds rows in list order
     * after the worker question has been moved last. Returns 0 when no response matches.
     */
    private long getResponseId(View questionRootView, int index) {
        long responseId = 0;
        Long questionId = (Long) questionRootView.getTag();
        List<FeedbackDetail.Question> questions = detailResponse.data.details.get(0).questions;
        // Example: if the first question has a null questResp, populateQuestions skipped it, so
        // row 0 maps to list index 1.
        index = rowToQuestionIndex(questions, index);

        RatingBar ratings = questionRootView.findViewById(R.id.feedback_rating);
        SwitchCompat na = questionRootView.findViewById(R.id.na_toggle);
        //for rating
        if (ratings != null) {
            FeedbackDetail.Question question = questions.get(index);
            // With a visible not-applicable toggle, a checked toggle sends the question's naId, or
            // 0 if naId is null. An unchecked toggle sends the response at the rating's position.
            if (na != null && na.getVisibility() == View.VISIBLE) {
                if (na.isChecked()) {
                    responseId = question.naId != null ? Long.parseLong(question.naId) : 0;
                } else {
                    responseId = resolveRatingId(responseId, ratings, question);
                }
            } else {
                // Without a toggle, the response is matched by its leading digit. This happens
                // only when the row's tag equals the id of the question found by index; otherwise
                // responseId stays 0.
                if (question.id == questionId) {
                    responseId = resolveIndexedId(responseId, ratings, question);
                }
            }

        } else if (questions.get(index).question
                .startsWith("Should this worker be considered for future assignments?")) {
            // Worker row: with the toggle on, the first response containing Yes is sent. With it
            // off, the first response whose text contains the chosen reason text is sent.
            if (workerQuestionView != null) {
                if (workerToggle.isChecked()) {
                    for (QuestionResponse response : questions.get(index).questResp) {
                        if (response.response.contains("Yes")) {
                            responseId = response.id;
                            break;
                        }
                    }
                } else {
                    String reasonText = rejectReasonText.getText().toString();
                    for (QuestionResponse response : questions.get(index).questResp) {
                        if (response.response.contains(reasonText)) {
                            responseId = response.id;
                            break;
                        }
                    }
                }

            }

        } else if (questions.get(index).questResp.size() == 2) {
            // Two-response yes/no rows use the na_toggle id too. Checked sends the first response
            // and unchecked sends the second.
            String type = na.isChecked() ? "Yes" : "No";
            Logger.verbose(TAG, "Type:" + type);
            QuestionResponse response = na.isChecked()
                    ? questions.get(index).questResp.get(0)
                    : questions.get(index).questResp.get(1);
            responseId = response.id;
        }

        return responseId;
    }

    /**
     * Walks the list counting only questions that are non-null and have a non-null questResp, the
     * same filter populateQuestions uses. It returns the list index of the row-th such question.
     * If fewer qualify, it returns row unchanged.
     */
    private static int rowToQuestionIndex(List<FeedbackDetail.Question> questions, int row) {
        int remaining = row;
        for (int i = 0; i < questions.size(); i++) {
            FeedbackDetail.Question question = questions.get(i);
            if (question == null || question.questResp == null) {
                continue;
            }
            if (remaining == 0) {
                return i;
            }
            remaining--;
        }
        return row;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard is kept hidden whenever the window gains focus. The comment containers
        // open it explicitly through onClick.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View superView = super.onCreateView(inflater, container, savedInstanceState);
        // rootView is the view that later methods search for the header, comment and question
        // views. createContentView receives it.
        rootView = inflater.inflate(R.layout.mgr_action_item_feedback_detail_fragment, container, false);
        createContentView(rootView);
        rootView.findViewById(R.id.info_icon).setOnClickListener(this);
        rootView.findViewById(R.id.resource_icon).setOnClickListener(this);
        rootView.findViewById(R.id.comments_container).setOnClickListener(this);
        submitButton = ((Button) rootView.findViewById(R.id.btn_submit_feedback));
        submitButton.setText(LocalizedLabels.INSTANCE.submitLabel(getContext()));
        submitButton.setOnClickListener(this);
        scrollView = ((ScrollView) rootView.findViewById(R.id.root_ccontainer));
        // Must run before any detail is bound, because buildRatingQuestionView attaches
        // ratingListener to each bar. A null listener there would leave rating changes unnoticed.
        createRatingListener();
        // The listener sits on the activity's decor view, so it outlives this fragment's view
        // unless onDestroyView removes it.
        registerKeyboardListener();
        TextView end_date_label = rootView.findViewById(R.id.engagement_end_date);
        end_date_label.setText(LocalizedLabels.INSTANCE.getEngEndDateLabel(getContext()));
        return superView;
    }

    @Override
    public void onDestroyView() {
        // Removing the listener here stops keyboard layout changes from scrolling a view that has
        // already been destroyed.
        if (keyboardListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Later code must tolerate a null host. The submit success handler checks for it before
        // calling refreshCards.
        parentCallback = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // After detach, the resource-icon click does nothing, because onClick checks this field
        // for null.
        resourceIconLoader = null;

        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible after its view exists, the detail is fetched
        // again and the rows are rebuilt. Before that point, onActivityCreated handles the first
        // load.
        if (isVisibleToUser && getView() != null) {
            loadDetail();
        }

    }

    private void readActionItem() {
        // Sources 1, 2 and 3 read the item at position from the pending list, the item list and
        // feedbackCardItems respectively. Any other value leaves actionItem and userImageId as
        // they were.
        switch (fromSource) {
            case 1:
                actionItem = (FeedbackCardActionItem) ActionItemManager.getInstance()
                        .getPendingItemAt(position);
                userImageId = actionItem.userImageId;
                break;
            case 2:
                actionItem = (FeedbackCardActionItem) ActionItemManager.getInstance()
                        .getItem(position);
                userImageId = actionItem.userImageId;
                break;
            case 3:
                actionItem = ActionItemManager.getInstance().feedbackCardItems
                        .get(position);
                userImageId = actionItem.userImageId;
                break;
            default:
                break;
        }
    }

    private void loadDetail() {
        // Progress is shown first. Without network, progress is hidden and the empty view is
        // shown, and no request is made.
        toggleLoading(true);
        if (isNetworkAvailable()) {
            FeedbackManager.obtain().loadDetail(getActivity().getApplication(),
                    FeedBackDetailFragment.class.getName(), actionItem.id + "", actionItem.surveyType,
                    new ErrorMessages.ResultCallback2<FeedbackDetailResponse>() {

                        @Override
                        public void onError(Error error) {
                            // The callback can arrive after the activity has gone or is finishing;
                            // in that case no view is touched.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            toggleLoading(false);
                            showEmptyView(null);
                            showError(error);
                            if (fromSource != 2 && getUserVisibleHint()) {
                                parentCallback.setNavigationIcon(R.drawable.mgr_ic_menu, false);
                            }
                        }

                        @Override
                        public void onSuccess(FeedbackDetailResponse data) {
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }
                            toggleLoading(false);
                            // A result that arrives while the fragment is hidden is dropped. The
                            // next setUserVisibleHint(true) fetches it again.
                            if (getUserVisibleHint()) {
                                bindDetail(data);
                                if (fromSource != 2) {
                                    parentCallback.setNavigationIcon(R.drawable.mgr_ic_menu, false);
                                }
                            }

                        }
                    });
        } else {
            toggleLoading(false);
            showEmptyView(null);
        }
    }

    // The worker recommendation question is always shown last.
    private static void moveWorkerQuestionLast(FeedbackDetailResponse data) {
        // Removes the first question whose text starts with the worker prompt and appends it, so
        // the other questions keep their relative order. The list is changed in place, so
        // detailResponse sees the new order as well. The break matters because continuing a
        // fail-fast iterator, such as ArrayList's, after add would throw.
        Iterator<FeedbackDetail.Question> iterator = data.data.details.get(0).questions.iterator();
        while (iterator.hasNext()) {
            FeedbackDetail.Question question = iterator.next();
            if (question.question
                    .startsWith("Should this worker be considered for future assignments?")) {
                iterator.remove();
                data.data.details.get(0).questions.add(question);
                break;
            }
        }
    }

    private void toggleLoading(boolean isLoading) {
        if (isLoading) {
            showProgress();
        } else {
            // Hiding progress also reveals the scroll view, on both the error and success paths,
            // so the page shows even when it stays empty.
            hideProgress();
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    private void readArguments() {
        // There are two argument shapes: newInstanceByIndex stores from and index, and newInstance
        // stores position and from. Only from == 2 reads index and looks the item up directly.
        // Example: newInstance(5, false, 2) has no index key, so getInt returns 0 and item 0 is
        // loaded, not item 5.
        Bundle bundle = getArguments();
        int from = bundle.getInt("from", 0);
        if (from == 2) {
            int questionId = bundle.getInt("index", 0);
            actionItem = (FeedbackCardActionItem) ActionItemManager.getInstance()
                    .getItem(questionId);
            this.position = questionId;
            fromSource = from;
        } else {
            position = bundle.getInt("position");
            fromSource = bundle.getInt("from");
        }

    }

    /**
     * Builds the Bundle that readArguments reads back. With from == 2, the position stored here is
     * ignored in favour of the absent index key.
     */
    public static FeedBackDetailFragment newInstance(int position, boolean isDelegation,
            int from) {
        FeedBackDetailFragment fragment = new FeedBackDetailFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putBoolean("isdelegate", isDelegation);
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps a star count to a response by position, so rating r picks response r - 1. With more
     * than five responses, the bar still shows five stars, so the rating is scaled up. Example: 10
     * responses and 3 stars give round(3 / 5.0 * 10) = 6, which picks index 5. With 8 responses
     * and 4 stars, round(6.4) = 6 also picks index 5.
     */
    private long resolveRatingId(long responseId, RatingBar ratings, FeedbackDetail.Question question) {
        int rating = (int) ratings.getRating();
        List<QuestionResponse> responses = question.questResp;
        if (responses != null && !responses.isEmpty()) {
            responseId = responses.get(rating - 1).id;
            if (responses.size() > 5) {
                int relateRating = (int) Math.round(((rating / 5.0) * responses.size()));
                responseId = responses.get(relateRating - 1).id;
            }
        }
        return responseId;
    }

    /**
     * First looks for a response whose text starts with the rating number, so rating 4 matches a
     * response beginning "4". With more than five responses, the number is scaled first, so 7
     * responses and 5 stars look for "7". If nothing matches, responseId is still 0 and
     * resolveRatingId's positional lookup decides.
     */
    private long resolveIndexedId(long responseId, RatingBar ratings, FeedbackDetail.Question question) {
        int rating = (int) ratings.getRating();
        List<QuestionResponse> responses = question.questResp;
        if (responses.size() > 5) {
            rating = (int) Math.round(((rating / 5.0) * responses.size()));
        }
        if (!responses.isEmpty()) {
            for (QuestionResponse response : responses) {
                if (!TextUtils.isEmpty(response.response) && response.response.startsWith(rating + "")) {
                    responseId = response.id;
                    break;
                }

            }
        }
        if (responseId == 0) {
            responseId = resolveRatingId(responseId, ratings, question);
        }
        return responseId;
    }

    /**
     * Rebuilds questionContainer from scratch, adding one row per question with a non-null
     * questResp. The choice of row follows a fixed order. Three or more responses give a rating
     * bar unless the text is the worker prompt. The worker prompt gives the worker row, two
     * responses give a yes/no toggle, and zero or one response falls back to a rating bar.
     */
    private void populateQuestions(FeedbackDetailResponse data) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        questionContainer = rootView.findViewById(R.id.question_list_container);
        questionContainer.removeAllViews();
        List<FeedbackDetail.Question> questions = data.data.details.get(0).questions;
        boolean hasWokerRecQuestion = false;
        // The list reference taken above is reordered in place, so the loop sees the worker
        // question last. rowToQuestionIndex relies on that same order.
        moveWorkerQuestionLast(data);
        for (FeedbackDetail.Question question : questions) {
            if (question == null || question.questResp == null) {
                continue;
            }
            View feedbackQuestionLayout;
            if (question.questResp.size() >= 3 && !question.question
                    .startsWith("Should this worker be considered for future assignments?")) {
                feedbackQuestionLayout = buildRatingQuestionView(layoutInflater, question);

            } else if (question.question
                    .startsWith("Should this worker be considered for future assignments?")) {
                feedbackQuestionLayout = buildWorkerQuestionView(layoutInflater, question);
                hasWokerRecQuestion = true;
            } else if (question.questResp.size() == 2) {
                feedbackQuestionLayout = buildYesNoQuestionView(layoutInflater, question);
            } else {
                feedbackQuestionLayout = buildRatingQuestionView(layoutInflater, question);
            }
            // buildSubmitData and getResponseId read this tag back as a Long question id.
            feedbackQuestionLayout.setTag(question.id);
            questionContainer.addView(feedbackQuestionLayout);
        }

        // When a worker row exists, its own comment box is used and the page-level container is
        // hidden. Otherwise the page-level box becomes commentsEdit and is wired up here.
        if (hasWokerRecQuestion) {
            rootView.findViewById(R.id.comments_container).setVisibility(View.GONE);
        } else {
            commentsEdit = rootView.findViewById(R.id.enterCommentsDetail);
            commentsEdit.setHint(LocalizedLabels.INSTANCE.getCommentsLabel(getActivity()));
            // While the finger is down, the parent ScrollView stops intercepting touches so the
            // text field can scroll its own content. Interception resumes on release. Returning
            // false leaves the event to the EditText.
            commentsEdit.setOnTouchListener(new View.OnTouchListener() {

                @SuppressWarnings("deprecation")
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Disallow the touch request for parent scroll on touch of
                    // child view
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    // Handle ScrollView
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            v.performClick();
                            break;
                    }
                    return false;
                }
            });

            // The optional label is hidden while the box has text and shown again when it is
            // empty. Every edit also posts a scroll to the bottom of the page.
            commentsEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        getRootView(FeedBackDetailFragment.this).
                                findViewById(R.id.optional_text).setVisibility(View.GONE);
                    } else {
                        getRootView(FeedBackDetailFragment.this).
                        findViewById(R.id.optional_text).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    scrollOnInput(FeedBackDetailFragment.this);

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        getRootView(FeedBackDetailFragment.this).
                                findViewById(R.id.optional_text).setVisibility(View.GONE);
                    } else {
                        getRootView(FeedBackDetailFragment.this).
                                findViewById(R.id.optional_text).setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    }

    /**
     * Builds the worker-recommendation row and stores its views in fields that onCheckedChanged,
     * getResponseId and canSubmit use. commentsEdit is repointed to this row's comment box, and
     * its text watcher finds the optional label through workerQuestionView rather than rootView.
     */
    private View buildWorkerQuestionView(LayoutInflater layoutInflater, FeedbackDetail.Question question) {
    	workerQuestionView = layoutInflater
                .inflate(R.layout.mgr_feedback_question_with_comments_layout,
                        questionContainer, false);
        commentsContainer = (LinearLayout) workerQuestionView
                .findViewById(R.id.feedback_comments_container);
        commentsContainer.setOnClickListener(this);
        rejectReasonContainer = workerQuestionView.findViewById(R.id.reject_reason);
        rejectReasonText = workerQuestionView.findViewById(R.id.rejeaction_reason_text);
        commentsEdit = workerQuestionView.findViewById(R.id.enterCommentsDetail);
        commentsEdit.setHint(LocalizedLabels.INSTANCE.getCommentsLabel(getActivity()));

        commentsEdit.setOnTouchListener(new View.OnTouchListener() {

            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Disallow the touch request for parent scroll on touch of
                // child view
                v.getParent().requestDisallowInterceptTouchEvent(true);

                // Handle ScrollView
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        v.performClick();
                        break;
                }
                return false;
            }
        });

        commentsEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    getWorkerQuestionView(FeedBackDetailFragment.this).
                            findViewById(R.id.optional_text).setVisibility(View.GONE);
                } else {
                    getWorkerQuestionView(FeedBackDetailFragment.this).
                    findViewById(R.id.optional_text).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                scrollOnInput(FeedBackDetailFragment.this);

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    getWorkerQuestionView(FeedBackDetailFragment.this).
                    findViewById(R.id.optional_text).setVisibility(View.GONE);
                } else {
                    getWorkerQuestionView(FeedBackDetailFragment.this).
                    findViewById(R.id.optional_text).setVisibility(View.VISIBLE);
                }

            }
        });
        // When the server text equals the bundled prompt string, ignoring case, a localized label
        // is shown instead. Any other text is shown as sent.
        if (question.question.equalsIgnoreCase(getString(R.string.should_worker_considered))) {
            TextView response = ((TextView) workerQuestionView.findViewById(R.id.question));
            response.setText(LocalizedLabels.getWorkerConsiderFor(getContext()));
        } else {
            TextView response = ((TextView) workerQuestionView.findViewById(R.id.question));
            response.setText(question.question);
        }

        workerToggle = (SwitchCompat) workerQuestionView
                .findViewById(R.id.worker_recommend_toggle);
        workerToggle.setTag(getString(R.string.worker_toggle));
        // Setting the listener does not fire for the layout's initial checked state. That is why
        // bindDetail sets the reason prompt itself after the rows are built.
        workerToggle.setOnCheckedChangeListener(this);
        rejectReasonContainer.setOnClickListener(this);
        return workerQuestionView;

    }

    /**
     * Rows with a non-empty naId get the layout with a not-applicable toggle wired to
     * onCheckedChanged; the others get the layout without one. getResponseId and checkAllAnswered
     * treat a missing toggle and a hidden one the same way.
     */
    private View buildRatingQuestionView(LayoutInflater layoutInflater, FeedbackDetail.Question question) {
        View ratingQuestionView;
        if (!TextUtils.isEmpty(question.naId)) {
            ratingQuestionView = layoutInflater
                    .inflate(R.layout.mgr_feedback_question_with_ratingbar_layout,
                            questionContainer, false);
            SwitchCompat na = ratingQuestionView.findViewById(R.id.na_toggle);
            na.setOnCheckedChangeListener(this);
        } else {
            ratingQuestionView = layoutInflater
                    .inflate(R.layout.mgr_feedback_question_with_ratingbar_layout_without_toggle,
                            questionContainer, false);
        }
        // Re-decodes the text from its default-charset bytes as UTF-8, then strips the scale
        // prefixes in both hyphen and en-dash forms. The result is written back into the question
        // object, so later readers of detailResponse see the stripped text.
        question.question = new String(question.question.getBytes(), StandardCharsets.UTF_8);
        question.question = question.question.replace("Rate on a Scale of 1 to 5 - ", "");
        question.question = question.question.replace("Rate on a Scale of 1 to 4 - ", "");
        question.question = question.question.replace("Rate on a Scale of 1 to 3 - ", "");
        question.question = question.question.replace("Rate on a Scale of 1 to 5 \u2013 ", "");
        question.question = question.question.replace("Rate on a Scale of 1 to 4 \u2013 ", "");
        question.question = question.question.replace("Rate on a Scale of 1 to 3 \u2013 ", "");

        ((TextView) ratingQuestionView.findViewById(R.id.question))
                .setText(question.question);
        RatingBar ratingBar = (RatingBar) ratingQuestionView
                .findViewById(R.id.feedback_rating);
        // Stars and max follow the response count, capped at five. Example: 4 responses give 4
        // stars, and 8 give 5 stars, which the resolve methods scale back up to 8. A step of 1
        // keeps ratings whole, so the int casts there lose nothing.
        ratingBar.setNumStars(question.questResp.size());
        ratingBar.setMax(question.questResp.size());
        if (question.questResp.size() > 5) {
            ratingBar.setNumStars(5);
            ratingBar.setMax(5);
        }
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener(ratingListener);
        return ratingQuestionView;
    }

    private View buildYesNoQuestionView(LayoutInflater layoutInflater, FeedbackDetail.Question question) {
        View yesnoQuestionView = layoutInflater
                .inflate(R.layout.mgr_feedback_question_with_yes_no_layout,
                        questionContainer, false);
        String text = question.question;
        // The localized scale label is removed from the shown text only; question.question itself
        // is left unchanged.
        String replace = getActivity().getString(R.string.rate_on_a_scale_of_1_to_5_label);
        text = text.replace(replace, "");
        ((TextView) yesnoQuestionView.findViewById(R.id.question))
                .setText(text);
        // The toggle uses the na_toggle id, so getResponseId's two-response branch finds it there.
        // Checked means the first response.
        yesNoToggle = yesnoQuestionView.findViewById(R.id.na_toggle);
        yesNoToggle.setOnCheckedChangeListener(this);
        return yesnoQuestionView;
    }

    /**
     * Counts the rows that have a rating bar and how many of them are answered. An answered row
     * has either a checked visible toggle or a non-zero rating. Rows without a bar are not
     * counted. With no rating rows, both counts are 0 and the result is true; before
     * questionContainer exists, the result is false.
     */
    private boolean checkAllAnswered() {
        boolean isAllAnswered = false;
        if (questionContainer != null) {
            int ratingCount = 0;
            int totalRatings = 0;
            for (int i = 0; i < questionContainer.getChildCount(); i++) {
                View childRootView = questionContainer.getChildAt(i);
                RatingBar ratings = childRootView.findViewById(R.id.feedback_rating);
                SwitchCompat na = childRootView.findViewById(R.id.na_toggle);
                if (ratings != null) {
                    totalRatings = totalRatings + 1;
                    if (na != null && na.getVisibility() == View.VISIBLE) {
                        // Example: three rating rows, one rated 4, one with not-applicable checked
                        // and one unrated, give total 3 and answered 2, so the result is false.
                        if (na.isChecked() || ratings.getRating() != 0) {
                            ratingCount = ratingCount + 1;
                        }
                    } else {
                        if (ratings.getRating() != 0) {
                            ratingCount = ratingCount + 1;
                        }
                    }

                }

            }
            isAllAnswered = (totalRatings == ratingCount);
        }
        return isAllAnswered;
    }

    public void submitWithKeyboardDismiss() {

        // Hides the keyboard, then posts the submit on commentsEdit's queue to run after 300 ms
        // rather than at once. commentsEdit is assigned in both branches of populateQuestions, so
        // this expects the detail to have been bound.
        UiUtils.hideKeyboard(getActivity().getApplicationContext(),
                commentsEdit);
        commentsEdit.postDelayed(new Runnable() {

            @Override
            public void run() {
                submitFeedback();
            }
        }, 300);


    }

    @Override
    public void onClick(View view) {
        // Both comment containers simply open the keyboard on the current commentsEdit. The
        // resource-icon case parses userImageId with Long.parseLong, so it expects a numeric id.
        switch (view.getId()) {
            case R.id.info_icon:
                showRatingInfo();
                break;
            case R.id.comments_container:
                UiUtils.showKeyboard(getContext(), commentsEdit);
                break;
            case R.id.feedback_comments_container:
                UiUtils.showKeyboard(getContext(), commentsEdit);
                break;
            case R.id.reject_reason:
                showRejectReasonDialog();
                break;
            case R.id.btn_submit_feedback:
                submitWithKeyboardDismiss();
                break;
            case R.id.resource_icon:
                if (resourceIconLoader != null) {
                    resourceIconLoader.showProfile(Long.parseLong(userImageId),
                            1, android.R.id.content);
                }
                break;

        }

    }

    /**
     * Explains the rating scale (falls short, meets expectations, often exceeds, exceptional). The
     * close listener given to newInstance handles its button.
     */
    public static class RatingInfoDialogFragment extends DialogFragment {

        private View.OnClickListener closeListener;

        public static RatingInfoDialogFragment newInstance(View.OnClickListener closeListener) {
            RatingInfoDialogFragment fragment = new RatingInfoDialogFragment();
            fragment.closeListener = closeListener;
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.common_custom_dialog_layout, container, false);
            Context context = inflater.getContext();
            ((TextView) view.findViewById(R.id.title)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.message)).setText(TextUtils.join("\n", new String[]{
                    LocalizedLabels.INSTANCE.getFallsShortMessage(context),
                    LocalizedLabels.INSTANCE.getMeetsExpectationsLabel(context),
                    LocalizedLabels.INSTANCE.getOftenExceeds(context),
                    LocalizedLabels.INSTANCE.exceptionalLabel(context)}));
            // Only the positive button is kept, relabelled OK. The title is hidden, and the four
            // scale labels are joined one per line as the message.
            view.findViewById(R.id.negative_button).setVisibility(View.GONE);
            TextView closeButton = view.findViewById(R.id.positive_button);
            closeButton.setText(LocalizedStrings.INSTANCE.getOkLabel(context));
            closeButton.setOnClickListener(closeListener);
            return view;
        }
    }

    private void showRatingInfo() {
        // The dialog is stored in ratingInfoDialog before it is shown, so the close listener can
        // dismiss it. Each tap creates a new dialog under the class-name tag.
        ratingInfoDialog = RatingInfoDialogFragment.newInstance(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ratingInfoDialog.dismiss();

            }
        });
        ratingInfoDialog.show(getChildFragmentManager(),
                FeedBackDetailFragment.class.getName());
    }

    private void createRatingListener() {
        // One listener instance is shared by each bar that buildRatingQuestionView creates. Only
        // user changes count, so the setRating(0) calls in onCheckedChanged do not reach this
        // branch. After a first submit attempt, it hides the red strip of each rated row; in all
        // cases it re-evaluates the submit button.
        ratingListener = new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (ratingBar.getId() == R.id.feedback_rating && fromUser) {
                    if (submitAttempted) {
                        for (int i = 0; i < getQuestionContainer(FeedBackDetailFragment.this).getChildCount(); i++) {
                            View mgrFeedbackQuestionWithRatingbarLayout =
                                    getQuestionContainer(FeedBackDetailFragment.this).getChildAt(i);
                            RatingBar rating2 =
                                    (RatingBar) mgrFeedbackQuestionWithRatingbarLayout
                                    .findViewById(R.id.feedback_rating);
                            if (rating2 != null) {
                                if (rating2.getRating() > 0) {
                                    mgrFeedbackQuestionWithRatingbarLayout.findViewById(R.id.red_strip)
                                            .setVisibility(
                                            View.INVISIBLE);
                                }
                            }
                        }
                    }
                    getSubmitButton(FeedBackDetailFragment.this).setVisibility(
                            isAllAnswered(FeedBackDetailFragment.this) ? View.VISIBLE : View.GONE);
                }

            }
        };
    }

    private void registerKeyboardListener() {
        final View decorView = getActivity().getWindow().getDecorView();
        // The first layout pass only records the visible height. Example: a height of 1800 px
        // followed by 1000 px gives 1800 > 1000 + 150, so the page scrolls to the bottom. A shrink
        // of 150 px or less, or any growth, does nothing.
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visibleFrame = new Rect();
            private int previousHeight;

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                int newHeight = visibleFrame.height();
                // A large drop in visible height means the soft keyboard opened
                if (previousHeight != 0) {
                    if (previousHeight > newHeight + 150) {
                        scrollOnInput(FeedBackDetailFragment.this);
                    }
                }
                previousHeight = newHeight;

            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);

    }

    private void scrollToBottom() {
        // Posts a smooth scroll 60 ms later to the content height plus 300. ScrollView clamps that
        // target to its maximum scroll, so the result is the bottom. The Handler uses the calling
        // thread's looper, which is the main thread for these UI callbacks.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                getScrollView(FeedBackDetailFragment.this).smoothScrollTo(0,
                        getScrollView(FeedBackDetailFragment.this)
                                .getChildAt(0).getHeight() + 300);
            }
        }, 60);

    }

    @SuppressLint("InflateParams")
    private void showRejectReasonDialog() {
        // Builds a single-choice list of rejectReasons with selectedReasonIndex preselected. The
        // adapter's listener and the dialog's click handler each store the index and copy the
        // reason into rejectReasonText, which canSubmit and getResponseId read. rejectReasonDialog
        // is assigned before show so the adapter callback can dismiss it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View mgrFeedbackCutomTitleLayout = LayoutInflater.from(getActivity())
                .inflate(R.layout.mgr_feedback_cutom_title_layout,
                        null);
        builder.setCustomTitle(mgrFeedbackCutomTitleLayout);
        // rejectReasons is filled by bindDetail before the worker row is built, and the reject
        // area can only be clicked inside that row.
        String[] items = rejectReasons.toArray(new String[rejectReasons.size()]);
        builder.setSingleChoiceItems(
                new RejectReasonAdapter(getActivity(), items, selectedReasonIndex,
                        new RejectReasonAdapter.OptionSelectionListener() {

                            @Override
                            public void onOptionSelected(int position) {
                                setSelectedReasonIndex(FeedBackDetailFragment.this, position);
                                getRejectReasonText(FeedBackDetailFragment.this)
                                        .setText((CharSequence) getRejectReasons(FeedBackDetailFragment.this).get(position));
                                getRejectReasonDialog(FeedBackDetailFragment.this).dismiss();
                            }
                        }), selectedReasonIndex, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setSelectedReasonIndex(FeedBackDetailFragment.this, which);
                        getRejectReasonText(FeedBackDetailFragment.this)
                                .setText((CharSequence) getRejectReasons(FeedBackDetailFragment.this).get(which));

                    }
                });

        rejectReasonDialog = builder.create();
        rejectReasonDialog.show();
        // Looks up the platform titleDivider by name and recolours it if it is found. Any
        // exception from the lookup is printed, and the dialog stays as built.
        try {
            int dividerId = rejectReasonDialog.getContext().getResources()
                    .getIdentifier("titleDivider", "id", "android");
            View divider = rejectReasonDialog.getWindow().getDecorView().findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.silver_light));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitFeedback() {
        // submitAttempted is set before validation, so later rating changes clear red strips even
        // when this attempt fails. When canSubmit passes but there is no network, the method
        // returns without sending.
        submitAttempted = true;
        if (canSubmit()) {
            if (isNetworkAvailable()) {
                showProgress(true, true);
                String comments = "";
                if (commentsEdit != null) {
                    comments = commentsEdit.getText().toString();
                }
                if (!TextUtils.isEmpty(comments)) {
                    // Example: typed text "Great work" becomes "Great work", a space and the
                    // localized submitted note. An empty box stays empty and gets no note.
                    comments = comments + " " + LocalizedLabels.getSubmittedNoteLabel(getContext());
                }

                FeedbackSubmitData submitData = buildSubmitData();
                FeedbackManager.obtain()
                        .submitFeedback(getActivity().getApplication(),
                                FeedBackDetailFragment.class.getName(), actionItem.id + "",
                                submitData, comments, actionItem,
                                new ErrorMessages.ResultCallback2<FeedbackSubmitResponse>() {

                                    @Override
                                    public void onError(Error error) {
                                        hideProgress();
                                        showError(error);

                                    }

                                    @Override
                                    public void onSuccess(FeedbackSubmitResponse data) {
                                        // Only status 212 marks the item submitted and removes it
                                        // from ActionItemManager. Every status is turned into a
                                        // message by ErrorCodeManager and shown, and then the
                                        // host, if still set, refreshes its cards.
                                        if (data.data.status == 212) {
                                            setSubmitted(FeedBackDetailFragment.this, true);
                                            ActionItemManager.getInstance()
                                                    .removeApprovedItems(Collections.singletonList(
                                                            getActionItem(FeedBackDetailFragment.this)));
                                        }
                                        String errorMessage = ErrorCodeManager.getSharedInstance()
                                                .getErrorMessage(data.data.status);
                                        hideProgress();
                                        showResultMessage(FeedBackDetailFragment.this, errorMessage, data.data.status);
                                        if (getParentCallback(FeedBackDetailFragment.this) != null) {
                                            getParentCallback(FeedBackDetailFragment.this).refreshCards();
                                        }

                                    }
                                });
            }

        } else {
            // Incomplete answers, or a worker toggle left off without a reason, lead to the titled
            // validation dialog instead of a request.
            if (getActivity() != null) {
                UiUtils.showTitledDialog(getActivity(),
                        LocalizedLabels.INSTANCE.getValidationErrorMessage(getContext()),
                        LocalizedLabels.INSTANCE.getIncompleteTitle(getContext()), null);
            }

        }
    }

    /**
     * For status 212, the message goes out as a broadcast with the green icon and the screen goes
     * back at once. Any other status shows a message dialog, and the screen goes back only when
     * its button is clicked.
     */
    private void showResultMessage(String message, int responseStatus) {
        if (getActivity() == null) {
            return;
        }
        if (responseStatus == 212) {
            sendMessageBroadcast(message, R.drawable.green_dialog_icon);
            getActivity().onBackPressed();
        } else {
            UiUtils.showMessageDialog(getActivity(), message, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();

                }
            });
        }

    }

    /**
     * Adds one SelectedQuestion per row, in row order. Each holds the row tag as id and
     * getResponseId's result as the string r_id, which is "0" when no response matched. The child
     * index i is passed so getResponseId can map the row back to the question list.
     */
    private FeedbackSubmitData buildSubmitData() {
        FeedbackSubmitData feedbackSubmitData = new FeedbackSubmitData();
        feedbackSubmitData.data = new FeedbackSubmitData.Data();
        feedbackSubmitData.data.selectedQuestions = new ArrayList<SelectedQuestion>();
        for (int i = 0; i < questionContainer.getChildCount(); i++) {
            View rootView = questionContainer.getChildAt(i);
            SelectedQuestion selectedQuestion = new SelectedQuestion();
            selectedQuestion.id = (Long) rootView.getTag();
            selectedQuestion.r_id = getResponseId(rootView, i) + "";
            feedbackSubmitData.data.selectedQuestions.add(selectedQuestion);

        }
        return feedbackSubmitData;
    }

    /**
     * These static accessors and wrappers reach private fields and methods through a fragment
     * instance. The anonymous listeners and callbacks in this class use them.
     */
    static RatingInfoDialogFragment getRatingInfoDialog(FeedBackDetailFragment feedBackDetailFragment) {
        return feedBackDetailFragment.ratingInfoDialog;
    }

    /**
     * Returns the raw List type, so callers cast each element to CharSequence before setting text.
     */
    static List getRejectReasons(FeedBackDetailFragment feedBackDetailFragment) {
        return feedBackDetailFragment.rejectReasons;
    }

    static AlertDialog getRejectReasonDialog(FeedBackDetailFragment feedBackDetailFragment) {
        return feedBackDetailFragment.rejectReasonDialog;
    }

    static TextView getRejectReasonText(FeedBackDetailFragment feedBackDetailFragment) {
        return feedBackDetailFragment.rejectReasonText;
    }

    static View getRootView(FeedBackDetailFragment feedBackDetailFragment) {
        return feedBackDetailFragment.rootView;
    }

    static ScrollView getScrollView(FeedBackDetailFragment feedBackDetailFragment) {
        return feedBackDetailFragment.scrollView;
    }

    static Button getSubmitButton(FeedBackDetailFragment feedBackDetailFragment) {
        return feedBackDetailFragment.submitButton;
    }

    static void setSelectedReasonIndex(FeedBackDetailFragment feedBackDetailFragment, int index) {
        feedBackDetailFragment.selectedReasonIndex = index;
    }

    static void setSubmitted(FeedBackDetailFragment feedBackDetailFragment, boolean isSubmitted) {
        feedBackDetailFragment.submitted = isSubmitted;
    }

    static void showResultMessage(FeedBackDetailFragment feedbackdetail, String errorMessage,
            int status) {
        feedbackdetail.showResultMessage(errorMessage, status);
    }

    static boolean isAllAnswered(FeedBackDetailFragment feedBackDetailFragment) {
        return feedBackDetailFragment.checkAllAnswered();
    }

    static void setLoading(FeedBackDetailFragment feedBackDetailFragment, boolean isLoading) {
        feedBackDetailFragment.toggleLoading(isLoading);

    }

    /**
     * Called from the text watchers and the keyboard listener. Each call posts another delayed
     * scroll.
     */
    static void scrollOnInput(FeedBackDetailFragment feedBackDetailFragment) {
        feedBackDetailFragment.scrollToBottom();

    }

    /**
     * Submits at once, without the keyboard dismissal and 300 ms delay of
     * submitWithKeyboardDismiss.
     */
    static void triggerSubmit(FeedBackDetailFragment feedBackDetailFragment) {
        feedBackDetailFragment.submitFeedback();

    }

    /**
     * Binds directly, without the visibility and activity checks that loadDetail's callback
     * applies.
     */
    static void applyDetail(FeedBackDetailFragment feedBackDetailFragment,
            FeedbackDetailResponse response) {
        feedBackDetailFragment.bindDetail(response);

    }

    private void bindDetail(FeedbackDetailResponse response) {
        // The response is stored first because collectRejectReasons and later getResponseId read
        // detailResponse. If details is null or empty, the page stays unbound, but detailResponse
        // is still replaced.
        detailResponse = response;
        if (response.data != null && response.data.details != null && !response.data.details.isEmpty()) {
            FeedbackDetail detail = response.data.details.get(0);
            TextView infoText = rootView.findViewById(R.id.info_label);
            infoText.setText(LocalizedLabels.INSTANCE.getSurveyInfoText(getContext()));
            TextView resourceName = rootView.findViewById(R.id.name);
            resourceName.setText(detail.name);
            TextView jobTitle = rootView.findViewById(R.id.job_title);
            jobTitle.setText(detail.title);
            TextView engEnddate = rootView.findViewById(R.id.end_date);
            engEnddate.setText(DateUtils2.mediumDateFormat(getContext()).format(detail.date));
            loadResourceIcon(rootView, userImageId, 1,
                    FeedBackDetailFragment.class.getName());
            // Collected before populateQuestions reorders the list. Only the worker question
            // contributes reasons, so the order of the others does not affect them.
            rejectReasons = collectRejectReasons();
            populateQuestions(response);
            // collectRejectReasons never returns null, so the prompt label is set whenever a
            // worker row exists. This gives canSubmit its starting "no reason chosen" state.
            if (rejectReasons != null && workerQuestionView != null) {
                rejectReasonText.setText(LocalizedLabels.INSTANCE.getProvideReasonLabel(getContext()));
            }

        }

    }

    /**
     * Returns every response text of the first worker-prompt question that does not contain Yes,
     * in order, or an empty list when no such question exists. Example: responses Yes, Poor fit
     * and Attendance give [Poor fit, Attendance].
     */
    private List<String> collectRejectReasons() {
        List<FeedbackDetail.Question> questions = detailResponse.data.details.get(0).questions;
        List<String> rejectReasons = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            FeedbackDetail.Question question = questions.get(i);
            if (question.question
                    .startsWith("Should this worker be considered for future assignments?")) {
                for (QuestionResponse response : question.questResp) {
                    if (!response.response.contains("Yes")) {
                        rejectReasons.add(response.response);
                    }

                }
                break;
            }
        }
        return rejectReasons;
    }

    static FeedbackCardActionItem getActionItem(FeedBackDetailFragment feedBackDetailFragment) {
        return feedBackDetailFragment.actionItem;
    }

    /**
     * Requires every rating row to be answered. When a worker row exists with its toggle off, the
     * reason text must also differ from the prompt label. Before questionContainer exists, the
     * result is false.
     */
    private boolean canSubmit() {
        boolean canSubmit = false;
        if (questionContainer != null) {
            boolean isReasonSelcted = true;
            if (workerQuestionView != null) {
                if (!workerToggle.isChecked()) {
                    isReasonSelcted =
                            !rejectReasonText.getText()
                                    .equals(LocalizedLabels.INSTANCE.getProvideReasonLabel(getContext()));
                }
            }
            boolean isAllAnswered = checkAllAnswered();
            canSubmit = isAllAnswered && isReasonSelcted;
        }

        return canSubmit;
    }

    /**
     * The icon is hidden for the Project and Project - Business Validation types, ignoring case.
     * Otherwise it is shown, and ActionItemManager is asked for an image source, which Picasso
     * loads at 50 by 50 with a placeholder. An empty result loads nothing.
     */
    private void loadResourceIcon(View headerView, String userImageId, final int FromType,
            final String taskId) {
        final ImageView resourceIcon = (ImageView) headerView
                .findViewById(R.id.resource_icon);
        if (actionItem.type != null && (actionItem.type.equalsIgnoreCase("Project") || actionItem.type.equalsIgnoreCase("Project - Business Validation"))) {
            resourceIcon.setVisibility(View.GONE);
        } else {
        	resourceIcon.setVisibility(View.VISIBLE);
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ActionItemManager.getInstance().loadUiLabels(getActivity().getApplication(), taskId,
                userImageId, FromType, new ErrorMessages.ResultCallback2<String>() {

                    @Override
                    public void onError(Error error) {
                        showError(error);

                    }

                    @Override
                    public void onSuccess(String data) {
                        if (!TextUtils.isEmpty(data) && resourceIcon != null) {
                            WandApplication.getPicasso(getActivity()).load(data)
                                    .placeholder(R.drawable.mgr_ic_image_place_holder)
                                    .resize(50, 50).into(resourceIcon);

                        }

                    }
                });
        }
    }

    /**
     * Stores the index key that readArguments reads only when from == 2. For any other from value,
     * readArguments reads position instead, which is absent here and so reads as 0.
     */
    public static BaseFragmentKT newInstanceByIndex(int questionId, int from) {
        FeedBackDetailFragment feedBackDetailFragment = new FeedBackDetailFragment();
        Bundle bundle = new Bundle(2);
        bundle.putInt("from", from);
        bundle.putInt("index", questionId);
        feedBackDetailFragment.setArguments(bundle);
        return feedBackDetailFragment;
    }

    static HostCallback getParentCallback(FeedBackDetailFragment feedBackDetailFragment) {
        return feedBackDetailFragment.parentCallback;
    }

    /**
     * Unlike onActivityCreated, sets the title and menu icon without checking visibility or
     * source, and needs parentCallback to be set.
     */
    public void resetParentHeader() {
        parentCallback.showTitle(LocalizedLabels.INSTANCE.getInterviewFeedbackLower(getContext()),
                null);
        parentCallback.setNavigationIcon(R.drawable.mgr_ic_menu, false);
    }

    static int getFromSource(FeedBackDetailFragment feedBackDetailFragment) {
        return feedBackDetailFragment.fromSource;
    }

    static LinearLayout getQuestionContainer(FeedBackDetailFragment feedBackDetailFragment) {

        return feedBackDetailFragment.questionContainer;
    }

    static boolean isSubmitAttempted(FeedBackDetailFragment feedBackDetailFragment) {
        return feedBackDetailFragment.submitAttempted;
    }

    static View getWorkerQuestionView(FeedBackDetailFragment feedBackDetailFragment) {

        return feedBackDetailFragment.workerQuestionView;
    }

    /**
     * Implemented by the parent fragment. showTitle and setNavigationIcon drive the header, and
     * refreshCards is called after a submit response.
     */
    public interface HostCallback {
        void showTitle(String title, String subTitle);

        void setNavigationIcon(int resource, boolean isVisible);

        void refreshCards();

    }

}
