/*
 * Maps an integer posting type code to a detail view model and to an empty detail response object.
 * Both switches use the same codes 1 to 5, so createDetail(t) and createViewModel(..., t, ...)
 * give matching kinds. The inner classes are not static, so creating one needs an instance of
 * PostingDetailFactories. Any code outside 1 to 5 makes either factory return null.
 */
package app.posting.detail;

import android.content.Context;

import com.obrano.wand.manager.posting.dto.PostingCustomFieldResponse;
import com.obrano.wand.manager.posting.dto.PostingDetailBaseResponse;
import com.obrano.wand.manager.posting.dto.PostingDirectHireDetailResponse;
import com.obrano.wand.manager.posting.dto.PostingManagedServicesDetailResponse;
import com.obrano.wand.manager.posting.dto.PostingPayrollDetailResponse;
import com.obrano.wand.manager.posting.dto.PostingProjectDetailResponse;
import com.obrano.wand.manager.posting.dto.PostingStaffDetailResponse;

public class PostingDetailFactories {
    /**
     * Picks the view model class for a posting type. Example: code 4 gives
     * DirectHireDetailPresenter.
     */
    public class StandardViewModelFactory extends ViewModelFactory {

        @Override
        public PostingItemViewModel createViewModel(Context context, int postingType, PostingDetailBaseResponse detailResponse, PostingCustomFieldResponse customFieldResponse) {
            PostingItemViewModel model;

            // The same detailResponse and customFieldResponse go to whichever class matches,
            // unchecked. Callers must handle the null that other codes return.
            switch (postingType) {
                case 1:
                    model = new StaffPostingDetail(context, detailResponse, customFieldResponse);
                    break;
                case 2:
                    model = new PayrollPostingDetail(context, detailResponse, customFieldResponse);
                    break;
                case 3:
                    model = new ManagedServicesDetailPresenter(context, detailResponse, customFieldResponse);
                    break;
                case 4:
                    model = new DirectHireDetailPresenter(context, detailResponse, customFieldResponse);
                    break;
                case 5:
                    model = new ProjectPostingDetail(context, detailResponse, customFieldResponse);
                    break;
                default:
                    model = null;
                    break;
            }

            return model;
        }
    }

    /**
     * Creates an empty response for a posting type, on the same codes as StandardViewModelFactory.
     */
    public class StandardDetailResponseFactory extends DetailResponseFactory {

        @Override
        public PostingDetailBaseResponse createDetail(int type) {
            PostingDetailBaseResponse detailBaseResponse;

            // Example: code 3 gives a new PostingManagedServicesDetailResponse, and any other
            // unmatched code gives null.
            switch (type) {
                case 1:
                    detailBaseResponse = new PostingStaffDetailResponse();
                    break;
                case 2:
                    detailBaseResponse = new PostingPayrollDetailResponse();
                    break;
                case 3:
                    detailBaseResponse = new PostingManagedServicesDetailResponse();
                    break;
                case 4:
                    detailBaseResponse = new PostingDirectHireDetailResponse();
                    break;
                case 5:
                    detailBaseResponse = new PostingProjectDetailResponse();
                    break;
                default:
                    detailBaseResponse = null;
                    break;
            }

            return detailBaseResponse;
        }
    }

    /**
     * Abstract creator of an empty detail response for a type code.
     */
    public abstract class DetailResponseFactory {

        public abstract PostingDetailBaseResponse createDetail(final int type);
    }

    /**
     * Abstract creator of a view model from a context, a type code and the two responses.
     */
    public abstract class ViewModelFactory {

        public abstract PostingItemViewModel createViewModel(Context context, int type, PostingDetailBaseResponse detailResponse, PostingCustomFieldResponse customFieldResponse);
    }
}
