/*
 * Holds the views of a submitted-candidate detail layout and two bindable inputs: the candidate
 * record and a view model for its review status. Subclasses pass all twenty-four views through the
 * constructor and implement the two setters. The getters only read back mCandidate and
 * mReviewStatus, which this class itself never writes.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.items.SubmittedCandidateViewModel;
import com.obrano.wand.supplier.interviews.candidate.model.SubmittedCandidateResponse;

public abstract class CandidateDetailBinding extends ViewDataBinding {

  @NonNull
  public final TextView avatar;

  @NonNull
  public final RelativeLayout contactRow;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView divider1;

  @NonNull
  public final TextView divider2;

  @NonNull
  public final RelativeLayout divider3;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView intStatusTitle;

  @NonNull
  public final RelativeLayout noteRow;

  @NonNull
  public final TextView rateType;

  @NonNull
  public final RelativeLayout reasonLayout;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView resumeLabel;

  @NonNull
  public final TextView resumeText;

  @NonNull
  public final RelativeLayout scoreRow;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final View statusDivider;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View tagDivider;

  @NonNull
  public final View viewInterview;

  @NonNull
  public final TextView withdraw;

  /**
   * Bound data for the candidate fields. It stays null until a subclass's setCandidate stores a
   * value, since nothing here assigns it.
   */
  @Bindable
  protected SubmittedCandidateResponse.Candidate mCandidate;

  /**
   * Kept separate from mCandidate: the two inputs are set independently, so either may be null
   * while the other is present.
   */
  @Bindable
  protected SubmittedCandidateViewModel mReviewStatus;

  /**
   * Views must be passed in exactly this order. Many neighbouring parameters share a type
   * (TextView, RelativeLayout, View), so a swapped argument, for example rateType and rateText,
   * compiles and silently binds the wrong view.
   */
  protected CandidateDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView avatar, RelativeLayout contactRow, TextView dateText, ImageView divider1,
      TextView divider2, RelativeLayout divider3, TextView emailText, TextView headerText,
      TextView locationText, TextView intStatusTitle, RelativeLayout noteRow,
      TextView rateType, RelativeLayout reasonLayout, TextView rateText, TextView resumeLabel, TextView resumeText,
      RelativeLayout scoreRow, TextView status, TextView sourceText,
      View statusDivider, TextView statusText, View tagDivider, View viewInterview,
      TextView withdraw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.contactRow = contactRow;
    this.dateText = dateText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.emailText = emailText;
    this.headerText = headerText;
    this.locationText = locationText;
    this.intStatusTitle = intStatusTitle;
    this.noteRow = noteRow;
    this.rateType = rateType;
    this.reasonLayout = reasonLayout;
    this.rateText = rateText;
    this.resumeLabel = resumeLabel;
    this.resumeText = resumeText;
    this.scoreRow = scoreRow;
    this.status = status;
    this.sourceText = sourceText;
    this.statusDivider = statusDivider;
    this.statusText = statusText;
    this.tagDivider = tagDivider;
    this.viewInterview = viewInterview;
    this.withdraw = withdraw;
  }

  /**
   * Returns the stored field as is, with no fallback when it is null.
   */
  @Nullable
  public SubmittedCandidateViewModel getReviewStatus() {
    return mReviewStatus;
  }

  @Nullable
  public SubmittedCandidateResponse.Candidate getCandidate() {
    return mCandidate;
  }

  public abstract void setCandidate(@Nullable SubmittedCandidateResponse.Candidate candidate);

  public abstract void setReviewStatus(@Nullable SubmittedCandidateViewModel reviewStatus);
}
