package app.profile3

/**
 * Told when the profile header's picture was cleared.
 */
interface ProfileListener {
    fun onChanged()
}
