package app.labels

/** Told when the label store has its labels, from the server or from the cache. */
fun interface LabelsListener {
    fun onLabelsLoaded()
}
