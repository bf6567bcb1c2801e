package app.diversity.callbacks;

import com.obrano.wand.worker.diversitytracking.model.ViewQuestionnaire;

public interface QuestionnaireCallback {
    /**
     * Receives the option picked for a questionnaire question.
     */
    void onOptionSelected(ViewQuestionnaire.Data.Questionnaire.Option option);

    void onSkipped();
}
