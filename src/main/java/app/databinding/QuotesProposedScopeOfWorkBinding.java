/*
 * Gives typed access to the quotes_proposed_scope_of_work layout: a root LinearLayout and one
 * description TextView. bind looks the text view up by id and fails fast if it is absent. inflate
 * builds the view tree, attaches it only when asked, and then runs bind on the inflated root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

/**
 * View binding for quotes_proposed_scope_of_work: the quote's proposed scope of work text.
 */
public final class QuotesProposedScopeOfWorkBinding implements ViewBinding {
    @NonNull
    public final TextView descriptionText;
    @NonNull
    private final LinearLayout rootView;

    private QuotesProposedScopeOfWorkBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
    }

    @NonNull
    public static QuotesProposedScopeOfWorkBinding bind(@NonNull View view) {
        int id = R.id.description_text;
        // Searches only the children of view, so view must be the layout's root LinearLayout
        // rather than a parent container.
        TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, id);
        if (descriptionText != null) {
            return new QuotesProposedScopeOfWorkBinding((LinearLayout) view, descriptionText);
        }
        // Looks up the id's resource name only on this failure path, so the message names the
        // missing view.
        String resourceName = view.getResources().getResourceName(id);
        // Throws instead of returning a partial binding, because descriptionText is non-null for
        // every binding that gets built.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static QuotesProposedScopeOfWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false, because attaching here would return the parent rather
        // than the new view, and bind would then search the wrong tree.
        View view = inflater.inflate(R.layout.quotes_proposed_scope_of_work, parent, false);
        if (attachToParent) {
            // Attaches by hand so bind still gets the inflated root. A true flag with a null
            // parent throws NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The same LinearLayout that bind cast from the view it was given.
        return this.rootView;
    }
}
