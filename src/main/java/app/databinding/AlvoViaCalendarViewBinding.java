/*
 * Holds typed references to the twelve views of the interview detail calendar layout and a
 * bindable ZalroVexItem slot. The layout is inflated and wired up through inflate, and the
 * concrete binding type the library registers for that layout supplies setViewModel and all
 * rebinding logic. Callers inflate first, then pass a model; getViewModel returns whatever the
 * subclass last stored, or null before any model is set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.scheduling.ui.ZalroVexItem;
import com.obrano.wand.R;

public abstract class AlvoViaCalendarViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RecyclerView eventsRecyclerView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RelativeLayout bottomLayout;

  @Bindable
  protected ZalroVexItem mViewModel;

  protected AlvoViaCalendarViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout parentLayout, RecyclerView recyclerView, View divider,
      TextView titleText, ImageView iconImage, LinearLayout contentLayout, TextView dateText,
      TextView emptyText, RelativeLayout headerLayout, RecyclerView eventsRecyclerView,
      TextView footerText, RelativeLayout bottomLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
    this.divider = divider;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
    this.emptyText = emptyText;
    this.headerLayout = headerLayout;
    this.eventsRecyclerView = eventsRecyclerView;
    this.footerText = footerText;
    this.bottomLayout = bottomLayout;
  }

  /**
   * Abstract here: how the model is stored and pushed into the views is decided entirely by the
   * concrete subclass.
   */
  public abstract void setViewModel(@Nullable ZalroVexItem viewModel);

  @Nullable
  public ZalroVexItem getViewModel() {
      return mViewModel;
  }

  @NonNull
  public static AlvoViaCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component, so any component installed with
    // DataBindingUtil.setDefaultComponent applies without the caller passing one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AlvoViaCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.interview_detail_calendar_view, attaching it to root only
    // when attachToRoot is true, and returns the binding bound to that layout. The cast holds only
    // while that layout maps to this binding type.
    return ViewDataBinding.<AlvoViaCalendarViewBinding>inflateInternal(inflater, R.layout.interview_detail_calendar_view, root, attachToRoot, bindingComponent);
  }
}
