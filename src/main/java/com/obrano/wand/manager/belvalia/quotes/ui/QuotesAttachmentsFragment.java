/*
 * Lists file attachments for one of several sources, picked by the "from" argument, and reports a
 * tapped attachment to a listener. onCreateView builds the list with a supplier header and also
 * inflates an expense header. onActivityCreated, which runs after it, then fills the header,
 * adapter, pageSource and itemId for the chosen source. Cases 1 to 4 take the data from objects
 * already held by the QuoteManager singleton; the others read name, id or title fields from the
 * arguments and look attachments up in other singletons. The listener comes from the activity's
 * pager adapter in onAttach, and each tap passes pageSource and itemId along with the file.
 */
package com.obrano.wand.manager.belvalia.quotes.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.labels.LocalizedLabels;
import app.posting.PostingRepository;
import app.quotes2.QuoteManager;
import app.workforce.list.WorkforceManager;
import expense.approval.ExpenseApprovalManager;
import timecard.action.TimeCardActionRepository;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.expense.ui.ui.views.ExpenseAttachmentListHeaderView;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails;
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteItem;
import com.obrano.wand.manager.belvalia.quotes.dto.Request;
import com.obrano.wand.manager.belvalia.quotes.dto.RequestWithQuotes;
import com.obrano.wand.manager.belvalia.quotes.ui.adapters.AttachmentListAdapter;
import com.obrano.wand.manager.belvalia.quotes.ui.views.QuoteAttachmentCell;
import com.obrano.wand.manager.belvalia.quotes.ui.views.QuotesSupplierDetailsHeaderView;

import java.util.List;

public class QuotesAttachmentsFragment extends ManagerBaseFragment {

	/**
	 * Set in onAttach; each tap on an attachment row calls it.
	 */
	private AttachmentListener listener;

	private QuotesSupplierDetailsHeaderView supplierHeader;
	private ExpenseAttachmentListHeaderView expenseHeader;
	private ListView listView;

	/**
	 * pageSource and itemId are set in onActivityCreated and sent with each selection, so the
	 * listener can tell where the file came from.
	 */
	private String pageSource;
	private long itemId;

	public QuotesAttachmentsFragment() {
	}

	/**
	 * Only "from" is stored, which suits cases 1 to 4; those cases read their data from
	 * QuoteManager rather than from arguments.
	 */
	public static QuotesAttachmentsFragment newInstanceFrom(int from) {
		QuotesAttachmentsFragment quotesAttachmentsFragment = new QuotesAttachmentsFragment();

		Bundle data = new Bundle();
		data.putInt("from", from);
		quotesAttachmentsFragment.setArguments(data);

		return quotesAttachmentsFragment;
	}

	/**
	 * Supplies the name and id that cases 5, 7 and 8 read.
	 */
	public static QuotesAttachmentsFragment newInstanceWithName(int from, String name, long id) {
		QuotesAttachmentsFragment quotesAttachmentsFragment = new QuotesAttachmentsFragment();

		Bundle data = new Bundle();
		data.putInt("from", from);
		data.putString("name", name);
		data.putLong("id", id);
		quotesAttachmentsFragment.setArguments(data);

		return quotesAttachmentsFragment;
	}

