/*
 * Adapts a CompoundButton checked-change listener into a callback that also gets a fixed position,
 * so one callback can serve many rows and still tell them apart.
 */
package app.binding.callbacks;

import android.widget.CompoundButton;

public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {

    final CheckedChangeCallback callback;
    final int position;

    public CheckedChangeForwarder(CheckedChangeCallback cb, int position){
        this.callback = cb;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position passed on is the one captured at construction, not looked up when the event
        // fires.
        callback.onChecked(this.position,buttonView,isChecked);
    }

    public interface CheckedChangeCallback{
        void onChecked(int pos, CompoundButton cb, boolean b);
    }

}
