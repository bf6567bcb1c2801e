/*
 * View binding for a header layout with a title and a subtitle text inside a relative layout root.
 * inflate creates the layout and hands it to bind, which looks up each required child by id and
 * throws if one is absent. The result only holds the three view references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

public final class RejectedExpenseHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleTextView;

  private RejectedExpenseHeaderBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView subTitleTextView, @NonNull TextView titleTextView) {
    this.rootLayout = rootLayout;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RejectedExpenseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards makes bind always receive the
    // layout's own root, never the parent.
    View root = inflater.inflate(R.layout.edit_rejected_expense_header_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RejectedExpenseHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path; id holds the id
    // searched last, which names the missing view in the exception message.
    missingId: {
      id = R.id.header_sub_title_text_view;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, R.id.header_sub_title_text_view);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.header_title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.header_title_text_view);
      if (titleTextView == null) {
        break missingId;
      }

      // Casting assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new RejectedExpenseHeaderBinding((RelativeLayout) rootView, subTitleTextView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