	/**
	 * Adds the title and subtitle that case 6 shows in the expense header, along with the id it
	 * uses to look up attachments.
	 */
	public static QuotesAttachmentsFragment newInstanceWithDetails(int from, String name, long id, String title, String subtitle) {
		QuotesAttachmentsFragment quotesAttachmentsFragment = new QuotesAttachmentsFragment();

		Bundle data = new Bundle();
		data.putInt("from", from);
		data.putString("name", name);
		data.putLong("id", id);
		data.putString("title", title);
		data.putString("subtitle", subtitle);
		quotesAttachmentsFragment.setArguments(data);

		return quotesAttachmentsFragment;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final Bundle data = getArguments();
		int from = data.getInt("from");

		// A "from" value outside 1 to 8 matches no case, leaving pageSource null, itemId 0 and no
		// adapter on the list.
		switch (from) {
			case 1:
				pageSource  = "BelvaLia_Quotes";
				// The selected object must already be stored on the QuoteManager singleton before
				// this screen opens; a null one fails on the next line.
				QuoteDetails quoteDetails = QuoteManager.getInstance().quoteDetails;
				itemId = quoteDetails.quoteId;

				supplierHeader.setModel(quoteDetails.supplierName, quoteDetails.rating);
				listView.setAdapter(new AttachmentListAdapter(getActivity(), quoteDetails.attachments));
				break;

			case 2:
				pageSource  = "BelvaLia_Quotes";
				QuoteItem quote = QuoteManager.getInstance().quoteItem;
				itemId = quote.id;

				supplierHeader.setModel(quote.supplierName, quote.rating);
				listView.setAdapter(new AttachmentListAdapter(getActivity(), quote.attachmentList));
				break;

			case 3:
				pageSource  = "BelvaLia_Quotes";
				Request.Quote requestQuote = QuoteManager.getInstance().quote;
				itemId = requestQuote.id;

				// The supplier name comes from the first supplierDetails entry, so an empty list
				// throws here.
				supplierHeader.setModel(requestQuote.supplierDetails.get(0).name, requestQuote.rating);
				listView.setAdapter(new AttachmentListAdapter(getActivity(), requestQuote.attachments));
				break;

			case 4:
				pageSource  = "BelvaLia_Quotes";
				RequestWithQuotes.Quote quoteWithRequest = QuoteManager.getInstance().quoteWithRequest;
				itemId = quoteWithRequest.id;

				supplierHeader.setModel(quoteWithRequest.supplierName, quoteWithRequest.rating);
				listView.setAdapter(new AttachmentListAdapter(getActivity(), quoteWithRequest.attachments));
				break;

			case 5:
				pageSource  = "Workforce";
				itemId = data.getLong("id");
				// The second argument here is a string, the label with the id appended; for id 57
				// it is the engagement label followed by "57".
				supplierHeader.setModel(data.getString("name"), LocalizedLabels.INSTANCE.getEngagementNumber(getActivity()) + itemId);
				// This adapter constructor takes the list first and the activity second, and the
				// list is cast to a raw List.
				listView.setAdapter(new AttachmentListAdapter((List) WorkforceManager.getInstance().attachments, getActivity()));
				break;

			case 6:
				trackEvent("Approval Expenses Receipt", "Approval Expenses Receipt", null);

				headerView.setTitle(LocalizedLabels.INSTANCE.getReceiptLabel(getActivity()));
				pageSource = "ActionItem_Expense";
				itemId = data.getLong("id");
				// expense receipts use their own header instead of the supplier header
				listView.removeHeaderView(supplierHeader);
				// The title and subtitle both pass through localizeExpenseCategory before they
				// reach the header.
				expenseHeader.setModel(LocalizedLabels.INSTANCE.localizeExpenseCategory(getContext(), data.getString("title")), LocalizedLabels.INSTANCE.localizeExpenseCategory(getContext(), data.getString("subtitle")));
				listView.addHeaderView(expenseHeader);
				// The map is keyed by the id as a string, for example "57"; an id with no entry
				// passes null to the adapter.
				listView.setAdapter(new AttachmentListAdapter(getActivity(), ExpenseApprovalManager.getInstance().attachmentsByEntry.get(String.valueOf(itemId))));
				break;

			case 7:
				pageSource  = "Posting";
				itemId = data.getLong("id");
				supplierHeader.setModel(data.getString("name"), LocalizedLabels.getRequisitionNumberLabel(getActivity()) + itemId);
				// Unlike case 6, this map is looked up by the long id itself, boxed, not by its
				// string form.
				listView.setAdapter(new AttachmentListAdapter(getActivity(), PostingRepository.getOrCreateInstance().attachmentsByRequest.get(itemId)));
				break;

			case 8:
				pageSource = "ActionItem_TelvaRo";
				itemId = data.getLong("id");
				supplierHeader.setModel(data.getString("name"), LocalizedLabels.INSTANCE.getBillingIdLabel(getActivity()) + itemId);

				// If the repository has no instance, no adapter is set and the list shows only the
				// header.
				if (TimeCardActionRepository.getInstance() != null) {
					listView.setAdapter(new AttachmentListAdapter(getActivity(), TimeCardActionRepository.getInstance().attachments));
				}
				break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// Any activity that is not a ManagerBaseActivity, or whose pager adapter for index 1
			// is not an AttachmentListener, raises a ClassCastException, which is rethrown with a
			// message.
			this.listener = (AttachmentListener) ((ManagerBaseActivity)activity).createPagerAdapter(1);
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement QuotesAttachmentsFragmentListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View parent = super.onCreateView(inflater, container, savedInstanceState);

		View content = inflater.inflate(R.layout.mgr_quote_attachments_fragment, container, false);
		createContentView(content);

		listView = content.findViewById(R.id.list_view);
		supplierHeader = (QuotesSupplierDetailsHeaderView) inflater.inflate(R.layout.mgr_quotes_supplier_details_header, listView, false);
		// The expense header is inflated on every creation but only shown in case 6, where it
		// replaces the supplier header.
		expenseHeader = (ExpenseAttachmentListHeaderView) inflater.inflate(R.layout.mgr_action_item_expense_attachment_header, listView, false);
		listView.addHeaderView(supplierHeader);
		headerView.setTitle(LocalizedLabels.INSTANCE.getAttachmentsButtonTitle(getContext()));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				trackEvent("Quotes attachments listing page", "Quotes attachment selection", null);
				// Only rows that are QuoteAttachmentCell views report a selection, so taps on the
				// header rows are ignored.
				if (view instanceof QuoteAttachmentCell) {
					QuoteAttachmentCell cell = (QuoteAttachmentCell) view;
					listener.onAttachmentSelected(cell.fileName, cell.fileUrl, pageSource, itemId);
				}
			}
		});

		return parent;
	}

	public interface AttachmentListener {
		void onAttachmentSelected(String fileName, String fileUrl, String pageSource, long itemId);
	}
}
