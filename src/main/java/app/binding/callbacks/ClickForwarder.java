/*
 * Wraps a View click listener so each click reaches a shared ClickCallback through onClick2,
 * together with the position fixed when the forwarder was built.
 */
package app.binding.callbacks;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener{

    final ClickCallback callback;
    final int position;

    public ClickForwarder(ClickCallback cb, int position){
        this.callback = cb;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onClick2(this.position,v);
    }


    public interface ClickCallback{
        void onClick2(int pos, View v);
    }


}
