/*
 * Declares the abstract binding for a worker-profile layout. It holds the layout's button, spacer,
 * container and title views, plus two bindable variables: a WorkerProfileViewModel and a
 * WorkerProfileResponse. Subclasses implement the setters and binding logic; the getters return
 * the last value set, or null.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.flags3.WorkerProfileViewModel;

import com.obrano.wand.supplier.actionitems.expense.worker.model.WorkerProfileResponse;

public abstract class WorkerProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final Space spacer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  /**
   * Assigned only by a subclass's setModel; null until then.
   */
  @Bindable
  protected WorkerProfileViewModel model;

  @Bindable
  protected WorkerProfileResponse workerProfile;

  /**
   * Stores the view references passed by the subclass; _localFieldCount tells the base class how
   * many observables may be registered.
   */
  protected WorkerProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, Space spacer, LinearLayout container, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.spacer = spacer;
    this.container = container;
    this.titleText = titleText;
  }

  public abstract void setModel(@Nullable WorkerProfileViewModel model);

  @Nullable
  public WorkerProfileViewModel getModel() {
      return model;
  }

  public abstract void setWorkerProfile(@Nullable WorkerProfileResponse workerProfile);

  @Nullable
  public WorkerProfileResponse getWorkerProfile() {
      return workerProfile;
  }
}
