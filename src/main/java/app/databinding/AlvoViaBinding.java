/*
 * Declares the typed view references and the bindable view-model slot for a screen layout with a
 * toolbar include, three floating action buttons, a nested recycler list, two images, a divider, a
 * footer and title texts. A concrete subclass passes the views through the constructor, which
 * stores each one in a final field. The subclass also implements setViewModel, and getViewModel
 * returns whatever it last stored in the protected field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obrano.wand.supplier.common.views.NestedRecyclerView;

import app.scheduling.ui.AlvoViaViewModel;

public abstract class AlvoViaBinding extends ViewDataBinding {

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final FloatingActionButton primaryFab;

  @NonNull
  public final NestedRecyclerView recyclerList;

  @NonNull
  public final FloatingActionButton secondaryFab;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ToolbarBinding toolbarInclude;

  @NonNull
  public final FloatingActionButton tertiaryFab;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected AlvoViaViewModel viewModel;

  /**
   * Forwards the binding component, root view and count of observed local fields to the framework,
   * then keeps each view. The parameter order differs from the field declaration order, so callers
   * must pass views in parameter order.
   */
  protected AlvoViaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding toolbarInclude,
      FloatingActionButton primaryFab,
      FloatingActionButton secondaryFab,
      FloatingActionButton tertiaryFab,
      FrameLayout contentFrame,
      ImageView logoImage,
      View divider,
      NestedRecyclerView recyclerList,
      ImageView arrowImage,
      TextView titleText,
      TextView subtitleText,
      LinearLayout footerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarInclude = toolbarInclude;
        this.primaryFab = primaryFab;
        this.secondaryFab = secondaryFab;
        this.tertiaryFab = tertiaryFab;
        this.contentFrame = contentFrame;
        this.logoImage = logoImage;
        this.divider = divider;
        this.recyclerList = recyclerList;
        this.arrowImage = arrowImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
    }
    /**
     * Abstract because the subclass decides how storing the model marks bindings dirty and
     * triggers a rebind.
     */
    public abstract void setViewModel(@Nullable AlvoViaViewModel viewModel);

    /**
     * Returns null until a subclass has stored a model.
     */
    @Nullable
    public AlvoViaViewModel getViewModel() {
        return viewModel;
    }
}
