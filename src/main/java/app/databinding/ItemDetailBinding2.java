/*
 * Drives a header panel from a HeaderViewModel. Images, content descriptions, texts, enabled
 * states, visibilities, tint, alpha and three click handlers are all read from the model and
 * written into the views inherited from BottomPanel. setViewModel stores the model, observes it as
 * field 0 and sets bit 0 of mDirtyFlags. A whole-object change reported by the model sets the same
 * bit, and invalidateAll sets bit 1. Each path calls requestRebind, which later runs
 * executeBindings to read and clear the bits and rewrite every view, so several changes in a row
 * are applied in one pass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.adapters.BindingAdapters;
import app.common.viewmodel.HeaderViewModel;

public class ItemDetailBinding2 extends BottomPanel {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because every view is located through its binding tag rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // Click listeners are cached and reused across rebinds
    private PrimaryClickListener mPrimaryClickListener;

    /**
     * Forwards statusIcon clicks to the model's onLeftClick. It is created on the first bind that
     * has a model and reused after that.
     */
    private SecondaryClickListener mSecondaryClickListener;

    /**
     * Forwards leftIcon clicks to the model's onBackClick. It is created on the first bind that
     * has a model and reused after that.
     */
    private TertiaryClickListener mTertiaryClickListener;

    /**
     * Bit 0 marks a new or changed view model and bit 1 a full invalidation. executeBindings acts
     * when either bit is set, using the 3L mask.
     */
    private long mDirtyFlags = -1L;

    /**
     * bindings[0] is not passed to the superclass constructor, so the root RelativeLayout is kept
     * here.
     */
    @androidx.annotation.NonNull
    private final RelativeLayout rootLayout;

    public ItemDetailBinding2(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Asks mapBindings for 10 views, indices 0 to 9, matching the highest index 9 read in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * fieldId 0 reports that the whole HeaderViewModel changed, which sets bit 0 and returns true
     * to request a rebind. Changes reported with any other field id return false and leave the
     * views as they are.
     */
    private boolean onItemChanged(HeaderViewModel HeaderViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 25 is handled, and its value is cast to HeaderViewModel. Any other id
        // returns false.
        if (25 == variableId) {
            setViewModel((HeaderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HeaderViewModel HeaderViewModel) {
        // Registering first makes the new model field 0 and drops the observation of any earlier
        // model. Changes from a replaced model therefore no longer reach onItemChanged.
        updateRegistration(0, HeaderViewModel);
        this.viewModel = HeaderViewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the HeaderViewModel, is registered, so any other localFieldId returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onItemChanged((HeaderViewModel) object, fieldId);
        }
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the bits under the lock means a change made while the views are
            // being written sets fresh bits. That change then triggers another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemSubTitle = null;
        String itemHeaderSubTitle = null;
        boolean itemIsNavigationVisible = false;
        boolean itemIsShowOptionalIcon = false;
        int rightIconVISIBLEViewGONE = 0;
        int rightIconVisibility = 0;
        String itemHeaderRightImageContentDescription = null;
        boolean itemIsShowSearch = false;
        boolean itemIsEnabledState = false;
        int lefticonVISIBLEViewINVISIBLE = 0;
        int leftIconVISIBLEViewGONE = 0;
        boolean itemIsShowMenu = false;
        SecondaryClickListener viewModelOnLeftClickActionViewModelOnLeftClickAndroidViewViewAndroidViewViewCallback = null;
        String itemTitle = null;
        float itemContentAlpha = 0f;
        String itemHeaderLeftImageContentDescription = null;
        int statusIconVISIBLEViewGONE = 0;
        TertiaryClickListener viewModelOnBackClickActionViewModelOnBackClickAndroidViewViewAndroidViewViewCallback = null;
        boolean itemHasSubTitle = false;
        Drawable itemHeaderLeftImage = null;
        PrimaryClickListener viewModelOnRightClickActionViewModelOnRightClickAndroidViewViewAndroidViewViewCallback = null;
        boolean itemIsShowSecondaryAction = false;
        Drawable itemHeaderRightImage = null;
        boolean itemIsShowProgressBar = false;
        String itemHeaderOptionalRightImageContentDescription = null;
        int dateViewVISIBLEViewGONE = 0;
        int leftIconINVISIBLEViewVISIBLE = 0;
        boolean itemIsShowLeftIcon = false;
        HeaderViewModel viewModel = this.viewModel;
        int itemHeaderVisibility = 0;
        int titleViewVISIBLEViewGONE = 0;
        String itemHeaderRightImageContentDescriptionItemHeaderTitle = null;
        Drawable itemHeaderOptionalRightImage = null;
        Drawable viewModelValue0 = null;
        boolean itemIsShowRightIcon = false;
        boolean itemIsOptionalActionEnabled = false;

        // ifdirty
        if ((dirtyFlags & 3L) != 0) {
            // With a null model none of these reads run, and the defaults above stay: null texts,
            // drawables and listeners, false flags and 0f alpha. The rules below then show
            // warningIcon, leftIcon and statusIcon and hide rightIcon, actionsLayout,
            // subtitleView, titleView and dateView. All three icons end up disabled and without a
            // click listener.
            if (viewModel != null) {
                itemHeaderLeftImage = viewModel.getHeaderLeftImage();
                // read viewModel::onRightClick(android.view.View)
                PrimaryClickListener viewModelOnRightClickActionViewModelOnRightClickAndroidViewViewAndroidViewViewCallback1 = (mPrimaryClickListener == null) ? (mPrimaryClickListener = new PrimaryClickListener()) : mPrimaryClickListener;
                viewModelOnRightClickActionViewModelOnRightClickAndroidViewViewAndroidViewViewCallback = viewModelOnRightClickActionViewModelOnRightClickAndroidViewViewAndroidViewViewCallback1.setViewModel(viewModel);
                itemSubTitle = viewModel.getSubTitle();
                itemHeaderSubTitle = viewModel.getHeaderSubTitle();
                itemIsNavigationVisible = viewModel.isNavigationVisible();
                itemIsShowOptionalIcon = viewModel.isShowOptionalIcon();
                itemHeaderRightImageContentDescription = viewModel.getHeaderRightImageContentDescription();
                itemIsShowSearch = viewModel.isShowSearch();
                itemIsEnabledState = viewModel.isEnabledState();
                itemTitle = viewModel.getTitle();
                // read viewModel::onLeftClick(android.view.View)
                SecondaryClickListener viewModelOnLeftClickActionViewModelOnLeftClickAndroidViewViewAndroidViewViewCallback1 = (mSecondaryClickListener == null) ? (mSecondaryClickListener = new SecondaryClickListener()) : mSecondaryClickListener;
                viewModelOnLeftClickActionViewModelOnLeftClickAndroidViewViewAndroidViewViewCallback = viewModelOnLeftClickActionViewModelOnLeftClickAndroidViewViewAndroidViewViewCallback1.setViewModel(viewModel);
                itemContentAlpha = viewModel.getContentAlpha();
                itemHeaderLeftImageContentDescription = viewModel.getHeaderLeftImageContentDescription();
                itemHasSubTitle = viewModel.hasSubTitle();
                itemHeaderRightImage = viewModel.getHeaderRightImage();
                itemIsShowProgressBar = viewModel.isShowProgressBar();
                itemHeaderOptionalRightImageContentDescription = viewModel.getHeaderOptionalRightImageContentDescription();
                itemIsShowLeftIcon = viewModel.isShowLeftIcon();
                itemHeaderVisibility = viewModel.getHeaderVisibility();
                itemIsShowMenu = viewModel.isShowMenu();
                // read viewModel::onBackClick(android.view.View)
                TertiaryClickListener viewModelOnBackClickActionViewModelOnBackClickAndroidViewViewAndroidViewViewCallback1 = (mTertiaryClickListener == null) ? (mTertiaryClickListener = new TertiaryClickListener()) : mTertiaryClickListener;
                viewModelOnBackClickActionViewModelOnBackClickAndroidViewViewAndroidViewViewCallback = viewModelOnBackClickActionViewModelOnBackClickAndroidViewViewAndroidViewViewCallback1.setViewModel(viewModel);
                // isShowHeaderEnd decides statusIcon's visibility, not rightIcon's.
                itemIsShowRightIcon = viewModel.isShowHeaderEnd();
                itemIsShowSecondaryAction = viewModel.isShowSecondaryAction();
                // getHeaderTitle is the text shown in dateView.
                itemHeaderRightImageContentDescriptionItemHeaderTitle = viewModel.getHeaderTitle();
                itemHeaderOptionalRightImage = viewModel.getHeaderOptionalRightImage();
                viewModelValue0 = viewModel.getHeaderImage();
                // isEnabledState is read twice: this copy enables statusIcon, and the earlier one
                // enables warningIcon.
                itemIsOptionalActionEnabled = viewModel.isEnabledState();
            }
            // warningIcon is shown only when isNavigationVisible is false. rightIcon is shown only
            // with isShowOptionalIcon, actionsLayout with isShowSearch, subtitleView with
            // hasSubTitle, titleView with isShowMenu and dateView with isShowSecondaryAction.
            // leftIcon becomes INVISIBLE when isShowLeftIcon is true, and statusIcon becomes GONE
            // when isShowHeaderEnd is true.
            if ((dirtyFlags & 3L) != 0) {
                dirtyFlags |= itemIsNavigationVisible ? 2048L : 1024L;
            }
            if ((dirtyFlags & 3L) != 0) {
                dirtyFlags |= itemIsShowOptionalIcon ? 128L : 64L;
            }
            if ((dirtyFlags & 3L) != 0) {
                dirtyFlags |= itemIsShowSearch ? 8192L : 4096L;
            }
            if ((dirtyFlags & 3L) != 0) {
                dirtyFlags |= itemHasSubTitle ? 8L : 4L;
            }
            if ((dirtyFlags & 3L) != 0) {
                dirtyFlags |= itemIsShowLeftIcon ? 512L : 256L;
            }
            if ((dirtyFlags & 3L) != 0) {
                dirtyFlags |= itemIsShowRightIcon ? 131072L : 65536L;
            }
            // read !item.navigationVisible ? View.VISIBLE : View.GONE
            rightIconVISIBLEViewGONE = itemIsNavigationVisible ? View.GONE : View.VISIBLE;
            // read item.showOptionalIcon ? View.VISIBLE : View.GONE
            rightIconVisibility = itemIsShowOptionalIcon ? View.VISIBLE : View.GONE;
            // read item.showSearch ? View.VISIBLE : View.GONE
            lefticonVISIBLEViewINVISIBLE = itemIsShowSearch ? View.VISIBLE : View.GONE;
            // read item.hasSubTitle ? View.VISIBLE : View.GONE
            leftIconVISIBLEViewGONE = itemHasSubTitle ? View.VISIBLE : View.GONE;
            // read item.showLeftIcon ? View.INVISIBLE : View.VISIBLE
            leftIconINVISIBLEViewVISIBLE = itemIsShowLeftIcon ? View.INVISIBLE : View.VISIBLE;
            // read viewModel.isShowMenu()
            boolean viewModelIsShowMenu = ViewDataBinding.safeUnbox(itemIsShowMenu);
            // read item.showHeaderEnd ? View.GONE : View.VISIBLE
            statusIconVISIBLEViewGONE = itemIsShowRightIcon ? View.GONE : View.VISIBLE;
            // read viewModel.isShowSecondaryAction()
            boolean viewModelIsShowSecondaryAction = ViewDataBinding.safeUnbox(itemIsShowSecondaryAction);
            if ((dirtyFlags & 3L) != 0) {
                dirtyFlags |= viewModelIsShowMenu ? 32768L : 16384L;
            }
            if ((dirtyFlags & 3L) != 0) {
                dirtyFlags |= viewModelIsShowSecondaryAction ? 32L : 16L;
            }
            // read viewModel.isShowSecondaryAction() ? View.VISIBLE : View.GONE
            dateViewVISIBLEViewGONE = viewModelIsShowSecondaryAction ? View.VISIBLE : View.GONE;
            // read viewModel.isShowMenu() ? View.VISIBLE : View.GONE
            titleViewVISIBLEViewGONE = viewModelIsShowMenu ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 3L) != 0) {
            // api target 4
            if (getBuildSdkInt() >= 4) {
                // Content descriptions are written only when getBuildSdkInt() is at least 4.
                this.leftIcon.setContentDescription(itemHeaderLeftImageContentDescription);
                this.statusIcon.setContentDescription(itemHeaderOptionalRightImageContentDescription);
                this.warningIcon.setContentDescription(itemHeaderRightImageContentDescription);
            }
            // leftIcon's enabled state follows isShowProgressBar. Its clicks go to onBackClick, or
            // to no listener when the model is null.
            this.leftIcon.setEnabled(itemIsShowProgressBar);
            this.leftIcon.setOnClickListener(viewModelOnBackClickActionViewModelOnBackClickAndroidViewViewAndroidViewViewCallback);
            ImageViewBindingAdapter.setImageDrawable(this.leftIcon, itemHeaderLeftImage);
            // INVISIBLE keeps leftIcon's space in the layout, unlike the GONE used for the other
            // views.
            this.leftIcon.setVisibility(leftIconINVISIBLEViewVISIBLE);
            ImageViewBindingAdapter.setImageDrawable(this.rightIcon, viewModelValue0);
            this.rightIcon.setVisibility(rightIconVisibility);
            this.actionsLayout.setVisibility(lefticonVISIBLEViewINVISIBLE);
            this.statusIcon.setEnabled(itemIsOptionalActionEnabled);
            this.statusIcon.setOnClickListener(viewModelOnLeftClickActionViewModelOnLeftClickAndroidViewViewAndroidViewViewCallback);
            // The tint value comes from getHeaderVisibility and is applied through the setTint
            // adapter in BindingAdapters.
            BindingAdapters.setTint(this.statusIcon, itemHeaderVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.statusIcon, itemHeaderOptionalRightImage);
            this.statusIcon.setVisibility(statusIconVISIBLEViewGONE);
            this.warningIcon.setEnabled(itemIsEnabledState);
            this.warningIcon.setOnClickListener(viewModelOnRightClickActionViewModelOnRightClickAndroidViewViewAndroidViewViewCallback);
            ImageViewBindingAdapter.setImageDrawable(this.warningIcon, itemHeaderRightImage);
            this.warningIcon.setVisibility(rightIconVISIBLEViewGONE);
            // Texts map as follows: titleView gets getHeaderSubTitle, subtitleView gets
            // getSubTitle, amountView gets getTitle and dateView gets getHeaderTitle.
            TextViewBindingAdapter.setText(this.titleView, itemHeaderSubTitle);
            this.titleView.setVisibility(titleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.subtitleView, itemSubTitle);
            this.subtitleView.setVisibility(leftIconVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.amountView, itemTitle);
            TextViewBindingAdapter.setText(this.dateView, itemHeaderRightImageContentDescriptionItemHeaderTitle);
            this.dateView.setVisibility(dateViewVISIBLEViewGONE);
            // api target 11
            if (getBuildSdkInt() >= 11) {
                // Alpha from getContentAlpha is applied only to warningIcon and only from API 11.
                // With no model it is 0f, which makes the icon fully transparent while it is still
                // VISIBLE.
                this.warningIcon.setAlpha(itemContentAlpha);
            }
        }
    }
    // Listener Stub Implementations
    public static class SecondaryClickListener implements View.OnClickListener{
        private HeaderViewModel value;
        /**
         * Returning null for a null model makes setOnClickListener clear statusIcon's handler, so
         * the view has no handler to call while the model is absent.
         */
        public SecondaryClickListener setViewModel(HeaderViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onLeftClick(arg0);
        }
    }
    public static class TertiaryClickListener implements View.OnClickListener{
        private HeaderViewModel value;
        /**
         * Follows the same null rule as SecondaryClickListener; this one serves leftIcon.
         */
        public TertiaryClickListener setViewModel(HeaderViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onBackClick(arg0);
        }
    }
    public static class PrimaryClickListener implements View.OnClickListener{
        private HeaderViewModel value;
        /**
         * Follows the same null rule; this one serves warningIcon and forwards to onRightClick.
         */
        public PrimaryClickListener setViewModel(HeaderViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onRightClick(arg0);
        }
    }
    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Leaves only bit 1, which falls inside the 3L mask, so the next pass rewrites every
            // view.
            mDirtyFlags = 1L << 1;
        }
        requestRebind();
    }

    /**
     * Returns true if any expressions bound to this binding has pending changes which have not been
     * executed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from a model change or an invalidation not yet executed, counts
            // as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private ItemDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the observed field count, the single HeaderViewModel slot. It also hands the
        // superclass the nine views at indices 1 to 9 in the order its constructor takes them.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[2]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                );
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionsLayout.setTag(null);
        this.statusIcon.setTag(null);
        this.warningIcon.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.amountView.setTag(null);
        this.dateView.setTag(null);
        // Links this binding to the root view; invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }
}
