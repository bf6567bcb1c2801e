/*
 * Holds a caption view and an icon view together with three bindable inputs: an enabled flag, a
 * QuestionnaireCallback stored as mColor, and a label. Subclasses implement the three setters, and
 * no getters are exposed.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.diversity.callbacks.QuestionnaireCallback;

public abstract class LabelToggleBinding extends ViewDataBinding {

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView icon;

  /**
   * Boxed, so it may be null as well as true or false.
   */
  @Bindable
  protected Boolean mEnabled;

  @Bindable
  protected QuestionnaireCallback mColor;

  @Bindable
  protected String mLabel;

  protected LabelToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView caption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.caption = caption;
  }

  public abstract void setEnabled(@Nullable Boolean enabled);

  public abstract void setColor(@Nullable QuestionnaireCallback color);

  public abstract void setLabel(@Nullable String label);
}
