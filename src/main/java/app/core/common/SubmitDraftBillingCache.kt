package app.core.common

/**
 * The submit-draft-billing cards the user dismissed: engagement id to the time of the dismissal.
 * A card stays away until the day of its dismissal has passed.
 */
class SubmitDraftBillingCache : HashMap<Long, String>()
