/*
 * Loads billing pages for one project and reports each result to a listener held by weak
 * reference. The page number and the last item count live on the WorkforceRepository singleton, so
 * every loader shares them and reset() changes them for all. An AtomicBoolean stops loadNextPage
 * from starting a second request while one is in flight; the flag clears on success or on error.
 */
package app.paging;

import android.content.Context;

import app.labels.ErrorMessages;
import app.workforce.list.WorkforceRepository;

import com.obrano.wand.common.dto.Error;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.workforce.dto.WorkforceBillingResponse;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BillingLoader {


    private final Context context;


    private final long projectId;

    /**
     * Compared with the item count of the last loaded page, not with the page number.
     */
    private final int maxPages = 10;
    /**
     * Weak, so the loader does not keep the listener alive; callbacks are dropped once the
     * listener has been collected.
     */
    private WeakReference<Listener> listenerRef = null;
    private final AtomicBoolean loading = new AtomicBoolean(false);

    public interface Listener {
        void onLoaded(WorkforceBillingResponse response);
        void onFailure(Error error);
    }

    private BillingLoader(Context context, long projectFilter, Listener listener) {

        this.context = context;
        this.projectId = projectFilter;

        listenerRef = new WeakReference<>(listener);
    }

    public static BillingLoader create(Context context, long projectFilter, Listener listener) {
        return new BillingLoader(context, projectFilter, listener);
    }

    private int getPage() {
        return WorkforceRepository.getInstance().pageNumber;
    }

    private void setPage(int page) {
        WorkforceRepository.getInstance().pageNumber = page;
    }

    private int getItemCount() {
        return WorkforceRepository.getInstance().totalCount;
    }

    private void setItemCount(int count) {
        WorkforceRepository.getInstance().totalCount = count;
    }

    public boolean isLimitReached() { return getItemCount() >= maxPages; }

    public void loadNextPage() {
        // Fetches on the first page, or when the last page held at least 10 items. Example: if
        // page 2 returned 10 items, page 3 loads; if it returned 7, loading stops until reset().
        if ((getPage() == 1 || getItemCount() >= maxPages) && !loading.get()) {
            loading.set(true);
            fetchPage();
        }
    }

    public void fetchPage() {

        // The context must be a ManagerBaseActivity or the cast throws. Unlike loadNextPage, this
        // neither checks nor sets the loading flag.
        WorkforceRepository.getInstance().loadBilling(((ManagerBaseActivity) context)
                .getApplication(), getClass().getName(),
                getPage(), projectId, new ErrorMessages.ResultCallback2<WorkforceBillingResponse>() {
                    @Override
                    public void onSuccess(WorkforceBillingResponse response) {
                        // The page advances even when the response is null. A null response or a
                        // null item list leaves the previous count in place.
                        setPage(getPage() + 1);
                        loading.set(false);
                        if (response != null) {
                            List<WorkforceBillingResponse.WorkforceBillingItem> items = response.data.workforceBillingItems;
                            if (items != null) {
                                setItemCount(items.size());
                            }
                        }
                        Listener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onLoaded(response);
                        }
                    }

                    @Override
                    public void onError(Error error) {
                        // The page is not advanced, so the next call asks for the same page again.
                        loading.set(false);
                        Listener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onFailure(error);
                        }
                    }
        });

    }

    /**
     * Page 1 makes the next loadNextPage fetch whatever the count is.
     */
    public void reset() {
        setPage(1);
        setItemCount(0);
    }


}
