/*
 * Reads DataBinderMapperImpl's private static INTERNAL_LAYOUT_ID_LOOKUP by reflection. Each layout
 * id in it is inflated with DataBindingUtil under AppTheme. Failures are collected rather than
 * thrown, so one run reports every broken layout with its resource name and innermost cause in the
 * assertion message.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;

import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrano.wand.DataBinderMapperImpl;
import com.obrano.wand.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout that DataBinderMapperImpl maps inflates through DataBindingUtil into its binding. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() throws Exception {
        Field lookup = DataBinderMapperImpl.class.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP");
        lookup.setAccessible(true);
        // The field is static, so it is read with a null target.
        SparseIntArray ids = (SparseIntArray) lookup.get(null);
        // Wrapping the application in AppTheme lets the theme attributes that layouts reference
        // resolve during inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            // Only the keys, which are layout resource ids, are used; the mapped values are
            // ignored.
            int layout = ids.keyAt(i);
            String name = context.getResources().getResourceEntryName(layout);
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout,
                        new FrameLayout(context), false);
                if (binding == null) {
                    failed.add(name + ": no binding");
                }
            } catch (RuntimeException | Error e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(name + ": " + cause);
            }
        }
        // The list of failures is the message, so a red run names each layout that failed.
        assertEquals(String.valueOf(failed), 0, failed.size());
    }
}
