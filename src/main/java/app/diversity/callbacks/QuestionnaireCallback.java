/*
 * Receives questionnaire answers: a selected option, a skip, or a changed prefer-not-to-say toggle
 * on one question item.
 */
package app.diversity.callbacks;

import com.obrano.wand.worker.diversitytracking.model.ViewQuestionnaire;

public interface QuestionnaireCallback {
    void onOptionSelected(ViewQuestionnaire.Data.Questionnaire.Option option);

    void onSkipped();

    /** The prefer-not-to-say toggle of this question changed. */
    void onPreferNotToSayChanged(ViewQuestionnaire.Data.Questionnaire questionnaireItem);
}
