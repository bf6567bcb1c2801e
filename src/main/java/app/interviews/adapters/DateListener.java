/*
 * Callback reporting the selected position and the date chosen there.
 */
package app.interviews.adapters;

import java.util.Date;

public interface DateListener {

    void onDateSelected(int position, Date date);

}
