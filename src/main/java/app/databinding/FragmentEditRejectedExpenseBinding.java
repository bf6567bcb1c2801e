/*
 * Holds view-binding references for the rejected-expense edit screen: a RelativeLayout root with a
 * page header, labels, two EditTexts, calendar and resubmit buttons and a scroll view. inflate
 * creates the layout and hands its root to bind. bind looks up thirteen children by id in a fixed
 * order and wraps the page header include in its own PageHeaderBinding. The binding is built only
 * when every lookup succeeds; otherwise bind throws a NullPointerException naming the first
 * missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

public final class FragmentEditRejectedExpenseBinding implements ViewBinding {
  /**
   * The inflated layout root that getRoot returns; the same object is also exposed as rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView billingItem;

  @NonNull
  public final ImageButton calendarButton;

  @NonNull
  public final TextView destinationLabel;

  @NonNull
  public final EditText destinationValueEdit;

  @NonNull
  public final EditText durationTextView;

  @NonNull
  public final TextView infoLabel;

  /**
   * Binding for the included page header, built from the view found under page_header_bar.
   */
  @NonNull
  public final PageHeaderBinding pageHeaderBar;

  @NonNull
  public final LinearLayout rejectedExpenseItemLayout;

  @NonNull
  public final Button resubmitButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView totalPaymentTextView;

  @NonNull
  public final TextView totalPaymentValueTextView;

  @NonNull
  public final LinearLayout travelDuration;

  /**
   * The same view as rootView, cast to RelativeLayout by bind.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private FragmentEditRejectedExpenseBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView billingItem, @NonNull ImageButton calendarButton,
      @NonNull TextView destinationLabel, @NonNull EditText destinationValueEdit,
      @NonNull EditText durationTextView, @NonNull TextView infoLabel,
      @NonNull PageHeaderBinding pageHeaderBar, @NonNull LinearLayout rejectedExpenseItemLayout,
      @NonNull Button resubmitButton, @NonNull NestedScrollView scrollView,
      @NonNull TextView totalPaymentTextView, @NonNull TextView totalPaymentValueTextView,
      @NonNull LinearLayout travelDuration, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.billingItem = billingItem;
    this.calendarButton = calendarButton;
    this.destinationLabel = destinationLabel;
    this.destinationValueEdit = destinationValueEdit;
    this.durationTextView = durationTextView;
    this.infoLabel = infoLabel;
    this.pageHeaderBar = pageHeaderBar;
    this.rejectedExpenseItemLayout = rejectedExpenseItemLayout;
    this.resubmitButton = resubmitButton;
    this.scrollView = scrollView;
    this.totalPaymentTextView = totalPaymentTextView;
    this.totalPaymentValueTextView = totalPaymentValueTextView;
    this.travelDuration = travelDuration;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditRejectedExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root, which bind needs;
    // with attach set to true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_edit_rejected_expense, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditRejectedExpenseBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing view's id,
    // and the code after the block turns that id into an exception.
    missingId: {
      id = R.id.billing_item;
      TextView billingItem = ViewBindings.findChildViewById(rootView, id);
      if (billingItem == null) {
        break missingId;
      }

      id = R.id.calendar_btn;
      ImageButton calendarButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton == null) {
        break missingId;
      }

      id = R.id.destination_lbl;
      TextView destinationLabel = ViewBindings.findChildViewById(rootView, id);
      if (destinationLabel == null) {
        break missingId;
      }

      id = R.id.destination_value_edit_text;
      EditText destinationValueEdit = ViewBindings.findChildViewById(rootView, id);
      if (destinationValueEdit == null) {
        break missingId;
      }

      id = R.id.duration_text_view;
      EditText durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.info_lbl;
      TextView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      id = R.id.page_header_bar;
      // Fetched as a plain View because the include's root type belongs to the header layout;
      // PageHeaderBinding.bind then resolves the header's children.
      View pageHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderBar == null) {
        break missingId;
      }
      PageHeaderBinding binding_pageHeaderBar = PageHeaderBinding.bind(pageHeaderBar);

      id = R.id.rejected_expense_item_layout;
      LinearLayout rejectedExpenseItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (rejectedExpenseItemLayout == null) {
        break missingId;
      }

      id = R.id.resubmit_btn;
      Button resubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (resubmitButton == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.total_payment_text_view;
      TextView totalPaymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPaymentTextView == null) {
        break missingId;
      }

      id = R.id.total_payment_value_text_view;
      TextView totalPaymentValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPaymentValueTextView == null) {
        break missingId;
      }

      id = R.id.travel_duration;
      LinearLayout travelDuration = ViewBindings.findChildViewById(rootView, id);
      if (travelDuration == null) {
        break missingId;
      }

      // The root itself is not looked up, and the cast throws ClassCastException if the layout
      // root is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new FragmentEditRejectedExpenseBinding((RelativeLayout) rootView, billingItem,
          calendarButton, destinationLabel, destinationValueEdit, durationTextView, infoLabel,
          binding_pageHeaderBar, rejectedExpenseItemLayout, resubmitButton, scrollView,
          totalPaymentTextView, totalPaymentValueTextView, travelDuration, rootLayout);
    }
    // Example: if resubmit_btn is absent, id here is R.id.resubmit_btn, and the message ends with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
