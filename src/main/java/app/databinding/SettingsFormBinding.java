/*
 * Abstract binding base holding eight form views: a title, a radio group, two lists, a button, a
 * text input, a switch and footer text. It declares no bindable variables, so it carries no model.
 * The constructor only passes the root and local field count to the base class and stores the
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SettingsFormBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final SwitchCompat enableSwitch;

  @NonNull
  public final TextView footerText;

  protected SettingsFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, RadioGroup optionGroup, RecyclerView itemList, Button submitButton,
      EditText inputText, RecyclerView secondList, SwitchCompat enableSwitch, TextView footerText) {
    // _localFieldCount is the number of observable fields a subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.optionGroup = optionGroup;
    this.itemList = itemList;
    this.submitButton = submitButton;
    this.inputText = inputText;
    this.secondList = secondList;
    this.enableSwitch = enableSwitch;
    this.footerText = footerText;
  }
}
