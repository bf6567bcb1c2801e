/*
 * Wraps a non-null Drawable as a Glide Resource that can also be initialized; the remaining
 * Resource methods are left to subclasses. initialize prepares the bitmap of a BitmapDrawable, or
 * the first frame of a GifDrawable, for drawing ahead of time and does nothing for other drawable
 * types.
 */
package drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
    protected final T drawable;

    public DrawableResource(T drawable) {
        // checkNotNull throws on a null drawable, so the field is never null after construction.
        this.drawable = Preconditions.checkNotNull(drawable);
    }

    // Hands out a fresh copy when the drawable supports it, otherwise the shared instance
    @Override 
    @NonNull
    public final T get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        if (constantState == null) {
            return this.drawable;
        }
        return (T) constantState.newDrawable();
    }

    @Override 
    public void initialize() {
        T t = this.drawable;
        if (t instanceof BitmapDrawable) {
            ((BitmapDrawable) t).getBitmap().prepareToDraw();
        } else if (t instanceof GifDrawable) {
            ((GifDrawable) t).getFirstFrame().prepareToDraw();
        }
    }
}
