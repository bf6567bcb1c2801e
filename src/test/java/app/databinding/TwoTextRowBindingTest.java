package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.obrano.wand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.viewmodel.NameValueItem;

/**
 * The key/value row as BillingInformationFragment uses it: the layout inflates into its binding, the
 * fragment finds the binding from the row view and sets a NameValueItem, whose name and value show
 * after the rebind and follow the item when it notifies a change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TwoTextRowBindingTest {

    @Test
    public void boundItemShowsAndFollowsChanges() {
        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.key_value_item_right, parent, false);
        TwoTextRowBinding created = new TwoTextRowBinding(null, row);
        ViewModelBinding binding = DataBindingUtil.getBinding(row);
        assertSame(created, binding);

        NameValueItem item = new NameValueItem();
        item.setName("Bill rate");
        item.setValue("45.00");
        binding.setViewModel(item);
        binding.executePendingBindings();
        LinearLayout root = (LinearLayout) binding.getRoot();
        assertEquals("Bill rate", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("45.00", ((TextView) root.getChildAt(1)).getText().toString());

        item.setValue("50.00");
        item.notifyChange();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50.00", ((TextView) root.getChildAt(1)).getText().toString());

        binding.setViewModel(null);
        binding.executePendingBindings();
        assertEquals("", ((TextView) root.getChildAt(0)).getText().toString());
    }
}
