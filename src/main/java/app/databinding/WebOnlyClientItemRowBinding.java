/*
 * Holds a title label and a bindable client-info object for a row, and leaves setWebClient to a
 * concrete subclass. The inflate overloads create the binding from the web_only_client_item_row
 * layout via inflateInternal. The shorter overload uses the default component from
 * DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.R;

import app.common.viewmodel.ClientInfo;

public abstract class WebOnlyClientItemRowBinding extends ViewDataBinding {
  /**
   * Assigned through the subclass setter and returned as is by getWebClient, so it may be null.
   */
  @Bindable
  protected ClientInfo mWebClient;

  @NonNull
  public final TextView title;

  protected WebOnlyClientItemRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setWebClient(@Nullable ClientInfo webClient);

  @Nullable
  public ClientInfo getWebClient() {
      return mWebClient;
  }

  @NonNull
  public static WebOnlyClientItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebOnlyClientItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<WebOnlyClientItemRowBinding>inflateInternal(inflater, R.layout.web_only_client_item_row, root, attachToRoot, component);
  }
}
