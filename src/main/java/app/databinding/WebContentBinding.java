/*
 * Abstract data binding base for a web content layout, holding its two buttons, title, container
 * and WebView plus a bindable ApprovalViewModel; a subclass supplies setItem and the binding
 * logic.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.account3.ApprovalViewModel;

public abstract class WebContentBinding extends ViewDataBinding {
    @NonNull
    public final Button actionButton;
    @NonNull
    public final LinearLayout container;
    @Bindable
    protected ApprovalViewModel item;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final WebView webView;

    /**
     * Subclasses decide how the item reaches the views; getItem returns whatever is stored in
     * item.
     */
    public abstract void setItem(@Nullable ApprovalViewModel approvalViewModel);

    @Nullable
    public ApprovalViewModel getItem() {
        return item;
    }

    /**
     * Passes the local field count on to ViewDataBinding and keeps the views the subclass hands
     * in.
     */
    protected WebContentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button actionButton, TextView titleText, LinearLayout container, Button secondaryButton, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.container = container;
        this.secondaryButton = secondaryButton;
        this.webView = webView;
    }
}
