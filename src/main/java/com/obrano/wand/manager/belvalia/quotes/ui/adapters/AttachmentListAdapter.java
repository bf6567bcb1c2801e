/*
 * Feeds a list of attachment cells from one of two sources, quote attachments or workforce
 * attachments, depending on which constructor was used. Each count, item and id call checks
 * quoteAttachments first and falls back to the workforce list. getView binds each recycled
 * QuoteAttachmentCell with a file name and URL, chosen by the item's runtime type.
 */
package com.obrano.wand.manager.belvalia.quotes.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.obrano.wand.R;
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails;
import com.obrano.wand.manager.belvalia.quotes.ui.views.QuoteAttachmentCell;
import com.obrano.wand.manager.workforce.dto.WorkforceDetailResponseTemp;
import com.obrano.wand.manager.workforce.dto.WorkforceEngagementDetailsResponse;

import java.util.List;

public class AttachmentListAdapter extends BaseAdapter
{
    /**
     * Each constructor sets exactly one of these two lists, and the other stays null. If the quote
     * constructor receives null, the fallback reaches the null workforce list and throws
     * NullPointerException.
     */
    private List<QuoteDetails.Attachment> quoteAttachments;
    private List<WorkforceDetailResponseTemp.AttachmentInfo> workforceAttachments;
    private final LayoutInflater inflater;

    public AttachmentListAdapter(Context context, List<QuoteDetails.Attachment> attachments)
    {
        quoteAttachments = attachments;
        inflater         = LayoutInflater.from(context);
    }

    public AttachmentListAdapter(List<WorkforceDetailResponseTemp.AttachmentInfo> attachmentList, FragmentActivity context)
    {
        workforceAttachments = attachmentList;
        inflater         = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return quoteAttachments != null ? quoteAttachments.size() : workforceAttachments.size();
    }

    @Override
    public Object getItem(int position)
    {
        return quoteAttachments != null ? quoteAttachments.get(position) : workforceAttachments.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids come from each item's hashCode, so two items that hash alike share an id.
        return quoteAttachments != null ? quoteAttachments.get(position).hashCode() : workforceAttachments.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.mgr_quotes_attachment_cell, root, false);
        }

        // The root of the cell layout must be a QuoteAttachmentCell for this cast to succeed.
        QuoteAttachmentCell attachmentCell = (QuoteAttachmentCell) convertView;
        Object attachment = getItem(position);
        // Dispatches on runtime type. An item matching none of the branches leaves a recycled cell
        // showing its earlier file name and URL.
        if(attachment instanceof QuoteDetails.Attachment)
        {
            attachmentCell.setModel(((QuoteDetails.Attachment) attachment).fileName,((QuoteDetails.Attachment) attachment).fileUrl);
        }
        else if(attachment instanceof WorkforceEngagementDetailsResponse.AttachmentsItem)
        {
            attachmentCell.setModel(((WorkforceEngagementDetailsResponse.AttachmentsItem) attachment).attachmentName,((WorkforceEngagementDetailsResponse.AttachmentsItem) attachment).attachmentUrl);
        }
        else if (attachment instanceof WorkforceDetailResponseTemp.AttachmentInfo)
        {
            attachmentCell.setModel(((WorkforceDetailResponseTemp.AttachmentInfo) attachment).attachmentName,((WorkforceDetailResponseTemp.AttachmentInfo) attachment).attachmentUrl);
        }
        return convertView;
    }
}
