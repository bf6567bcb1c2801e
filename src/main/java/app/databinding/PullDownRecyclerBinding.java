/*
 * Holds a title text, an icon, a pull-to-refresh layout and a recycler view for an interviews
 * screen, plus a bindable InterviewsViewModel field. The views are assigned once in the
 * constructor, and the model is kept in mViewModel for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.supplier.common.views.PullDownToRefreshLayout;

import interviews.InterviewsViewModel;

public abstract class PullDownRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final PullDownToRefreshLayout refreshLayout;
  @NonNull
  public final RecyclerView recyclerView;
  @Bindable
  protected InterviewsViewModel mViewModel;
  protected PullDownRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView icon, PullDownToRefreshLayout refreshLayout,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.icon = icon;
    this.refreshLayout = refreshLayout;
    // The refresh layout and the recycler view are separate fields, so callers reach the list
    // directly without going through refreshLayout.
    this.recyclerView = recyclerView;
  }
}
