package questionnaire.model

import com.obrano.wand.worker.diversitytracking.model.QuestionnaireHeader

/** The questionnaire header row as its layout shows it: the title and the instructions. */
class BillingLineModel(val header: QuestionnaireHeader)
