/*
 * Picks the WorkforceDetailRenderer subclass that lays out a workforce detail response from an
 * integer key. Keys 3, 5 and 6 select dedicated renderers, and any other key falls back to
 * WorkforceDetailRows. Both factory classes are non-static inner classes, so creating one needs an
 * enclosing ViewFactories instance.
 */
package app.workforce;

import android.content.Context;

import com.obrano.wand.manager.workforce.dto.WorkforceDetailsBaseResponse;

public class ViewFactories {
    public abstract class ViewFactory {

        public abstract WorkforceDetailRenderer createView(Context context, int key, WorkforceDetailsBaseResponse response);
    }

    public class DefaultViewFactory extends ViewFactory {

        @Override
        public WorkforceDetailRenderer createView(Context context, int key, WorkforceDetailsBaseResponse response) {
            switch (key) {
                case 3:
                    return new EngagementDetailRows(context, response);
                case 5:
                    return new EngagementDetailsList(context, response);
                case 6:
                    return new WorkforceDetailSections(context, response);
            }
            return new WorkforceDetailRows(context, response);
        }
    }

}
