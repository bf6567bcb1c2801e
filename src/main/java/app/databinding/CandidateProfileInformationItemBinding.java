/*
 * Declares the binding for a candidate profile detail row, made of an icon and two text lines,
 * together with the ProfileDetailItem it displays. inflate builds it from the
 * candidate_profile_information_item layout. setViewModel is left to a subclass, and getViewModel
 * returns the stored item.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;
import app.items.ProfileDetailItem;

public abstract class CandidateProfileInformationItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;


    /**
     * Holds the item assigned by the subclass. It stays null before any assignment.
     */
    @Bindable
    protected ProfileDetailItem viewModel;

    protected CandidateProfileInformationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                     ImageView iconView, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(@Nullable ProfileDetailItem model);

    @Nullable
    public ProfileDetailItem getViewModel() {
        return viewModel;
    }

    /**
     * Delegates to the four-argument form with the default binding component from DataBindingUtil.
     */
    @NonNull
    public static CandidateProfileInformationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                 boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates candidate_profile_information_item through ViewDataBinding.inflateInternal and
     * casts the result to this type. root and attachToRoot behave as they do in
     * LayoutInflater.inflate.
     */
    @Deprecated
    @NonNull
    public static CandidateProfileInformationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                                 boolean attachToRoot, @Nullable Object bindingComponent) {
        return (CandidateProfileInformationItemBinding) ViewDataBinding.<CandidateProfileInformationItemBinding>inflateInternal(inflater, R.layout.candidate_profile_information_item, root, attachToRoot, bindingComponent);
    }
}
