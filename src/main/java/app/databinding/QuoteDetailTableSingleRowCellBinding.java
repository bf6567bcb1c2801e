/*
 * Declares the typed holder for a single-row table cell layout. The holder keeps two guidelines,
 * the constraint layout root and the label, value and unit texts. Its one bindable variable, a
 * ReviewViewModel, is stored through the abstract setCell, which a concrete subclass implements.
 * Instances come from inflate, which uses the data binding library; the three-argument form passes
 * DataBindingUtil's default component on.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import quotedetail.ReviewViewModel;

import com.obrano.wand.R;

public abstract class QuoteDetailTableSingleRowCellBinding extends ViewDataBinding {
  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  /**
   * Null by Java default until setCell stores a value; getCell returns it unchanged.
   */
  @Bindable
  protected ReviewViewModel cell;

  protected QuoteDetailTableSingleRowCellBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline topGuide, Guideline bottomGuide, ConstraintLayout rootLayout,
      TextView labelText, TextView valueText, TextView unitText) {
    // Component, root and local field count go to the superclass before the six views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.topGuide = topGuide;
    this.bottomGuide = bottomGuide;
    this.rootLayout = rootLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.unitText = unitText;
  }

  public abstract void setCell(@Nullable ReviewViewModel cell);

  @Nullable
  public ReviewViewModel getCell() {
      return cell;
  }

  @NonNull
  public static QuoteDetailTableSingleRowCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Equivalent to calling the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuoteDetailTableSingleRowCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the single-row cell layout; root and attachToRoot are handled by inflateInternal.
    return ViewDataBinding.<QuoteDetailTableSingleRowCellBinding>inflateInternal(inflater, R.layout.quote_detail_table_single_row_cell, root, attachToRoot, component);
  }
}
