/*
 * Declares the typed handle for a list screen: a RecyclerView, an action button and a title, with
 * a WebClientsViewModel as its bindable variable. A concrete subclass supplies the views and
 * implements setViewModel. getViewModel returns the stored model, or null before one is set.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.common.viewmodel.WebClientsViewModel;

/**
 * Provides access to the views of the layout
 */
public abstract class ListBinding extends ViewDataBinding {

  //views
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final Button actionButton;
  @NonNull
  public final TextView titleText;

  //variables
  @Bindable
  protected WebClientsViewModel viewModel;

  protected ListBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView recyclerView, Button actionButton, TextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable WebClientsViewModel viewModel);

  @Nullable
  public WebClientsViewModel getViewModel() {
      return viewModel;
  }
}
