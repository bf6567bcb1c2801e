/*
 * Holds typed references to the select_language_dialog_fragment layout: a ConstraintLayout root
 * with three guidelines, a RecyclerView of languages and a label. inflate builds the tree
 * unattached, adds it to the parent if asked, and then calls bind. bind resolves each child by id
 * and stops at the first one that is missing. The ids differ from the field names: guideline,
 * guideline2 and guideline3 fill the start, center and end guideline fields, and
 * rv_supported_languages fills languageList.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrano.wand.R;

public final class SelectLanguageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final TextView selectLanguageLabel;

  private SelectLanguageDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline startGuideline, @NonNull Guideline centerGuideline,
      @NonNull Guideline endGuideline, @NonNull RecyclerView languageList,
      @NonNull TextView selectLanguageLabel) {
    this.rootView = rootView;
    this.startGuideline = startGuideline;
    this.centerGuideline = centerGuideline;
    this.endGuideline = endGuideline;
    this.languageList = languageList;
    this.selectLanguageLabel = selectLanguageLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root, which bind casts to
    // ConstraintLayout. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.select_language_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLanguageDialogBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a null result leaves the block and the message below
    // names that id. Lookups run in field order, so with both the list and the label absent only
    // rv_supported_languages is reported.
    missingId: {
      id = R.id.guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.rv_supported_languages;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.select_language;
      TextView selectLanguageLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguageLabel == null) {
        break missingId;
      }

      return new SelectLanguageDialogBinding((ConstraintLayout) rootView, startGuideline,
          centerGuideline, endGuideline, languageList, selectLanguageLabel);
    }
    // Reports the resource name rather than the raw integer, so the missing view can be found in
    // the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
