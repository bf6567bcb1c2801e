/*
 * Keeps a loading flag as LiveData and an optional callback. complete() first sets the flag to
 * true and only then notifies the callback, if one is set. LiveData's setValue must run on the
 * main thread.
 */
package app.account3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.diversity.callbacks.LoadingCallback;

public final class ProjectViewModel extends ViewModel {
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private LoadingCallback listener;

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final void complete() {
        showLoading();
        LoadingCallback listener = this.listener;
        if (listener != null) {
            listener.onCompleted();
        }
    }

    public final void showLoading() {
        this.loading.setValue(true);
    }

    public final void setListener(LoadingCallback listener) {
        this.listener = listener;
    }
}
