/*
 * Gives typed access to a header layout whose root view is itself the single header TextView, for
 * view binding without data-binding expressions.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrano.wand.R;

public final class WorkerDiversityHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView headerText;

  private WorkerDiversityHeaderBinding(@NonNull TextView rootView, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkerDiversityHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the view gets layout params from parent, and then adds
    // it by hand only when asked.
    View root = inflater.inflate(R.layout.worker_diversity_tracking_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkerDiversityHeaderBinding bind(@NonNull View rootView) {
    // Checked by hand because @NonNull is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and headerText are the same view; a root that is not a TextView fails at this cast.
    TextView headerText = (TextView) rootView;

    return new WorkerDiversityHeaderBinding((TextView) rootView, headerText);
  }
}
