/*
 * Declares an abstract view binding that exposes its views: two guidelines, caption, header,
 * subtitle, hint and footer texts, and a RadioGroup with six RadioButtons. A concrete subclass
 * passes these views in through the constructor. It implements setRadioModel to bind a
 * SelectionViewModel, which is held in the radioModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.engagements2.SelectionViewModel;

public abstract class RadioSelectionBinding extends ViewDataBinding {

    @Bindable
    protected SelectionViewModel radioModel;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final RadioButton optionOne;
    @NonNull
    public final RadioButton optionTwo;
    @NonNull
    public final RadioButton optionThree;
    @NonNull
    public final RadioButton optionFour;
    @NonNull
    public final RadioButton optionFive;
    @NonNull
    public final RadioButton optionSix;
    @NonNull
    public final RadioGroup optionGroup;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView footerText;

    /**
     * Each view argument is stored unchanged in the final field of the same name. The subclass
     * must therefore pass the views in exactly this parameter order, since two Guidelines, six
     * RadioButtons and several TextViews share types and a swap would not fail to compile.
     */
    protected RadioSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline endGuideline
        , Guideline startGuideline
        , TextView captionText
        , RadioButton optionOne
        , RadioButton optionTwo
        , RadioButton optionThree
        , RadioButton optionFour
        , RadioButton optionFive
        , RadioButton optionSix
        , RadioGroup optionGroup
        , TextView headerText
        , TextView subtitleText
        , TextView hintText
        , TextView footerText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.captionText = captionText;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.optionFive = optionFive;
        this.optionSix = optionSix;
        this.optionGroup = optionGroup;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.footerText = footerText;
    }

    /**
     * Implemented by the concrete binding and accepts null.
     */
    public abstract void setRadioModel(@Nullable SelectionViewModel RadioModel);
}
