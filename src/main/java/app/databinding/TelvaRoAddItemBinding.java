/*
 * Drives an add-item row with position, material and milestone buttons plus an add icon, all from
 * a CreateTelvaRoAddItemViewModel. setViewModel and invalidateAll mark dirty bits 1 and 2 and
 * request a rebind. executeBindings then reads the model's CreateTelvaRoAddItem data once and sets
 * each button's visibility, its enabled state (state string "Active") and its alpha. Each button's
 * icon goes on top when both other buttons are shown and at the start otherwise. Four cached
 * listener objects forward clicks to the model's primary, secondary, tertiary and quaternary
 * handlers.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrano.wand.R;
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem;

import telvaro.viewmodel.CreateTelvaRoAddItemViewModel;

public class TelvaRoAddItemBinding extends BillingAddLineBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    /**
     * Created on the first bind with a non-null model and reused afterwards; each rebind only
     * changes the model they forward to.
     */
    private AddItemClickListener addItemClickListener;
    private PositionClickListener positionClickListener;
    private MaterialClickListener materialClickListener;
    private MilestoneClickListener milestoneClickListener;
    /**
     * Bit 1 means the model was replaced and bit 2 means a full invalidate; executeBindings writes
     * views only when one of these (mask 3) is set.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // Slots 5 and 6 of the mapped array are found by view id; the root (slot 0) and slots 1 to
        // 4 need no entry here.
        viewIdsMap.put(R.id.tv_add_new_billing_line, 5);
        viewIdsMap.put(R.id.guideline5, 6);
    }

    public TelvaRoAddItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Seven slots: root, the icon image, three buttons, a TextView and the guideline; the
        // private constructor casts each one to its view type.
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, includedLayouts, viewIdsMap));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits for the next pass instead of being wiped by this one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        CreateTelvaRoAddItemViewModel viewModel = this.viewModel;
        // Nonzero for a new model (bit 1) or invalidateAll (bit 2); otherwise every value below
        // keeps its default and no view is touched.
        long viewModelDirtyFlags = dirtyFlags & 3L;
        boolean milestoneActive;
        int showPositionInt;
        boolean hideMaterial;
        boolean positionActive;
        AddItemClickListener addItemListener;
        MilestoneClickListener milestoneListener;
        PositionClickListener positionListener;
        int showMaterialInt;
        int milestoneVisibility;
        boolean hidePosition;
        int positionVisibility;
        float positionButtonStateAlpha;
        float materialButtonStateAlpha;
        float milestoneButtonStateAlpha;
        boolean showMileStoneButton;
        int materialVisibility;
        boolean materialActive;
        MaterialClickListener materialListener;
        if (viewModelDirtyFlags != 0L) {
            CreateTelvaRoAddItem data;
            if (viewModel != null) {
                PositionClickListener cachedPositionListener = this.positionClickListener;
                if (cachedPositionListener == null) {
                    cachedPositionListener = new PositionClickListener();
                    this.positionClickListener = cachedPositionListener;
                }

                // viewModel is non-null in this branch, so each setItem returns the cached
                // listener itself rather than null.
                positionListener = cachedPositionListener.setItem(viewModel);
                MaterialClickListener cachedMaterialListener = this.materialClickListener;
                if (cachedMaterialListener == null) {
                    cachedMaterialListener = new MaterialClickListener();
                    this.materialClickListener = cachedMaterialListener;
                }

                materialListener = cachedMaterialListener.setItem(viewModel);
                MilestoneClickListener cachedMilestoneListener = this.milestoneClickListener;
                if (cachedMilestoneListener == null) {
                    cachedMilestoneListener = new MilestoneClickListener();
                    this.milestoneClickListener = cachedMilestoneListener;
                }

                milestoneListener = cachedMilestoneListener.setItem(viewModel);
                AddItemClickListener cachedAddItemListener = this.addItemClickListener;
                if (cachedAddItemListener == null) {
                    cachedAddItemListener = new AddItemClickListener();
                    this.addItemClickListener = cachedAddItemListener;
                }

                addItemListener = cachedAddItemListener.setItem(viewModel);
                data = viewModel.getData();
            } else {
                // With no model there is no data either, so every button falls to the hidden,
                // disabled defaults below and every listener is removed.
                data = null;
                addItemListener = null;
                positionListener = null;
                materialListener = null;
                milestoneListener = null;
            }

            String materialButtonState;
            String milestoneButtonState;
            boolean showPositionButton;
            boolean showMaterialButton;
            String positionButtonState;
            if (data != null) {
                materialButtonState = data.getMaterialButtonState();
                milestoneButtonState = data.getMilestoneButtonState();
                showPositionButton = data.getShowPositionButton();
                showMaterialButton = data.getShowMaterialButton();
                positionButtonStateAlpha = data.getPositionButtonStateAlpha();
                materialButtonStateAlpha = data.getMaterialButtonStateAlpha();
                positionButtonState = data.getPositionButtonState();
                showMileStoneButton = data.getShowMileStoneButton();
                milestoneButtonStateAlpha = data.getMilestoneButtonStateAlpha();
            } else {
                // Each show flag is false and each state string null, so every button becomes
                // GONE, disabled and fully transparent at alpha 0.
                milestoneButtonStateAlpha = 0.0F;
                showPositionButton = false;
                materialButtonState = null;
                milestoneButtonState = null;
                positionButtonStateAlpha = 0.0F;
                materialButtonStateAlpha = 0.0F;
                showMileStoneButton = false;
                showMaterialButton = false;
                positionButtonState = null;
            }

            if (viewModelDirtyFlags != 0L) {
                // These high bits record which side of each choice was taken; the later masks
                // 0x1000000400 and 0x280000000 read some of them back to decide which intermediate
                // values to compute.
                dirtyFlags |= showPositionButton ? 524288L : 262144L;
            }

            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= showMaterialButton ? 536870912L : 268435456L;
            }

            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= showMileStoneButton ? 33554432L : 16777216L;
            }

            // Case-insensitive, so "active" and "ACTIVE" both enable the button; null or any other
            // string leaves it disabled.
            materialActive = materialButtonState != null ? materialButtonState.equalsIgnoreCase("Active") : false;
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= materialActive ? 8388608L : 4194304L;
            }

            milestoneActive = milestoneButtonState != null ? milestoneButtonState.equalsIgnoreCase("Active") : false;
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= milestoneActive ? 128L : 64L;
            }

            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden button takes no layout space.
            positionVisibility = showPositionButton ? 0 : 8;
            // Integer copies of the show flags let the drawable steps chain "both shown" tests;
            // for example, showPositionInt 1 with showMaterialInt 1 gives positionAndMaterialShown
            // 1.
            showPositionInt = showPositionButton ? 1 : 0;
            hidePosition = !showPositionButton;
            showMaterialInt = showMaterialButton ? 1 : 0;
            hideMaterial = !showMaterialButton;
            materialVisibility = showMaterialButton ? 0 : 8;
            milestoneVisibility = showMileStoneButton ? 0 : 8;

            if ((dirtyFlags & 3L) != 0L) {
                if (showPositionInt != 0) {
                    // Position shown sets bit 2147483648, half of the 0x280000000 mask tested
                    // below.
                    dirtyFlags |= 32L;
                    dirtyFlags |= 2147483648L;
                } else {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 1073741824L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (hidePosition) {
                    dirtyFlags |= 2048L;
                    dirtyFlags |= 134217728L;
                } else {
                    // Position shown also sets bit 1024, half of the 0x1000000400 mask that gates
                    // hideMilestone.
                    dirtyFlags |= 1024L;
                    dirtyFlags |= 67108864L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                // Material shown sets bit 8589934592, the other half of the 0x280000000 mask.
                dirtyFlags |= showMaterialInt != 0 ? 8589934592L : 4294967296L;
            }

            if ((dirtyFlags & 3L) != 0L) {
                // Material shown sets bit 68719476736, the other half of the 0x1000000400 mask.
                dirtyFlags |= hideMaterial ? 137438953472L : 68719476736L;
            }

            positionActive = positionButtonState != null ? positionButtonState.equalsIgnoreCase("Active") : false;
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= positionActive ? 512L : 256L;
            }
        } else {
            // Reached only when neither bit 1 nor bit 2 is set; these defaults never reach a view,
            // because the final write block requires the same mask.
            showMileStoneButton = false;
            materialActive = false;
            milestoneActive = false;
            positionActive = false;
            addItemListener = null;
            materialVisibility = 0;
            milestoneListener = null;
            positionVisibility = 0;
            hidePosition = false;
            milestoneVisibility = 0;
            showMaterialInt = 0;
            positionListener = null;
            materialListener = null;
            materialButtonStateAlpha = 0.0F;
            positionButtonStateAlpha = 0.0F;
            milestoneButtonStateAlpha = 0.0F;
            showPositionInt = 0;
            hideMaterial = false;
        }

        // Only evaluated when the position or material button branch flagged it as needed.
        boolean hideMilestone;
        // When position and material are both hidden, hideMilestone stays false, but each later
        // test that reads it is already settled by hidePosition or hideMaterial being true.
        if ((dirtyFlags & 0x1000000400L) != 0L) {
            hideMilestone = !showMileStoneButton;
        } else {
            hideMilestone = false;
        }

        long milestoneDrawableDirtyFlags = dirtyFlags & 3L;
        Drawable milestoneDrawableTop;
        Drawable milestoneDrawableStart;
        if (milestoneDrawableDirtyFlags != 0L) {
            // The milestone icon goes on top only when both other buttons are shown. For example,
            // position shown and material hidden gives positionAndMaterialShown 0 and
            // positionOrMaterialHidden true, so ic_calendar sits at the start.
            int positionAndMaterialShown = showPositionInt != 0 ? showMaterialInt : 0;
            boolean positionOrMaterialHidden = hidePosition ? true : hideMaterial;
            if (milestoneDrawableDirtyFlags != 0L) {
                dirtyFlags |= positionAndMaterialShown != 0 ? 2097152L : 1048576L;
            }

            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= positionOrMaterialHidden ? 8192L : 4096L;
            }

            // The two conditions are complements, so exactly one side gets ic_calendar and the
            // other gets null, which clears any icon left there by an earlier pass.
            milestoneDrawableTop = positionAndMaterialShown != 0 ? AppCompatResources.getDrawable(this.milestoneButton.getContext(), R.drawable.ic_calendar) : null;
            milestoneDrawableStart = positionOrMaterialHidden ? AppCompatResources.getDrawable(this.milestoneButton.getContext(), R.drawable.ic_calendar) : null;
        } else {
            milestoneDrawableStart = null;
            milestoneDrawableTop = null;
        }

        boolean materialOrMilestoneHidden;
        int materialAndMilestoneShown;
        // When position or material is shown, materialAndMilestoneShown starts as the milestone
        // flag. When neither is shown, both tests that use it also need one of those buttons, so 0
        // is enough. materialOrMilestoneHidden starts true in both cases.
        if ((dirtyFlags & 0x280000000L) != 0L) {
            materialOrMilestoneHidden = true;
            materialAndMilestoneShown = showMileStoneButton ? 1 : 0;
        } else {
            materialOrMilestoneHidden = true;
            materialAndMilestoneShown = 0;
        }

        long iconDrawableDirtyFlags = dirtyFlags & 3L;
        Drawable materialDrawableTop;
        Drawable materialDrawableStart;
        Drawable positionDrawableTop;
        Drawable positionDrawableStart;
        if (iconDrawableDirtyFlags != 0L) {
            boolean positionOrMilestoneHidden = hidePosition ? true : hideMilestone;
            // Read before the material zeroing below, so this means position and milestone are
            // both shown; for example, both shown gives 1, and the material button's ic_cloth goes
            // on top.
            int positionAndMilestoneShown = showPositionInt != 0 ? materialAndMilestoneShown : 0;
            // From here materialAndMilestoneShown means material and milestone are both shown,
            // which decides the position button's top icon.
            if (showMaterialInt == 0) {
                materialAndMilestoneShown = 0;
            }

            // When material is shown, whether the position icon sits at the start depends only on
            // the milestone; when material is hidden it stays true.
            if (!hideMaterial) {
                materialOrMilestoneHidden = hideMilestone;
            }

            if (iconDrawableDirtyFlags != 0L) {
                dirtyFlags |= positionOrMilestoneHidden ? 32768L : 16384L;
            }

            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= positionAndMilestoneShown != 0 ? 34359738368L : 17179869184L;
            }

            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= materialAndMilestoneShown != 0 ? 8L : 4L;
            }

            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= materialOrMilestoneHidden ? 131072L : 65536L;
            }

            // Each top/start pair is complementary, so each button's icon lands in exactly one
            // place: the material icon follows position and milestone, the position icon follows
            // material and milestone.
            materialDrawableStart = positionOrMilestoneHidden ? AppCompatResources.getDrawable(this.materialButton.getContext(), R.drawable.ic_cloth) : null;
            materialDrawableTop = positionAndMilestoneShown != 0 ? AppCompatResources.getDrawable(this.materialButton.getContext(), R.drawable.ic_cloth) : null;
            positionDrawableTop = materialAndMilestoneShown != 0 ? AppCompatResources.getDrawable(this.positionButton.getContext(), R.drawable.ic_clock) : null;
            positionDrawableStart = materialOrMilestoneHidden ? AppCompatResources.getDrawable(this.positionButton.getContext(), R.drawable.ic_clock) : null;
        } else {
            positionDrawableStart = null;
            positionDrawableTop = null;
            materialDrawableTop = null;
            materialDrawableStart = null;
        }

        // All view writes sit in this one block, gated by mask 3, so a pass without bit 1 or 2
        // changes nothing on screen.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setDrawableTop(this.milestoneButton, milestoneDrawableTop);
            TextViewBindingAdapter.setDrawableStart(this.milestoneButton, milestoneDrawableStart);
            this.milestoneButton.setOnClickListener(milestoneListener);
            this.milestoneButton.setVisibility(milestoneVisibility);
            this.milestoneButton.setEnabled(milestoneActive);
            TextViewBindingAdapter.setDrawableTop(this.positionButton, positionDrawableTop);
            TextViewBindingAdapter.setDrawableStart(this.positionButton, positionDrawableStart);
            this.positionButton.setOnClickListener(positionListener);
            this.positionButton.setVisibility(positionVisibility);
            this.positionButton.setEnabled(positionActive);
            // The add icon gets only a click listener; its visibility and enabled state are not
            // driven by the model.
            this.iconImage.setOnClickListener(addItemListener);
            TextViewBindingAdapter.setDrawableTop(this.materialButton, materialDrawableTop);
            TextViewBindingAdapter.setDrawableStart(this.materialButton, materialDrawableStart);
            this.materialButton.setOnClickListener(materialListener);
            this.materialButton.setVisibility(materialVisibility);
            this.materialButton.setEnabled(materialActive);
            // View.setAlpha exists only from API 11, so builds below that keep the buttons at full
            // opacity whatever the alpha values are.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.milestoneButton.setAlpha(milestoneButtonStateAlpha);
                this.positionButton.setAlpha(positionButtonStateAlpha);
                this.materialButton.setAlpha(materialButtonStateAlpha);
            }
        }

    }

    @Override
    public void setViewModel(@Nullable CreateTelvaRoAddItemViewModel viewModel) {
        // The model is stored before bit 1 is set; property 135 is the same id that setVariable
        // accepts, and views change only when executeBindings later runs.
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(135);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, dropping a pending bit 1; bit 2 alone passes every mask-3
            // check, so everything is still recomputed.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor receives a local field count of 0, so no fields are observed and
        // updates arrive only through setViewModel or invalidateAll.
        boolean returnedFlag = false;
        return returnedFlag;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean returnedFlag = false;
        // Any other id returns false; a non-null value of the wrong type throws
        // ClassCastException.
        if (135 == variableId) {
            this.setViewModel((CreateTelvaRoAddItemViewModel)variable);
            returnedFlag = true;
        }

        return returnedFlag;
    }

    private TelvaRoAddItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast by its view type in the order of the base constructor's parameters;
        // slots 5 and 6 are the ones located through viewIdsMap.
        super(bindingComponent, root, 0, (Button)bindings[4], (Button)bindings[2], (Guideline)bindings[6], (ImageView)bindings[1], (TextView)bindings[5], (Button)bindings[3]);
        this.milestoneButton.setTag((Object)null);
        this.positionButton.setTag((Object)null);
        this.iconImage.setTag((Object)null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.materialButton.setTag((Object)null);
        this.setRootTag(root);
        // Runs last so the first executeBindings pass has bit 2 set and writes every view.
        this.invalidateAll();
    }

    public static class AddItemClickListener implements View.OnClickListener {
        private CreateTelvaRoAddItemViewModel value;

        public AddItemClickListener setItem(CreateTelvaRoAddItemViewModel value) {
            this.value = value;
            // Returns null for a null model, so a button bound this way gets no listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Add-icon clicks go to the model's onQuaternaryClicked.
            this.value.onQuaternaryClicked(arg0);
        }
    }

    public static class PositionClickListener implements View.OnClickListener {
        private CreateTelvaRoAddItemViewModel value;

        public PositionClickListener setItem(CreateTelvaRoAddItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Position-button clicks go to the model's onTertiaryClicked.
            this.value.onTertiaryClicked(arg0);
        }
    }

    public static class MaterialClickListener implements View.OnClickListener {
        private CreateTelvaRoAddItemViewModel value;

        public MaterialClickListener setItem(CreateTelvaRoAddItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Material-button clicks go to the model's onPrimaryClicked.
            this.value.onPrimaryClicked(arg0);
        }
    }

    public static class MilestoneClickListener implements View.OnClickListener {
        private CreateTelvaRoAddItemViewModel value;

        public MilestoneClickListener setItem(CreateTelvaRoAddItemViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Milestone-button clicks go to the model's onSecondaryClicked.
            this.value.onSecondaryClicked(arg0);
        }
    }
}
