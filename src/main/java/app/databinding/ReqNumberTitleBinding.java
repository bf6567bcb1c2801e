/*
 * A view binding that finds two TextViews by id under a given root and holds them alongside that
 * root. bind fails fast with a NullPointerException that names the first required view it cannot
 * find.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obrano.wand.R;

/**
 * View binding for the included request number title (req_number_title): the title and the
 * request number line under it.
 */
public final class ReqNumberTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView reqNumberText;

  private ReqNumberTitleBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull TextView reqNumberText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.reqNumberText = reqNumberText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReqNumberTitleBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress. For example, if title_text is found but
    // req_number_text is not, id still names req_number_text when the error is built.
    int id = R.id.title_text;
    TextView titleText = rootView.findViewById(id);
    if (titleText != null) {
      id = R.id.req_number_text;
      TextView reqNumberText = rootView.findViewById(id);
      if (reqNumberText != null) {
        return new ReqNumberTitleBinding(rootView, titleText, reqNumberText);
      }
    }
    // getResourceName gives the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
