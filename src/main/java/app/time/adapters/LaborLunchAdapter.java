package app.time.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;

import java.util.ArrayList;

/**
 * Shows a list of strings as a single-choice list for the labor lunch dialog. selectedPosition
 * starts at 0, so the first row is highlighted until the user taps another. A tap stores the
 * tapped position and redraws every row, so the old highlight is cleared and the new one drawn,
 * and getSelectedPosition reports the chosen index.
 */
public class LaborLunchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> items;
    private int selectedPosition = 0;
    /**
     * Captured when view holders are created and used by bind to load colors and drawables, so
     * rows must be created before they are bound.
     */
    private Context context;

    public LaborLunchAdapter(ArrayList<String> list) {
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LaborRowHolder holder = (LaborRowHolder) viewHolder;
        holder.bind(items.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.worker_time_labor_lunch_dialog_item, viewGroup, false);
        return new LaborRowHolder(view);
    }

    private class LaborRowHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        LaborRowHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.row);
        }

        public void bind(String data) {
            textView.setText(data);
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_black));
            // The row is compared by adapter position, so the highlight follows the index and not
            // the string.
            if (getAdapterPosition() == selectedPosition) {
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_labor_lunch_row_selected));
            } else {
                // unselected row background
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rounded_recatangular_background));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A full redraw is needed because the previously selected row must also rebind
                    // to its unselected background.
                    selectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


}
