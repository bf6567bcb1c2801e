/*
 * Holds the views of the attached receipt item layout: a relative layout root with an attach
 * button and a delete image button, and no data binding variables. inflate always inflates without
 * attaching. It adds the root to the parent only when attachToParent is true, then passes the root
 * to bind. bind looks up each child by id and throws NullPointerException naming the first id it
 * could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

public final class WorkerExpenseAttachedReceiptItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button attachButton;

  @NonNull
  public final ImageButton deleteButton;

  private WorkerExpenseAttachedReceiptItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button attachButton, @NonNull ImageButton deleteButton) {
    this.rootView = rootView;
    this.attachButton = attachButton;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkerExpenseAttachedReceiptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the item root as the return value; with true, LayoutInflater
    // would return parent and bind would search the wrong view. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.worker_expense_attached_receipt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkerExpenseAttachedReceiptItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump past the constructor while id still holds
    // the id that was not found.
    missingId: {
      id = R.id.attched_receipt_txt_btn;
      Button attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = R.id.delete_attchement_btn;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new WorkerExpenseAttachedReceiptItemBinding((RelativeLayout) rootView, attachButton,
          deleteButton);
    }
    // Turns the numeric id into its resource name, so the exception message shows a readable
    // identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
