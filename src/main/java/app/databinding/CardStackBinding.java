/*
 * Binds a HomeViewModel to a card-stack layout made of a title TextView, an empty-state container
 * and a CardStackView. Setting the view model, or a change in any of its three observables (a
 * title ObservableField and two ObservableInt visibilities), sets a bit in dirtyFlags and requests
 * a rebind. executeBindings then takes the flags, re-reads only the observables whose bits are
 * set, re-registers listeners on them and pushes the values into the views. Every read and write
 * of dirtyFlags happens under the instance lock, so flags raised during a bind are kept for the
 * next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;
import com.obrano.wand.supplier.home.views.CardStackView;

import app.actioncards.HomeViewModel;

public class CardStackBinding extends IncludedCellBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  /**
   * Maps card_stack_view to binding slot 4; mapBindings fills the other slots from the layout
   * itself.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds;

  @NonNull
  private final FrameLayout cardStackContainer;

  @NonNull
  private final LinearLayout emptyContainer;

  @NonNull
  private final TextView titleText;

  // Bits: 1 view model, 2 title, 4 empty view visibility, 8 content visibility, 16 full rebind.
  private long dirtyFlags = -1L;

  public CardStackBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    // The layout yields five views: slots 0 to 2 are kept here, and slots 3 and 4 go to the
    // superclass.
    this(component, root, mapBindings(component, root, 5, includes, viewsWithIds));
  }

  private CardStackBinding(DataBindingComponent component, View root, Object[] bindings) {
    // A local field count of 4 gives the four registration slots, 0 to 3, that onFieldChange
    // switches on.
    super(component, root, 4, (CardStackView)bindings[4], (TextView)bindings[3]);
    this.cardStackView.setTag((Object)null);
    this.cardStackContainer = (FrameLayout)bindings[0];
    this.cardStackContainer.setTag((Object)null);
    this.emptyContainer = (LinearLayout)bindings[1];
    this.emptyContainer.setTag((Object)null);
    this.titleText = (TextView)bindings[2];
    this.titleText.setTag((Object)null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 16 is set, but each section mask in executeBindings (19, 21 and 25) includes 16,
      // so all three views are rewritten.
      this.dirtyFlags = 16L;
    }

    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 61 is the only variable id accepted; any other id returns false, so the caller knows nothing
    // was set here.
    if (61 == variableId) {
      this.setViewModel((HomeViewModel)variable);
    } else {
      variableSet = false;
    }

    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable HomeViewModel ViewModel) {
    // Moves registration slot 0 to the new model, so changes on the old one stop dirtying this
    // binding; null just drops the registration.
    this.updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      this.dirtyFlags |= 1L;
    }

    this.notifyPropertyChanged(61);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch(localFieldId) {
    case 0:
      return this.onChangeViewModel((HomeViewModel)object, fieldId);
    case 1:
      return this.onChangeTitle((ObservableField)object, fieldId);
    case 2:
      return this.onChangeEmptyVisibility((ObservableInt)object, fieldId);
    case 3:
      return this.onChangeCardVisibility((ObservableInt)object, fieldId);
    default:
      return false;
    }
  }

  private boolean onChangeViewModel(HomeViewModel viewModel, int fieldId) {
    // Only field id 0, the whole-object change, marks bit 1; notifications for single properties
    // return false and cause no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        this.dirtyFlags |= 1L;
      }

      return true;
    } else {
      return false;
    }
  }

  private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
    // An ObservableField reports set() as field id 0, so this is the path taken when the title
    // value changes, and it dirties only bit 2.
    if (fieldId == 0) {
      synchronized(this) {
        this.dirtyFlags |= 2L;
      }

      return true;
    } else {
      return false;
    }
  }

  private boolean onChangeEmptyVisibility(ObservableInt EmptyVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        this.dirtyFlags |= 4L;
      }

      return true;
    } else {
      return false;
    }
  }

  private boolean onChangeCardVisibility(ObservableInt CardVisibility, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        this.dirtyFlags |= 8L;
      }

      return true;
    } else {
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    ObservableInt viewModelCardVisibility = null;
    int viewModelEmptyVisibility = 0;
    ObservableField<String> viewModelTitle = null;
    int viewModelContentVisibility = 0;
    synchronized(this) {
      // Flags are copied and cleared in one locked step, so a change arriving after this sets
      // fresh bits and triggers another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    HomeViewModel viewModel = this.viewModel;
    ObservableInt viewModelEmptyVisibilityViewModel = null;
    String viewModelTitleGet = null;
    if ((dirtyFlags & 31L) != 0L) {
      viewModelContentVisibility = 0;
      // 19 = 16 | 2 | 1, so the title is refetched on a full rebind, on a new view model or on a
      // title change, but not on a visibility change alone.
      if ((dirtyFlags & 19L) != 0L) {
        if (viewModel != null) {
          viewModelTitle = viewModel.getCardNumberLabel();
        }

        // Re-registering on each pass keeps slot 1 on whichever title field the current model
        // returns; null clears the slot.
        this.updateRegistration(1, viewModelTitle);
        if (viewModelTitle != null) {
          viewModelTitleGet = viewModelTitle.get();
        }
      }

      if ((dirtyFlags & 21L) != 0L) {
        if (viewModel != null) {
          viewModelEmptyVisibilityViewModel = viewModel.getEmptyViewVisibility();
        }

        this.updateRegistration(2, viewModelEmptyVisibilityViewModel);
        if (viewModelEmptyVisibilityViewModel != null) {
          // With a null model or field this stays 0, which equals View.VISIBLE, and the content
          // value does the same, so both areas show when no model is set.
          viewModelEmptyVisibility = viewModelEmptyVisibilityViewModel.get();
        }
      }

      if ((dirtyFlags & 25L) != 0L) {
        if (viewModel != null) {
          viewModelCardVisibility = viewModel.getContentVisibility();
        }

        this.updateRegistration(3, viewModelCardVisibility);
        if (viewModelCardVisibility != null) {
          viewModelContentVisibility = viewModelCardVisibility.get();
        }
      }
    }

    // Visibility ints are passed through unchanged, so they must be View.VISIBLE, INVISIBLE or
    // GONE.
    // HomeViewModel shows emptyViewVisibility while there are cards and contentVisibility for
    // its no-card message.
    if ((dirtyFlags & 25L) != 0L) {
      this.emptyContainer.setVisibility(viewModelContentVisibility);
    }

    if ((dirtyFlags & 21L) != 0L) {
      this.cardStackView.setVisibility(viewModelEmptyVisibility);
    }

    if ((dirtyFlags & 19L) != 0L) {
      // A null title, from a missing model or field value, is passed through and clears the text.
      TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
    }

  }

  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.card_stack_view, 4);
  }
}
