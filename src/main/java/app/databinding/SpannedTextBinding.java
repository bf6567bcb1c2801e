/*
 * Binding that shows a SummaryViewModel's message as spanned text in a single text view inside a
 * LinearLayout banner. setViewModel stores the model, sets dirty bit 0 and requests a rebind,
 * while invalidateAll sets bit 1. executeBindings reads viewModel.getData().getMessage(),
 * tolerates a null model or null data, and puts the result on the text view. The model is not
 * registered for observation, so later changes inside it show only after setViewModel or
 * invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SpannedTextBinding extends RequestDetailOptoutBannerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final TextView mboundView1;

  private long mDirtyFlags = -1L;
  public SpannedTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Two slots: slot 0 is the banner root and slot 1 is the message text view.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private SpannedTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Zero observable locals, which matches onFieldChange ignoring every change.
      super(bindingComponent, root, 0
          , (android.widget.LinearLayout) bindings[0]
          );
      this.mboundView1 = (android.widget.TextView) bindings[1];
      this.mboundView1.setTag(null);
      this.banner.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
              mDirtyFlags = 2L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 91 is the only variable id accepted; any other id returns false.
      if (91 == variableId) {
          setViewModel((app.viewmodel2.SummaryViewModel) variable);
      }
      else {
        variableSet = false;
      }
          return variableSet;
  }

  @Override
  public void setViewModel(@Nullable app.viewmodel2.SummaryViewModel viewModel) {
      this.mViewModel = viewModel;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(91);
      super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    android.text.Spanned viewModelGetMessageMessage = null;
    app.viewmodel2.SummaryViewModel viewModel = mViewModel;
    app.item.MessageItem viewModelData = null;

    // Example: if the model is null, or its getData() returns null, the message stays null and the
    // text view receives null.
    if ((dirtyFlags & 0x3L) != 0) {

        if (viewModel != null) {
          // read viewModel.data
          viewModelData = viewModel.getData();
        }

        if (viewModelData != null) {
          // read viewModel.getData().message
          viewModelGetMessageMessage = viewModelData.getMessage();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // TextViewBindingAdapter.setText skips the update when the new text equals the current
        // one, so rebinding an unchanged message leaves the view as it is.
        TextViewBindingAdapter.setText(this.mboundView1, viewModelGetMessageMessage);
    }
  }

}
