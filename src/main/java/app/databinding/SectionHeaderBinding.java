/*
 * Abstract binding for a header layout with an image overlay, three constraint guidelines and five
 * text views, plus a bindable WorkerPositionBinder variable. The constructor only stores the view
 * references it is given. A subclass supplies setHeaderModel and whatever binding logic fills the
 * views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.workforce.position.WorkerPositionBinder;

public abstract class SectionHeaderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView overlay;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineTop;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineBottom;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineEnd;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView leftText;
    @NonNull
    public final android.widget.TextView rightText;
    @NonNull
    public final android.widget.TextView bottomText;
    // variables
    @Bindable
    protected WorkerPositionBinder mHeaderModel;

    /**
     * Every view field is final and non-null and is set once here, in the order the subclass
     * passes the views. A change to that order would silently assign views to the wrong fields.
     */
    protected SectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView overlay, androidx.constraintlayout.widget.Guideline guidelineTop, androidx.constraintlayout.widget.Guideline guidelineBottom, androidx.constraintlayout.widget.Guideline guidelineEnd, android.widget.TextView titleText, android.widget.TextView subtitleText, android.widget.TextView leftText, android.widget.TextView rightText, android.widget.TextView bottomText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlay = overlay;
        this.guidelineTop = guidelineTop;
        this.guidelineBottom = guidelineBottom;
        this.guidelineEnd = guidelineEnd;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftText = leftText;
        this.rightText = rightText;
        this.bottomText = bottomText;
    }
    /**
     * Subclasses store the model in the protected mHeaderModel field, which is the value later
     * binding code reads.
     */
    public abstract void setHeaderModel(@Nullable WorkerPositionBinder HeaderModel);
}
