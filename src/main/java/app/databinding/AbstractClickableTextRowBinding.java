package app.databinding;

import android.view.View;
import android.widget.TextView;

/**
 * The create_project_billing_attachment_footer binding under the name ClickableTextRowBinding
 * extends: AttachmentFooterBinding, the layout's binding that callers inflate, holds its views and
 * variable.
 */
public abstract class AbstractClickableTextRowBinding extends AttachmentFooterBinding {

    protected AbstractClickableTextRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount, footerText);
    }
}
