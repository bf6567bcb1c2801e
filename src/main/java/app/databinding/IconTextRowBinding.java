/*
 * Binds a ProfileEventAction to a profile row that shows a key label, a value text, and either a
 * round image container or a plain image, and forwards container clicks to the action's dispatch.
 * setViewModel marks bit 0x1 and invalidateAll marks bit 0x2. executeBindings clears the flags
 * under the lock, refreshes every model-driven view when either bit is set, and attaches the click
 * listener only on 0x2. The model has no observables, so changes inside it appear only after
 * setViewModel or invalidateAll is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.obrano.wand.R;

import app.binding.adapters.BindingAdapters;
import app.binding.callbacks.ClickForwarder;
import app.flags3.ProfileEventAction;

public class IconTextRowBinding extends WorkerProfileInformationItemBinding implements ClickForwarder.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds =
      new SparseIntArray();

  static {
    // Only the icon is listed by id. The other seven slots of the 8-entry array are filled by
    // mapBindings from bound views.
    sViewsWithIds.put(R.id.icon,7);
  }

  private long mDirtyFlags = -1;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  private final RelativeLayout imageContainer;

  @NonNull
  private final ImageView circleImage;

  @NonNull
  private final ImageView image;

  @Nullable
  private final View.OnClickListener clickListener;


  public IconTextRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private IconTextRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count of watched observables is zero, so onFieldChange returns false and changes inside
    // the model are never tracked.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[6]
        );
    this.label.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.imageContainer = (RelativeLayout) bindings[2];
    this.imageContainer.setTag(null);
    this.circleImage = (ImageView) bindings[3];
    this.circleImage.setTag(null);
    this.image = (ImageView) bindings[4];
    this.image.setTag(null);
    this.container.setTag(null);
    this.valueText.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new ClickForwarder(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 alone is enough, because the 0x3 mask in executeBindings also matches it and
        // binds the model views.
        mDirtyFlags = 2;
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
      if (63 == variableId) {
          setViewModel((ProfileEventAction) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ProfileEventAction ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // 0x1 re-reads the model but leaves the container's click listener as it is; onClick2
        // reads viewModel at click time, so it still reaches the new model.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(63);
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
    java.lang.String viewModelLabel = null;
    android.content.res.ColorStateList labelColorInt = null;
    ProfileEventAction viewModel = this.viewModel;
    int viewModelPosition = 0;
    java.lang.String viewModelValue = null;
    java.lang.String viewModelKey = null;
    boolean chevronIsVis = false;
    int viewModelId = 0;
    boolean viewModelEnabled = false;
    int chevronIsVisViewGONEViewVISIBLE = 0;
    int chevronIsVisViewVISIBLEViewGONE = 0;

    if ((dirtyFlags & 0x3L) != 0) {



            // A null model leaves every value at its default: null texts, id 0, position 0 and
            // enabled false. That shows the plain image and hides the container.
            if (viewModel != null) {
                // read viewModel.key
                viewModelKey = viewModel.getKey();
                // read viewModel.label
                viewModelLabel = viewModel.getLabel();
                // read viewModel.id
                viewModelId = viewModel.getId();
                // read viewModel.value
                viewModelValue = viewModel.getValue();
                // read viewModel.position
                viewModelPosition = viewModel.getPosition();
                // read viewModel.getEnabled()
                viewModelEnabled = viewModel.getEnabled();
            }
        if((dirtyFlags & 0x3L) != 0) {
            if(viewModelEnabled) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }

            // read getRoot().getContext().getResources().getColorStateList(viewModelPosition)
            if (viewModelPosition != 0) {
                // A nonzero position is used as a color-state-list resource id. With 0,
                // labelColorInt stays null, setTextColor is skipped, and valueText keeps its
                // current color.
                labelColorInt = getRoot().getContext().getResources().getColorStateList(viewModelPosition);
            }
                // read !viewModel.getEnabled() ? true : false
                chevronIsVis = !viewModelEnabled;

            // read chevronIsVis ? View.GONE : View.VISIBLE
            chevronIsVisViewGONEViewVISIBLE = ((chevronIsVis) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read chevronIsVis ? View.VISIBLE : View.GONE
            chevronIsVisViewVISIBLEViewGONE = ((chevronIsVis) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // The label view shows the model's key, while the model's label goes to the image loaders
        // below.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, viewModelKey);
        // Example: enabled true gives chevronIsVis false, so imageContainer is VISIBLE and image
        // is GONE. Enabled false reverses this, so exactly one of the two is VISIBLE.
        this.imageContainer.setVisibility(chevronIsVisViewGONEViewVISIBLE);
        // Both image views get the same id and the same label string, one loaded as a circle image
        // and the other as a URL. Which one is visible depends only on enabled.
        BindingAdapters.setResourceImage(this.circleImage, viewModelId);
        BindingAdapters.loadCircleImage(this.circleImage, viewModelLabel);
        BindingAdapters.setResourceImage(this.image, viewModelId);
        BindingAdapters.loadImageUrl(this.image, viewModelLabel);
        this.image.setVisibility(chevronIsVisViewVISIBLEViewGONE);
        if (labelColorInt != null) {
            this.valueText.setTextColor(labelColorInt);
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, viewModelValue);
    }
    if ((dirtyFlags & 0x2L) != 0) {

        // Attached once per invalidateAll; setViewModel does not re-attach it.
        this.container.setOnClickListener(clickListener);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onClick2(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    ProfileEventAction viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
        // A click with no model bound is ignored; the source id and the clicked view are not used.
        viewModel.dispatch();
    }
  }
}
