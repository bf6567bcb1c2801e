/*
 * Wraps a header layout whose root LinearLayout contains the req_number and title TextViews, and
 * checks that both exist when bound.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

public final class ManagerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reqNumberText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout container;

  private ManagerHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView reqNumberText,
      @NonNull TextView titleText, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.reqNumberText = reqNumberText;
    this.titleText = titleText;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManagerHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first missing child, leaving id set to that child's id so the
    // exception names it. The root itself must be a LinearLayout, or the cast throws
    // ClassCastException.
    missingId: {
      id = R.id.req_number;
      TextView reqNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reqNumberText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      return new ManagerHeaderBinding((LinearLayout) rootView, reqNumberText, titleText,
          container);
    }
    // getResourceName returns the package:type/entry form, so if only the title view is absent,
    // the message ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
