/*
 * Holds an error and a loading flag as LiveData. Subclasses post values through the protected
 * mutable getters, while observers see only the read-only views that the public getters return.
 */
package app.labels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obrano.wand.common.dto.Error;

public class BaseViewModel extends ViewModel {

    private final MutableLiveData<Error> errorData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingData = new MutableLiveData<>();

    public final LiveData<Error> getError() { return errorData; }
    public final LiveData<Boolean> getLoading() { return loadingData; }

    protected final MutableLiveData<Error> getMutableError() { return errorData; }
    protected final MutableLiveData<Boolean> getMutableLoading() { return loadingData; }
}
