package adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.diversity.callbacks.QuestionnaireCallback;
import com.obrano.wand.worker.diversitytracking.model.ViewQuestionnaire;
import questionnaire.adapter.OptionAdapter;

import java.util.List;

/**
 * Binding adapters for a questionnaire question: its option list goes into the RecyclerView as an
 * OptionAdapter that reports choices to the callback (no options clear the list), and its
 * instructional text into the label.
 */
public class OptionListAdapter {

    public static void setOptions(RecyclerView recycler, List<ViewQuestionnaire.Data.Questionnaire.Option> options,
            QuestionnaireCallback callback) {
        recycler.setAdapter(options == null ? null : new OptionAdapter(options, callback));
    }

    public static void bindText(TextView view, String text) {
        view.setText(text);
    }
}
