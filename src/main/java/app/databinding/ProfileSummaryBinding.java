/*
 * Abstract data-binding base for a profile summary layout. It exposes the container and four child
 * bindings: three KeyValueItemBinding instances for the left, right and footer positions and a
 * ViewModelBinding in the center. It also holds two bindable variables, a StubViewModel and a
 * CandidateProfile; the getters read the protected fields and a concrete subclass implements the
 * setters.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.items.StubViewModel;

import com.obrano.wand.supplier.interviews.candidate.model.CandidateProfile;

public abstract class ProfileSummaryBinding extends ViewDataBinding {
    @NonNull
    public final KeyValueItemBinding leftButton;
    @NonNull
    public final ViewModelBinding centerView;
    @NonNull
    public final KeyValueItemBinding rightButton;
    @NonNull
    public final KeyValueItemBinding footerButton;
    @NonNull
    public final RelativeLayout container;
    @Bindable
    protected StubViewModel viewModel;
    @Bindable
    protected CandidateProfile candidateProfile;

    /**
     * The child bindings arrive already built and are stored once, so each final field refers to
     * the same object for the life of this binding.
     */
    protected ProfileSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, KeyValueItemBinding leftButton, ViewModelBinding centerView, KeyValueItemBinding rightButton, KeyValueItemBinding footerButton, RelativeLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.centerView = centerView;
        this.rightButton = rightButton;
        this.footerButton = footerButton;
        this.container = container;
    }

    public abstract void setViewModel(@Nullable StubViewModel viewModel);

    @Nullable
    public StubViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setCandidateProfile(@Nullable CandidateProfile candidateProfile);

    @Nullable
    public CandidateProfile getCandidateProfile() {
        return candidateProfile;
    }
}
