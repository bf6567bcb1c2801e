/*
 * List row model for a labelled value with a required flag, reporting view type 3.
 */
package listmodels;

import android.text.TextUtils;

public class KeyValueItem  extends ListRowModel {

    private final String key;
    private final String value;
    private final boolean required;

    public KeyValueItem(String key, String value, boolean required) {
        this.key = key;
        this.value = value;
        this.required = required;
    }

    @Override
    public int getViewType() {
        return 3;
    }


    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns 1 when the value is null or empty and 0 otherwise.
     */
    public int getValueState() {
        return TextUtils.isEmpty(value) ? 1 : 0;
    }

    public boolean isRequired() {
        return required;
    }
}
