package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

/**
 * A view binding class for the layout {@code fragment_worker_diversity_tracking.xml}.
 */
public final class WorkerDiversityTrackingBinding implements ViewBinding {
    /**
     * The view at the root of this layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The list holding the questionnaire cells of this screen.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private WorkerDiversityTrackingBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Binds an already inflated view; throws {@code NullPointerException} if the list view is missing.
     */
    @NonNull
    public static WorkerDiversityTrackingBinding bind(@NonNull final View view) {
        String missingId;
        // The list is the only required view. It is searched for among the children of view.
        final RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view_worker_questionnaire);
        if (recyclerView == null) {
            // The resource name, not the raw id, goes into the message so the failure names the
            // missing view.
            missingId = view.getResources().getResourceName(R.id.recycler_view_worker_questionnaire);
            String name = "Missing required view with ID: ".concat(missingId);
            throw new NullPointerException(name);
        }
        // The root must be a ConstraintLayout. Any other root fails here with ClassCastException.
        return new WorkerDiversityTrackingBinding((ConstraintLayout) view, recyclerView);
    }

    /**
     * Inflates the layout and binds it, adding it to {@code parent} when {@code attachToParent} is set.
     */
    @NonNull
    public static WorkerDiversityTrackingBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean
            attachToParent) {
        // Inflated without attaching so the returned view is the layout root, then added to the
        // parent. Passing attachToParent with a null parent fails on addView.
        final View view = inflater.inflate(R.layout.fragment_worker_diversity_tracking, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
