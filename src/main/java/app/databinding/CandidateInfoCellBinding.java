/*
 * Holds typed references to the views of the mgr_candidate_info_cell layout: a LinearLayout with a
 * job title, a request id in its own container, start and end date cells, and a rating-bar title
 * block. Callers get an instance from inflate, which builds the view tree and then hands it to
 * bind, or from bind directly on a view that is already inflated. bind looks up each required
 * child by id and wraps the three included sub-layouts in their own bindings. Their nested views
 * are therefore reached through DateCellBinding and RatingBarLayoutBinding fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

public final class CandidateInfoCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both date cells are included layouts, so these fields hold nested bindings whose views come
   * from DateCellBinding.bind.
   */
  @NonNull
  public final DateCellBinding endDateCell;

  @NonNull
  public final TextView jobTitle;

  @NonNull
  public final TextView reqId;

  @NonNull
  public final LinearLayout requestIdContainer;

  @NonNull
  public final DateCellBinding startDateCell;

  @NonNull
  public final RatingBarLayoutBinding titleLayout;

  private CandidateInfoCellBinding(@NonNull LinearLayout rootView, @NonNull DateCellBinding endDateCell,
      @NonNull TextView jobTitle, @NonNull TextView reqId, @NonNull LinearLayout requestIdContainer,
      @NonNull DateCellBinding startDateCell, @NonNull RatingBarLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.endDateCell = endDateCell;
    this.jobTitle = jobTitle;
    this.reqId = reqId;
    this.requestIdContainer = requestIdContainer;
    this.startDateCell = startDateCell;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CandidateInfoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind needs because it casts that root to LinearLayout. A true attachToParent needs a
    // non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.mgr_candidate_info_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CandidateInfoCellBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when the labeled block is left early the code
    // after it can name exactly the view that was absent.
    int id;
    missingId: {
      id = R.id.end_date_cell;
      View endDateCell = ViewBindings.findChildViewById(rootView, id);
      if (endDateCell == null) {
        break missingId;
      }
      DateCellBinding binding_endDateCell = DateCellBinding.bind(endDateCell);

      id = R.id.job_title;
      TextView jobTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobTitle == null) {
        break missingId;
      }

      id = R.id.req_id;
      TextView reqId = ViewBindings.findChildViewById(rootView, id);
      if (reqId == null) {
        break missingId;
      }

      id = R.id.request_id_cont;
      LinearLayout requestIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (requestIdContainer == null) {
        break missingId;
      }

      id = R.id.start_date_cell;
      View startDateCell = ViewBindings.findChildViewById(rootView, id);
      if (startDateCell == null) {
        break missingId;
      }
      DateCellBinding binding_startDateCell = DateCellBinding.bind(startDateCell);

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      RatingBarLayoutBinding binding_titleLayout = RatingBarLayoutBinding.bind(titleLayout);

      return new CandidateInfoCellBinding((LinearLayout) rootView, binding_endDateCell, jobTitle,
          reqId, requestIdContainer, binding_startDateCell, binding_titleLayout);
    }
    // Turns the numeric id into its resource name, so a missing job title is reported by the name
    // of R.id.job_title instead of by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
