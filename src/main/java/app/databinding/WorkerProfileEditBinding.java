/*
 * Binds a profile-edit screen to a ViolationViewModel. The violation texts and a name-valid flag
 * are bound one way, and an EditText is bound two ways, with its text written back into the
 * model's name field. The model and four of its ObservableFields are watched in numbered slots; a
 * change ORs a bit into mDirtyFlags and requests a rebind, and executeBindings takes and clears
 * those bits and updates only the views whose inputs changed. Click listeners and the text watcher
 * are attached only on the full rebind triggered from the constructor. Clicks on two views reach
 * onClick2 with ids 1 and 2, which post events on the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.adapters.BindingAdapters;
import app.binding.callbacks.ClickForwarder;
import app.candidate.viewmodels.ViolationViewModel;

public class WorkerProfileEditBinding extends BaseBinding implements ClickForwarder.ClickCallback {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        INCLUDES = null;
        // With no id map, mapBindings finds all six views through their layout tags.
        sViewsWithIds = null;
    }

    @NonNull
    private final TextView tvTitle;

    @NonNull
    private final TextView tvAction;

    /**
     * Both click listeners are final and created once in the constructor; executeBindings only
     * attaches them.
     */
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;

    @Nullable
    private final android.view.View.OnClickListener firstClickListener;

    /**
     * Copies the edit field's text back into the model; it is built in the constructor so it
     * exists before the first executeBindings installs it.
     */
    private InverseBindingListener editTextListener;

    /**
     * Bits 1, 2, 4 and 8 mark changes of the nameValid, violationDescription, violationTitle and
     * name fields, 16 marks the model and 0x20 a full rebind; the start value of -1 is replaced
     * when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public WorkerProfileEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, sViewsWithIds));
    }

    @Override
    public void setEditorModel(@Nullable ViolationViewModel ViewModel) {
        // Slot 4 holds the model itself; registering moves the change listener from the previous
        // model to this one, and a null model just drops it.
        updateRegistration(4, ViewModel);
        this.editorModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        // Variable 133 is reported as changed to observers of this binding before a rebind is
        // scheduled.
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    private WorkerProfileEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (TextView) bindings[4]
                , (ScrollView) bindings[0]
                , (EditText) bindings[3]
                , (TextView) bindings[1]
        );
        // Runs when the edit field's text changes and copies that text into the model's name
        // field; it does nothing if there is no model or the model has no name field.
        this.editTextListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textString = TextViewBindingAdapter.getTextString(editText);

                ViolationViewModel editorTextViewModel = editorModel;
                {

                    boolean editorTextViewModelNamePojo = (editorTextViewModel) != (null);

                    if (editorTextViewModelNamePojo) {

                        ObservableField<String> editorTextViewModelNamePojo1 = editorTextViewModel.getName();

                        boolean editorTextViewModelNamePojoNotNull = (editorTextViewModelNamePojo1) != (null);

                        if (editorTextViewModelNamePojoNotNull) {
                            // Setting name notifies slot 3, which reruns setText on the same
                            // EditText; TextViewBindingAdapter.setText leaves the view alone when
                            // the text is unchanged, which keeps this from looping.
                            editorTextViewModelNamePojo1.set(textString);
                        }
                    }
                }
            }
        };
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.tvAction = (TextView) bindings[5];
        this.tvAction.setTag(null);
        this.headerText.setTag(null);
        this.scrollContainer.setTag(null);
        this.editText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // listeners
        this.secondClickListener = new ClickForwarder(this, 2);
        // Each ClickForwarder carries an id that onClick2 below switches on: 1 for the header text
        // and 2 for the action text.
        this.firstClickListener = new ClickForwarder(this, 1);
        // The first executeBindings then sees bit 0x20, the only case in which the listeners and
        // the text watcher get attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask executeBindings tests, so replacing all older bits with
            // it loses no update.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The initial -1 and any unprocessed bit both count as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 133 returns false without touching the binding.
        if (133 == variableId) {
            setEditorModel((ViolationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match those used with updateRegistration in executeBindings: 0 nameValid, 1
        // violationDescription, 2 violationTitle, 3 name, 4 the model; an unknown slot returns
        // false.
        switch (localFieldId) {
            case 0:
                return onEnabledChange((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onNameChange((ObservableField<String>) object, fieldId);
            case 2:
                return onEmailChange((ObservableField<String>) object, fieldId);
            case 3:
                return onPhoneChange((ObservableField<String>) object, fieldId);
            case 4:
                return onViewModelChange((ViolationViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChange(ViolationViewModel ViewModel, int fieldId) {
        // Only field id 0, the all-properties notification, marks the model dirty; any other id
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onEnabledChange(ObservableField<Boolean> CardDetailsInfoViewModelEnabled, int fieldId) {
        // Bit 1 reruns only the header's enabled-alpha update.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onNameChange(ObservableField<String> ViewModelName, int fieldId) {
        // Bit 2 reruns only tvTitle's text.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onEmailChange(ObservableField<String> ViewModelPhone, int fieldId) {
        // Bit 4 reruns only footerText's text.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onPhoneChange(ObservableField<String> ViewModelCountry, int fieldId) {
        // Bit 8 reruns only the EditText's text.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the bits under the lock keeps any bits set during this pass for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ViolationViewModel editorTextViewModel = editorModel;
        // Stays false when its bits are clear; the header alpha is updated only under the same
        // mask, so that default is never shown.
        boolean nameValid = false;
        java.lang.String violationDescription;
        java.lang.String violationTitle;
        java.lang.String nameValue;
        // Example: a change of violationTitle gives dirtyFlags 4; 4 & 0x3f is nonzero, only the
        // 0x34 test passes, and at the end only footerText receives the new title.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                // read editorModel.nameValid.get()
                ObservableField<Boolean> nameValidField;
                if (editorTextViewModel != null) {
                    nameValidField = editorTextViewModel.getNameValid();
                } else {
                    nameValidField = null;
                }
                // Re-registering on every read keeps slot 0 on the current model's field and
                // releases it when there is no model.
                updateRegistration(0, nameValidField);
                // safeUnbox maps a missing field or a null value to false.
                nameValid = ViewDataBinding.safeUnbox(nameValidField != null ? nameValidField.get() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // read editorModel.violationDescription.get()
                ObservableField<String> violationDescriptionField;
                if (editorTextViewModel != null) {
                    violationDescriptionField = editorTextViewModel.getViolationDescription();
                } else {
                    violationDescriptionField = null;
                }
                updateRegistration(1, violationDescriptionField);
                if (violationDescriptionField != null) {
                    violationDescription = violationDescriptionField.get();
                } else {
                    violationDescription = null;
                }
            } else {
                violationDescription = null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // read editorModel.violationTitle.get()
                ObservableField<String> violationTitleField;
                if (editorTextViewModel != null) {
                    violationTitleField = editorTextViewModel.getViolationTitle();
                } else {
                    violationTitleField = null;
                }
                updateRegistration(2, violationTitleField);
                if (violationTitleField != null) {
                    violationTitle = violationTitleField.get();
                } else {
                    violationTitle = null;
                }
            } else {
                violationTitle = null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                // read editorModel.name.get()
                ObservableField<String> nameField;
                if (editorTextViewModel != null) {
                    nameField = editorTextViewModel.getName();
                } else {
                    nameField = null;
                }
                // Slot 3 is the same name field that the inverse listener writes into.
                updateRegistration(3, nameField);
                if (nameField != null) {
                    nameValue = nameField.get();
                } else {
                    nameValue = null;
                }
            } else {
                nameValue = null;
            }
        } else {
            nameValue = null;
            violationDescription = null;
            violationTitle = null;
        }

        if ((dirtyFlags & 0x32L) != 0) {
            // tvTitle shows violationDescription, while footerText below shows violationTitle.
            TextViewBindingAdapter.setText(this.tvTitle, violationDescription);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.tvAction.setOnClickListener(this.secondClickListener);
            this.headerText.setOnClickListener(this.firstClickListener);

            // Installs a text watcher whose only callback is the inverse listener, so every edit
            // is copied into the model's name.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, editTextListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The header's enabled-alpha state follows the name-valid flag, which is false when
            // there is no model.
            BindingAdapters.setEnabledAlpha(this.headerText, nameValid);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Runs on a name change, a model swap or a full rebind; a null name is passed on as
            // null text.
            TextViewBindingAdapter.setText(this.editText, nameValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.footerText, violationTitle);
        }
    }

    @Override
    public final void onClick2(int __internalId, View __internalView) {
        // The id is the one given to the ClickForwarder that received the click; ids other than 1
        // and 2 are ignored.
        switch (__internalId) {
            case 2: {

                ViolationViewModel editorTextViewModel = editorModel;
                boolean editorTextViewModelNamePojo = (editorTextViewModel) != (null);
                // A click with no model bound is dropped.
                if (editorTextViewModelNamePojo) {

                    // Id 2 comes from tvAction.
                    editorTextViewModel.postRateCardEvent();
                }
                break;
            }
            case 1: {

                ViolationViewModel editorTextViewModel = editorModel;
                boolean editorTextViewModelNamePojo = (editorTextViewModel) != (null);
                if (editorTextViewModelNamePojo) {

                    // Id 1 comes from headerText.
                    editorTextViewModel.postMarkupEvent();
                }
                break;
            }
        }
    }
}
