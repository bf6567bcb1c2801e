/*
 * Binds a client logo header row to a HeaderViewModel: the title and the action click come from
 * the view model, and the circular logo comes from the logo URL inside its observable header item.
 * A dirty mask records what changed: bit 0x1 for the header item's value, 0x2 for the view model
 * and 0x4 for a full invalidate. setItem and the change callbacks set bits and a rebind follows.
 * executeBindings then takes the mask and updates only the views whose inputs are marked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;

import app.binding.adapters.BindingAdapters;
import interviewlist.HeaderViewModel;
import interviewitems.InterviewListHeaderItem;

public class ClientLogoItemBinding extends InterviewListHeaderItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final RelativeLayout rootLayout;

  private ClientLogoItemBinding.ItemClickListener clickListener;

  private long dirtyFlags = -1;

  public ClientLogoItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six views are mapped: the root at index 0, the two entries of sViewsWithIds at 4 and 5, and
    // indices 1 to 3 located by the runtime from layout tags.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ClientLogoItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2,
            (ImageView) bindings[1],
            (TextView) bindings[2],
            (RelativeLayout) bindings[4],
            (TextView) bindings[3],
            (View) bindings[5]);
    this.logoImage.setTag(null);
    this.titleText.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.headerActionText.setTag(null);
    setRootTag(root);
    // Replaces the initial all-ones mask with 0x4, so the first pass updates every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (133 == variableId) {
      setItem((HeaderViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }



  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onDetailsChanged((ObservableField<InterviewListHeaderItem>) object, fieldId);
      case 1 :
        return onItemChanged((HeaderViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onDetailsChanged(ObservableField<InterviewListHeaderItem> Details,
      int fieldId) {
    // Only fieldId 0 marks the row dirty; a change notice for any other property id returns false
    // and causes no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1;
      }
      return true;
    }
    return false;
  }
  private boolean onItemChanged(HeaderViewModel Item, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The mask is copied and cleared under the lock, so a change that arrives during this pass
    // sets fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String itemHeaderItemLogoUrl = null;
    ObservableField<InterviewListHeaderItem> details = null;
    InterviewListHeaderItem detailsValue = null;
    HeaderViewModel item = this.mItem;
    ClientLogoItemBinding.ItemClickListener itemOnHeaderClick = null;
    java.lang.String itemTitle = null;

    if ((dirtyFlags & 7) != 0) {


        // Title and click listener depend only on the view model, so they are recomputed for bits
        // 0x2 and 0x4. A change to the header item alone (mask 0x1) skips them and only reloads
        // the logo.
        if ((dirtyFlags & 6) != 0) {

            if (item != null) {
              // read (item)::onHeaderClick
              itemOnHeaderClick = (((clickListener == null) ? (clickListener = new ClientLogoItemBinding.ItemClickListener()) : clickListener).bind(item));
              // read item.title
              itemTitle = item.getTitle();
            }
        }
        if (item != null) {
          // read item.headerItem
          details = item.getHeaderItem();
        }


        // Re-registers slot 0 on the item's current header item, so replacing it in the view model
        // moves the observer, and passing null detaches it.
        updateRegistration(0, details);


        if (details != null) {
          // read item.headerItem.get()
          detailsValue = details.get();
        }
        if (detailsValue != null) {
          // read item.headerItem.get().logoUrl
          itemHeaderItemLogoUrl = detailsValue.getLogoUrl();
        }
    }
    // batch finished
    if ((dirtyFlags & 7) != 0) {

      BindingAdapters.loadCircleImage(this.logoImage, itemHeaderItemLogoUrl);
    }
    // When the item is null both values stay null, so the click listener is removed and the title
    // is set to null.
    if ((dirtyFlags & 6) != 0) {

      this.headerActionText.setOnClickListener(itemOnHeaderClick);
      TextViewBindingAdapter.setText(this.titleText, itemTitle);
    }
  }

  @Override
  public void setItem(@Nullable HeaderViewModel Item) {
    updateRegistration(1, Item);
    this.mItem = Item;
    synchronized(this) {
      dirtyFlags |= 0x2;
    }
    notifyPropertyChanged(133);
    super.requestRebind();
  }

  public static class ItemClickListener implements android.view.View.OnClickListener{
    private HeaderViewModel item;

    /**
     * One listener instance is reused across passes and rebound to the current item; a null item
     * yields no listener.
     */
    public ClientLogoItemBinding.ItemClickListener bind(HeaderViewModel item) {
      this.item = item;
      return this.item == null ? null : this;
    }
    @Override
    public void onClick(android.view.View view) {
      this.item.onHeaderClick(view);
    }
  }
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.client_logo_layout, 4);
    sViewsWithIds.put(R.id.view, 5);
  }
}
