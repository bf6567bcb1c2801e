/*
 * Finds the four child views of a date cell under a LinearLayout root and holds them with the
 * root. bind is the only way to build one. It looks the views up by id in a fixed order and throws
 * as soon as one is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

/**
 * View binding for a date cell: its title, the date as a button to pick it and as plain text, and
 * the chevron beside it. All four views are required.
 */
public final class DateCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView dateButton;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView titleView;

  private DateCellBinding(@NonNull LinearLayout root, @NonNull ImageView chevron,
      @NonNull TextView dateButton, @NonNull TextView dateView, @NonNull TextView titleView) {
    this.root = root;
    this.chevron = chevron;
    this.dateButton = dateButton;
    this.dateView = dateView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DateCellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out of this block leaves id on the first missing
    // view, which the message below names.
    missingId: {
      id = R.id.chevron;
      // findChildViewById searches below rootView, not rootView itself.
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.date_button;
      TextView dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast fails.
      return new DateCellBinding((LinearLayout) rootView, chevron, dateButton, dateView, titleView);
    }
    // Reached only when a lookup broke out. getResourceName turns the numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
