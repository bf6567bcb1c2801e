/*
 * Holds typed references to the views of the manager_project_positions_fragment layout: a header
 * bound as ReqNumberTitleBinding, a RecyclerView and a SwipeRefreshLayout. inflate inflates the
 * layout without attaching it, adds it to the parent if asked, and then calls bind. bind looks up
 * each required child by id and throws a NullPointerException naming the first id it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

public final class ManagerProjectPositionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReqNumberTitleBinding managerHeader;

  @NonNull
  public final RecyclerView positionsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ManagerProjectPositionsBinding(@NonNull LinearLayout rootView,
      @NonNull ReqNumberTitleBinding managerHeader, @NonNull RecyclerView positionsRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.managerHeader = managerHeader;
    this.positionsRecyclerView = positionsRecyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManagerProjectPositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, not the parent, and that
    // root is what bind must search; the view is then added to the parent by hand.
    View root = inflater.inflate(R.layout.manager_project_positions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManagerProjectPositionsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out with id still holding the id that failed, and
    // the code after the block reports it.
    missingId: {
      id = R.id.manager_worker_positions_header;
      View managerWorkerPositionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (managerWorkerPositionsHeader == null) {
        break missingId;
      }
      // The header is an included layout, so its own views are bound through its own binding
      // class.
      ReqNumberTitleBinding binding_managerWorkerPositionsHeader = ReqNumberTitleBinding.bind(managerWorkerPositionsHeader);

      id = R.id.rv_project_positions;
      RecyclerView positionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (positionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind expects the layout's top view to be a
      // LinearLayout.
      return new ManagerProjectPositionsBinding((LinearLayout) rootView,
          binding_managerWorkerPositionsHeader, positionsRecyclerView, swipeRefresh);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
