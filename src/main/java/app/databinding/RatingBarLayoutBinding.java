/*
 * Holds view-binding references to a LinearLayout that contains a RatingBar with a title and a
 * subtitle. bind checks for rating_bar, sub_title and title in that order. It builds the binding
 * only when all three exist, and otherwise throws a NullPointerException naming the first missing
 * id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

public final class RatingBarLayoutBinding implements ViewBinding {
  /**
   * The layout root passed to bind, which getRoot returns.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private RatingBarLayoutBinding(@NonNull LinearLayout root, @NonNull RatingBar ratingBar,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.root = root;
    this.ratingBar = ratingBar;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RatingBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its id in id and breaks out to the throw below.
    missingId: {
      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new RatingBarLayoutBinding((LinearLayout) rootView, ratingBar, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
