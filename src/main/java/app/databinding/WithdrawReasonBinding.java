/*
 * Binds a screen to a SecurityQuestionViewModel. The root layout, a reason text and a title text
 * get click listeners, and two more views, at slots 3 and 4, are only looked up by id. The model
 * is observed in local slot 0. A model change or a full rebind sets a dirty bit, and
 * executeBindings then hands out two reusable listeners: taps on the root layout and the reason
 * text call onBack, and taps on the title call submitAnswer. With no model set, all three views
 * get a null listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.securityquestions.SecurityQuestionViewModel;

import com.obrano.wand.R;

public class WithdrawReasonBinding extends SearchFilterBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.withdraw_header, 3);
    // Slots 3 and 4 are found by id; the constructor reads slot 0 as the root, slot 1 as a text
    // view for the superclass and slot 2 as the reason text.
    sViewsWithIds.put(R.id.reason_list, 4);
  }

  /**
   * Both listeners are created on first use with a model and kept for later passes, each rebound
   * to the current model.
   */
  private PrimaryClickListener primaryListener;

  private SecondaryClickListener secondaryListener;

  // 0x1: view model changed, 0x2: full rebind requested
  private long mDirtyFlags = -1L;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  private final TextView reasonText;

  public WithdrawReasonBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private WithdrawReasonBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1: only the view model is observed, in slot 0.
    super(bindingComponent, root, 1
      , (TextView) bindings[1]
      , (RadioGroup) bindings[4]
      , (TextView) bindings[3]
      );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.reasonText = (TextView) bindings[2];
    this.reasonText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    switch (variableId) {
      // Id 133 is the same id setViewModel passes to notifyPropertyChanged; any other id returns
      // false.
      case 133 :
        setViewModel((SecurityQuestionViewModel) variable);
        break;
      default:
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SecurityQuestionViewModel ViewModel) {
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(133);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onModelChanged((SecurityQuestionViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onModelChanged(SecurityQuestionViewModel model, int fieldId) {
    switch (fieldId) {
      // Only field id 0 marks the model dirty; notifications with other field ids return false.
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SecurityQuestionViewModel model = viewModel;
    PrimaryClickListener modelSubmitAnswerAndroidViewViewOnClickListener = null;
    SecondaryClickListener modelOnBackAndroidViewViewOnClickListener = null;

    // A model change (0x1) and a full rebind (0x2) lead to the same work, since every value bound
    // here depends only on the model.
    if ((dirtyFlags & 0x3L) != 0) {
        // Skipped for a null model, which leaves both locals null, so the listeners are cleared
        // below.
        if (model != null) {
            // listeners are created once and rebound to the current model
            modelSubmitAnswerAndroidViewViewOnClickListener = this.primaryListener;
            if (modelSubmitAnswerAndroidViewViewOnClickListener == null) {
                modelSubmitAnswerAndroidViewViewOnClickListener = new PrimaryClickListener();
                this.primaryListener = modelSubmitAnswerAndroidViewViewOnClickListener;
            }
            // bindModel returns this listener for a non-null model, so the cached instance is what
            // gets attached.
            modelSubmitAnswerAndroidViewViewOnClickListener = modelSubmitAnswerAndroidViewViewOnClickListener.bindModel(model);

            modelOnBackAndroidViewViewOnClickListener = this.secondaryListener;
            if (modelOnBackAndroidViewViewOnClickListener == null) {
                modelOnBackAndroidViewViewOnClickListener = new SecondaryClickListener();
                this.secondaryListener = modelOnBackAndroidViewViewOnClickListener;
            }
            modelOnBackAndroidViewViewOnClickListener = modelOnBackAndroidViewViewOnClickListener.bindModel(model);
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // The root layout and the reason text share one SecondaryClickListener, so a tap on either
        // calls onBack on the same model.
        this.rootLayout.setOnClickListener(modelOnBackAndroidViewViewOnClickListener);
        this.reasonText.setOnClickListener(modelOnBackAndroidViewViewOnClickListener);
        // The title alone gets the PrimaryClickListener, whose taps call submitAnswer.
        this.titleText.setOnClickListener(modelSubmitAnswerAndroidViewViewOnClickListener);
    }
  }
  public static class PrimaryClickListener implements View.OnClickListener {
        private SecurityQuestionViewModel value;
        @Override
        public void onClick(View arg0) {
            this.value.submitAnswer(arg0);
        }
        public PrimaryClickListener bindModel(SecurityQuestionViewModel value) {
            this.value = value;
            // Returns null when given null, letting executeBindings pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
    }
  public static class SecondaryClickListener implements View.OnClickListener {
        private SecurityQuestionViewModel value;
        @Override
        public void onClick(View arg0) {
            this.value.onBack(arg0);
        }
        public SecondaryClickListener bindModel(SecurityQuestionViewModel value) {
            this.value = value;
            // Returns null for a null model, just as PrimaryClickListener.bindModel does, so the
            // two views sharing it lose their listener.
            return value == null ? null : this;
        }
    }
}
