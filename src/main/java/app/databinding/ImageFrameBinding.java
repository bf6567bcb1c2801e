/*
 * Abstract binding base holding an image view inside a FrameLayout and two bindable values, a
 * GalleryImage and a GalleryController. It declares no setters or getters, so only subclasses can
 * store or read the two protected fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.result.GalleryController;
import gallery.GalleryImage;

public abstract class ImageFrameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout container;

  @Bindable
  protected GalleryImage model;

  @Bindable
  protected GalleryController detail;

  protected ImageFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
  }
}
