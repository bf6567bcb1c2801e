/*
 * Builds a view binding for a PageHeaderView by finding its left button, right button and title
 * among its children. bind looks up the three views in order. It either returns a binding holding
 * them or throws, naming the first one it could not find. getRoot returns the header view itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.PageHeaderView;

/**
 * Provides access to the views of the layout
 */
public final class PageHeaderBinding implements ViewBinding {

  //views
  @NonNull
  private final PageHeaderView root;
  @NonNull
  public final ImageButton leftButton;
  @NonNull
  public final ImageButton rightButton;
  @NonNull
  public final TextView titleText;

  private PageHeaderBinding(@NonNull PageHeaderView root, @NonNull ImageButton leftButton,
      @NonNull ImageButton rightButton, @NonNull TextView titleText) {
    this.root = root;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public PageHeaderView getRoot() {
    return root;
  }

  @NonNull
  public static PageHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id that was looked up last. A break out of this block therefore leaves
    // it pointing at the missing view.
    missingId: {
      id = R.id.ibtn_header_left;
      ImageButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.ibtn_header_right;
      ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.txt_header_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires rootView to be a PageHeaderView; any other view type throws
      // ClassCastException here.
      return new PageHeaderBinding((PageHeaderView) rootView, leftButton, rightButton, titleText);
    }
    // Example: if ibtn_header_right is absent, the message gives that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
