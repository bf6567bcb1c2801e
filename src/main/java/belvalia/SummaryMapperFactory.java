/*
 * Chooses a mapper from the item's itemKind: 0 gives a candidate mapper, 1 a quote mapper, and any
 * other value returns null, which callers must handle.
 */
package belvalia;

import android.content.Context;

import com.obrano.wand.manager.belvalia.dto.BaseBelvaLiaItem;

public class SummaryMapperFactory {
    public SummaryMapper create(Context context, BaseBelvaLiaItem item) {
        int i = item.itemKind;
        if (i == 0) {
            return new CandidateSummaryMapper(context, item);
        }
        if (i != 1) {
            return null;
        }
        return new QuoteSummaryMapper(context, item);
    }
}
