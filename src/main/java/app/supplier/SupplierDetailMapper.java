/*
 * Turns a supplier detail response into data for a detail screen: a summary map of text fields and
 * three lists of row models for past projects, portfolio files and a top-skill block. Each builder
 * runs its own guard first and returns null, not an empty list, when the response, its data or the
 * needed section is missing, so callers must null-check every result. Each list begins with a
 * header row whose localized label is looked up with the stored context.
 */
package app.supplier;

import android.content.Context;
import android.text.TextUtils;

import com.obrano.wand.manager.common.supplier.dto.SupplierDetailResponse;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import listmodels.HeaderItem;
import listmodels.KeyValueItem;
import listmodels.ListRowModel;
import listmodels.SubHeaderItem;
import listmodels.TripleValueItem;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;

public class SupplierDetailMapper {

    private final Context context;
    private final SupplierDetailResponse response;

    public SupplierDetailMapper(Context context, SupplierDetailResponse response) {
        this.context = context;
        this.response = response;
    }

    /**
     * A null list and an empty list both count as missing, so getPastProjectItems never returns a
     * list holding only the header.
     */
    private boolean hasPastProjects() {
        return hasData() && response.data.pastProjects != null
                && !response.data.pastProjects.isEmpty();
    }

    private boolean hasPortFolios() {
        return hasData() && response.data.portFolios != null
                && !response.data.portFolios.isEmpty();
    }

    /**
     * Tests localTag, the text getContactItems shows; TextUtils.isEmpty treats null and "" alike
     * as missing.
     */
    private boolean hasDescription() {
        return hasData() && !TextUtils.isEmpty(response.data.localTag);
    }

    /**
     * Every other guard starts with this check, so a null response or null data makes the summary
     * and all three lists null.
     */
    private boolean hasData() {
        return response != null && response.data != null;
    }


    /**
     * Keys are fixed snake_case strings and values go in as they are, so a field missing from the
     * data still gets its key, mapped to null.
     */
    public HashMap<String, String> getSummary() {
        if (hasData()) {
            HashMap<String, String> summary = new HashMap<>();
            summary.put("supplier_name", response.data.supplierName);
            summary.put("supplier_rating", response.data.supplierRating);
            summary.put("supplier_review_count", response.data.supplierReviewCount);
            summary.put("supplier_photo_url", response.data.supplierPhotoUrl);
            summary.put("supplier_tag_line", response.data.supplierTagLine);

            summary.put("project_counts", response.data.projectCounts);
            summary.put("billed_this_year", response.data.billedThisYear);
            summary.put("average_billed", response.data.averageBilled);
            return summary;
        }
        return null;
    }

    public LinkedList<ListRowModel> getPastProjectItems() {
        if (hasPastProjects()) {
            List<SupplierDetailResponse.PastProjects> pastProjects = response.data.pastProjects;
            LinkedList<ListRowModel> rowItemModel = new LinkedList<>();
            rowItemModel.add(new HeaderItem(LocalizedLabels.instance.getPastProjects(context)));
            for (SupplierDetailResponse.PastProjects pastProject : pastProjects) {
                // Each past project becomes one three-value row of project name, manager name and
                // local tag, in list order.
                rowItemModel.add(new TripleValueItem(pastProject.projectName, pastProject.managerName, pastProject.localTag));
            }
            return rowItemModel;
        }
        return null;
    }

    public LinkedList<ListRowModel> getPortfolioItems() {
        if (hasPortFolios()) {
            List<SupplierDetailResponse.PortFolios> portFolios = response.data.portFolios;
            LinkedList<ListRowModel> rowItemModel = new LinkedList<>();
            rowItemModel.add(new HeaderItem(LocalizedLabels.instance.getPortfolio(context)));
            // Flipped before each add, so rows alternate true, false, true: with three portfolios
            // the first and third get a divider and the second does not.
            boolean showDivider = false;
            for (SupplierDetailResponse.PortFolios portFolio : portFolios) {
                showDivider = !showDivider;
                rowItemModel.add(new KeyValueItem(portFolio.displayName, portFolio.fileLink, showDivider));
            }
            return rowItemModel;
        }
        return null;
    }

    public LinkedList<ListRowModel> getContactItems() {
        if (hasDescription()) {
            LinkedList<ListRowModel> rowItemModel = new LinkedList<>();
            rowItemModel.add(new HeaderItem(LocalizedLabels.instance.topSkillLabel(context)));
            // The contact list is always exactly two rows: the top-skill header and the localTag
            // text.
            rowItemModel.add(new SubHeaderItem(response.data.localTag));
            return rowItemModel;
        }
        return null;
    }
}
