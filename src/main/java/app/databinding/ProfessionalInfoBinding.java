/*
 * Binds a skills section: the filter model's categories and options go to two flow layouts through
 * the setSkillsWithBackground adapter, and its query string goes into the footer text. The model
 * is observed in local slot 0, so a whole-object change notification marks it dirty in the same
 * way as setModel. Bit 0x1 means the model changed and 0x2 a full invalidation. executeBindings
 * snapshots and clears them under the lock before touching views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nex3z.flowlayout.FlowLayout;

import app.viewmodel2.FilterViewModel;

import com.obrano.wand.R;

public class ProfessionalInfoBinding extends SectionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray sparseIntArray = new SparseIntArray();

  static {
    sparseIntArray.put(R.id.professional_info, 4);
    sparseIntArray.put(R.id.required, 5);
    sparseIntArray.put(R.id.header_req, 6);
    sparseIntArray.put(R.id.additional, 7);
    sparseIntArray.put(R.id.header_add, 8);
    sparseIntArray.put(R.id.detail_info, 9);
  }

  private long dirtyFlags = -1L;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  private final FlowLayout requiredSkillsLayout;
  @NonNull
  private final FlowLayout additionalSkillsLayout;

  public ProfessionalInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots: root, three bound views and six id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, sparseIntArray));
  }

  private ProfessionalInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 local field, slot 0, watches the model; the casts must follow the parent's parameter
    // order, which is not slot order.
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[3]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // The flow layouts are held only in this class, not in the parent.
    this.requiredSkillsLayout = (FlowLayout) bindings[1];
    this.requiredSkillsLayout.setTag(null);
    this.additionalSkillsLayout = (FlowLayout) bindings[2];
    this.additionalSkillsLayout.setTag(null);
    this.footerText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 passes the 0x3 mask, so the first pass fills both flow layouts and the footer.
        dirtyFlags = 0x2L;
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
      setModel((app.viewmodel2.FilterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable FilterViewModel Model) {
    // Registering in slot 0 moves change observation from any earlier model to this one.
    updateRegistration(0, Model);
    this.model = Model;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(133);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 exists; any other id falls through to false.
    switch (localFieldId) {
      case 0 :
        return onChangeModel((app.viewmodel2.FilterViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(app.viewmodel2.FilterViewModel Model, int fieldId) {
    // fieldId 0 is the all-properties notification; a change to one named property is ignored and
    // returns false.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.util.List<java.lang.String> modelCategories = null;
    app.viewmodel2.FilterViewModel model = this.model;
    java.util.List<java.lang.String> modelOptions = null;
    java.lang.String modelQuery = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model, null lists and a null query are passed on, so what the flow layouts
        // show then depends on how setSkillsWithBackground handles null.
        if (model != null) {
          // read model.categories
          modelCategories = model.getCategories();
          // read model.options
          modelOptions = model.getOptions();
          // read model.query
          modelQuery = model.getQuery();
        }
    }
    // Both flow layouts and the footer are rewritten together, even if only one of the values
    // changed.
    if ((dirtyFlags & 0x3L) != 0) {

      app.binding.adapters.BindingAdapters.setSkillsWithBackground(this.requiredSkillsLayout, modelCategories);
      app.binding.adapters.BindingAdapters.setSkillsWithBackground(this.additionalSkillsLayout, modelOptions);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, modelQuery);
    }
  }
}
