/*
 * Abstract binding holding two guidelines and two labels, plus five bindable variables: three
 * strings, a visibility Boolean and an Integer guideline percent. Each variable has only an
 * abstract setter, so the subclass decides how values reach the views. No getters are declared, so
 * the values can be read back only from subclasses or this package.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelineBinding2 extends ViewDataBinding {
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final Guideline startGuideline;
    @Bindable
    protected String primaryText;
    @Bindable
    protected String secondaryText;
    @Bindable
    protected String tertiaryText;
    @Bindable
    protected Boolean visible;
    @Bindable
    protected Integer guidelinePercent;

    /**
     * Only the view references are stored; the bindable variables stay null until their setters
     * run.
     */
    protected GuidelineBinding2(final Object bindingComponent, final View root, final int n, final Guideline startGuideline, final Guideline endGuideline, final TextView firstLabel, final TextView secondLabel) {
        super(bindingComponent, root, n);
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public abstract void setPrimaryText(@Nullable final String primaryText);

    public abstract void setVisible(@Nullable final Boolean visible);

    public abstract void setSecondaryText(@Nullable final String secondaryText);

    public abstract void setGuidelinePercent(@Nullable final Integer guidelinePercent);

    public abstract void setTertiaryText(@Nullable final String tertiaryText);
}
