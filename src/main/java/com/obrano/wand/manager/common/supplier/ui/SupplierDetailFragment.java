/*
 * Shows one supplier's profile: a header summary above a list of contact, past-project and
 * portfolio rows built from a SupplierDetailMapper. Arguments carry the supplier and currency ids.
 * On activity creation the details are fetched through QuoteManager while no mapper is held; once
 * one is stored, later view rebuilds repopulate from it without another request. Taps on the
 * header and on portfolio cells come back through the two implemented listener interfaces. They
 * are passed to a host listener obtained in onAttach and cleared in onDetach, so events after
 * detach are dropped.
 */
package com.obrano.wand.manager.common.supplier.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.manager.common.supplier.dto.SupplierDetailResponse;
import com.obrano.wand.manager.common.supplier.ui.views.SupplierDetailPortfolioCell;
import com.obrano.wand.manager.common.supplier.ui.views.SupplierDetailsHeaderView;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.supplier.ui.SupplierDetailAdapter;
import app.config2.AppConfig;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import listmodels.ListRowModel;
import app.quotes2.QuoteManager;
import app.supplier.SupplierDetailMapper;

public class SupplierDetailFragment extends ManagerBaseFragment implements SupplierDetailsHeaderView.HeaderDetailListener, SupplierDetailPortfolioCell.PortfolioSelectionListener
{
    /**
     * Host callbacks for leaving this screen; all calls go through the listener field, which may
     * be null.
     */
    public interface SupplierDetailFragmentListener
    {
        void openSupplierReviews(long supplierId, long currencyId);

        void showPortfolioDetails(String portfolioTitle, String filePath);
        void downloadPortfolio(String portfolioTitle,String fileName,String folderPath,String userTag);
    }

    private ListView listView;

    /**
     * Null until the first successful fetch; whether it is set decides if onActivityCreated
     * fetches or only repopulates.
     */
    private SupplierDetailMapper model;
    private long supplierId;
    private long currencyId;

    public static SupplierDetailFragment newInstance(long supplierId, long currencyId)
    {
        SupplierDetailFragment supplierDetailFragment = new SupplierDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("supplier_id", supplierId);
        bundle.putLong("currency_id", currencyId);
        supplierDetailFragment.setArguments(bundle);

        return supplierDetailFragment;
    }

    private SupplierDetailsHeaderView headerView4;

    /**
     * Needs both the list header from setupListView and a model. Rows are joined in the fixed
     * order contact, past projects, portfolio, and a null group is skipped rather than failing.
     * For example, a supplier with no portfolio still shows the other two groups.
     */
    private void populateList()
    {
        this.headerView4.setModel(this.model.getSummary());

        List<ListRowModel> listModels = new ArrayList<>();

        LinkedList<ListRowModel> contactDetailsModels = this.model.getContactItems();
        if (null != contactDetailsModels)
        {
            listModels.addAll(contactDetailsModels);
        }

        LinkedList<ListRowModel> pastProjectModels = this.model.getPastProjectItems();
        if (null != pastProjectModels)
        {
            listModels.addAll(pastProjectModels);
        }

        LinkedList<ListRowModel> portfolioModels = this.model.getPortfolioItems();
        if (null != portfolioModels)
        {
            listModels.addAll(portfolioModels);
        }

        // Passes this fragment as the portfolio selection listener, so cell taps reach
        // onPortfolioSelected.
        this.listView.setAdapter(new SupplierDetailAdapter(getActivity(), listModels, this));
    }

    /**
     * This method initializes the layouts and adds list view
     */
    private void setupListView(LayoutInflater inflater, View contentView)
    {
        this.listView = contentView.findViewById(R.id.list_view);
        // Inflated with the list as parent only to get layout params. It is then added as a list
        // header so it scrolls with the rows, before any adapter is set.
        this.headerView4 = (SupplierDetailsHeaderView) inflater.inflate(R.layout.mgr_supplier_details_header, this.listView, false);
        this.listView.addHeaderView(this.headerView4);

        // This is the inherited headerView title bar, not the list header held in headerView4.
        this.headerView.setTitle(LocalizedLabels.INSTANCE.getSupplierDetails(getContext()));

        // The list header holds this fragment weakly; a tap on it calls onHeaderDetailClicked.
        this.headerView4.setSupplierDetailHeaderListener(new WeakReference<SupplierDetailsHeaderView.HeaderDetailListener>(this));
    }

