/*
 * Shows a list of security questions as check-box rows in a RecyclerView and marks one of them as
 * checked. The checked row is the given selected item, matched by id, or the first row when no
 * selection is passed. The first row also carries a down-arrow drawable on its right. Tapping any
 * row reports the tapped item and its adapter position to a listener that the caller supplies
 * inside a WeakReference.
 */
package app.baseurl;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.account.dto.GetSecurityQuestionsResponse;
import com.obrano.wand.common.ui.UiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SecurityQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<GetSecurityQuestionsResponse.SecurityItem> questions;
    private final WeakReference<OnQuestionClickListener> listenerRef;
    /**
     * Item whose id decides which row is checked; null means the first row is shown as the default
     * choice.
     */
    private final GetSecurityQuestionsResponse.SecurityItem selected;

    public SecurityQuestionAdapter(ArrayList<GetSecurityQuestionsResponse.SecurityItem> questions, GetSecurityQuestionsResponse.SecurityItem selected, WeakReference<OnQuestionClickListener> listenerRef) {
        this.questions = questions;
        this.selected = selected;
        this.listenerRef = listenerRef;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only ever rebound
     * to the position it was created for; bindQuestion only ever sets checked to true and never
     * resets the colour, so a holder keeps whatever state was last set on it.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindQuestion((SecurityQuestionViewHolder) holder, position);

    }

    private void bindQuestion(SecurityQuestionViewHolder holder, int position) {
        final GetSecurityQuestionsResponse.SecurityItem item = questions.get(position);
        holder.checkBox.setText(item.question);
        // Only the first row gets the right-hand arrow drawable; other rows keep what the layout
        // defines.
        if (position == 0) {
            holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_question, 0);
        }

        if (position == 0 && selected == null) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setTextColor(UiUtils.getColor2(holder.checkBox.getContext(), R.color.grey_blue));

        } else if (selected != null && TextUtils.equals(item.id, selected.id)) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setTextColor(UiUtils.getColor2(holder.checkBox.getContext(), R.color.grey_blue));

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view;
        final SecurityQuestionViewHolder viewHolder;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_set_security_questions_item, parent, false);
        viewHolder = new SecurityQuestionViewHolder(view);
        return viewHolder;
    }

    public interface OnQuestionClickListener {
        void onQuestionClick(GetSecurityQuestionsResponse.SecurityItem item, int position);
    }

    class SecurityQuestionViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        SecurityQuestionViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_box);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerRef.get().onQuestionClick(questions.get(getPosition()), getPosition());
                }
            });
        }
    }
}
