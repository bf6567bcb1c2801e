/*
 * Sorts time card items so the latest week ending comes first. Each item's stringWeekEnding is
 * parsed with the US numeric date format on every comparison. Items whose date cannot be parsed go
 * after all dated items.
 */
package com.obrano.wand.manager.actionitems.time.ui;

import android.content.Context;

import app.util.DateUtils2;

import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

// Orders items by week ending date, newest first
class TimeExpandableListViewAdapter$WeekEndingComparator implements Comparator<TimeCardActionItem>
{
    Context context;

    public TimeExpandableListViewAdapter$WeekEndingComparator(Context context)
    {
        this.context = context;
    }

    /**
     * Returns null when parsing fails, after printing the stack trace.
     */
    static Date parseWeekEnding(TimeCardActionItem item, Context context)
    {
        Date weekEnding = null;
        try
        {
            weekEnding = DateUtils2.usNumericDateFormat().parse(item.stringWeekEnding);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return weekEnding;
    }

    @Override
    public int compare(TimeCardActionItem lhs, TimeCardActionItem rhs)
    {
        Date weekEnding1 = parseWeekEnding(lhs, context);
        Date weekEnding2 = parseWeekEnding(rhs, context);
        // Items whose date is missing or does not parse sort after all dated items.
        if (weekEnding1 != null && weekEnding2 != null)
        {
            // Comparing in reverse order gives a descending sort: a later lhs gives a negative
            // result and comes first.
            return weekEnding2.compareTo(weekEnding1);
        }
        else
        {
            // An undated lhs against a dated rhs returns 1, so lhs goes after it; two undated
            // items compare equal.
            return weekEnding1 == null ? (weekEnding2 == null ? 0 : 1) : -1;
        }
    }
}