    private void loadDetails()
    {
        // Without a network nothing is requested, and no progress or empty view is shown.
        if (isNetworkAvailable())
        {
            showProgress();
            QuoteManager.getInstance().fetchSupplierDetails(getActivity().getApplication(), supplierId, currencyId, this.getClass().getName(), new ErrorMessages.ResultCallback2<SupplierDetailResponse>()
            {
                @Override
                public void onSuccess(SupplierDetailResponse parsedData)
                {
                    // The mapper is stored before populateList so later view rebuilds can reuse
                    // it.
                    model = new SupplierDetailMapper(getActivity(), parsedData);
                    populateList();
                    hideProgress();
                }

                @Override
                public void onError(com.obrano.wand.common.dto.Error error)
                {
                    hideProgress();
                    // On failure the no-content message is shown along with the error. model stays
                    // null, so the next onActivityCreated tries the fetch again.
                    showEmptyView(LocalizedLabels.INSTANCE.getNoContentMessage(getContext()));
                    showError(error);
                }
            });
        }
    }

    private SupplierDetailFragmentListener listener;

    private String resolvePortfolioUrl(String fileUrl)
    {
        // Plain concatenation with no separator added: a base of B and a path of files/x.pdf give
        // Bfiles/x.pdf.
        return AppConfig.getInstance(getActivity()).getValue("base_url") + fileUrl;
    }

    //#region SupplierDetailPortfolioCell.PortfolioSelectionListener implementation
    @Override
    public void onPortfolioSelected(int type, String fileUrl, String fileTitle)
    {
        if (this.listener == null)
        {
            return;
        }

        // Type 0 downloads, type 1 shows details, and any other type is ignored. A download passes
        // the resolved URL first, then the title, the folder-name string and the supplier id as
        // text. Details pass only the label string and the title, and fileUrl is unused.
        switch (type)
        {
            case 0:
                this.listener.downloadPortfolio(resolvePortfolioUrl(fileUrl), fileTitle, getString(R.string.mgr_supplier_portfolio_folder), String.valueOf(supplierId));
                break;
            case 1:
                this.listener.showPortfolioDetails(getString(R.string.mgr_supplier_portfolio_text), fileTitle);
                break;
            default:
                break;
        }
    }
    //#endregion

    //#region SupplierDetailsHeaderView.HeaderDetailListener implementation
    @Override
    public void onHeaderDetailClicked()
    {
        if (this.listener != null)
        {
            this.listener.openSupplierReviews(supplierId, currencyId);
        }
    }
    //#endregion

    //#region ManagerBaseFragment Lifecycle implementation
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (this.model == null)
        {
            loadDetails();
        }
        else
        {
            populateList();
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The listener is the result of the host's createPagerAdapter(1), not the activity
            // itself. A host that is not a ManagerBaseActivity, or whose result is not a
            // SupplierDetailFragmentListener, fails here with a ClassCastException naming the
            // activity.
            this.listener = (SupplierDetailFragmentListener) ((ManagerBaseActivity) activity).createPagerAdapter(1);
        }
        catch (final ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement SupplierDetailFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // Keys match those written by newInstance; without arguments both ids stay 0.
            supplierId = bundle.getLong("supplier_id");
            currencyId = bundle.getLong("currency_id");
        }

        this.logScreen("Quotes Supplierdetails page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View baseView = super.onCreateView(inflater, container, savedInstanceState);
        // The content layout is handed to the base class through createContentView, and the base
        // view is what gets returned; views are looked up in contentView.
        View contentView = inflater.inflate(R.layout.mgr_supplier_detail_fragment, container, false);

        createContentView(contentView);

        setupListView(inflater, contentView);

        return baseView;
    }

    @Override
    public void onDetach()
    {
        // Cleared so that header or portfolio taps arriving after detach, which both check for
        // null, do nothing.
        this.listener = null;

        super.onDetach();
    }
    //#endregion
}
