/*
 * Turns a profile response into form models: a summary card plus ErrorField entries whose labels
 * come from the Application's strings and whose kind comes from the TypedArray by index. Every
 * input is nullable and each builder falls back to "" or 0 rather than failing, so missing inputs
 * yield blank fields; isComplete reports that case, but no builder checks it. Phones are split:
 * buildPhoneFields covers numbers the profile lacks, buildContactFields those it has. Each call
 * creates fresh ObservableFields, so separate calls share no edits.
 */
package app.profile.form

import android.annotation.SuppressLint
import android.app.Application
import android.content.res.TypedArray
import android.text.TextUtils
import androidx.databinding.ObservableField
import app.counter.CounterBase
import app.counter.ErrorField
import app.counter.UserCard
import app.resources.StringResourceIds
import com.obrano.wand.supplier.account.profile.model.ProfileResponse

class ProfileFieldFactory(
    private val application: Application?,
    private val attributes: TypedArray?,
    private val profile: ProfileResponse?,
) {

    // Profile Summary Card
    fun buildProfileSummary(): UserCard {
        // A null profile or null values give a card with three empty strings.
        val photo = profile?.photoUrl ?: ""
        val fullName = profile?.fullName ?: ""
        val companyName = profile?.companyName ?: ""

        return UserCard(
            imageUrl = photo,
            fullName = fullName,
            companyName = companyName
        )
    }

    // Name Fields (First & Last)
    fun buildNameFields(): List<CounterBase> {
        val fields = mutableListOf<CounterBase>()

        // First name, then last name, both read kind from index 0 and carry required-message text
        // in errorModeKey; getResourceId returns the default 0 when the index holds no resource.
        fields.add(
            ErrorField(
                kind = this.attributes?.getResourceId(0, 0) ?: 0,
                key = this.application?.getString(StringResourceIds.first_name_text) ?: "",
                errorModeKey = ObservableField(
                    this.application?.getString(StringResourceIds.first_name_is_required_text) ?: ""
                ),
                value = ObservableField(profile?.firstname ?: "")
            )
        )

        fields.add(
            ErrorField(
                kind = this.attributes?.getResourceId(0, 0) ?: 0,
                key = this.application?.getString(StringResourceIds.last_name_text) ?: "",
                errorModeKey = ObservableField(
                    this.application?.getString(StringResourceIds.last_name_is_required_text) ?: ""
                ),
                value = ObservableField(profile?.lastname ?: "")
            )
        )

        return fields
    }

    // Phone Fields (Work & Mobile), only for numbers the profile does not have yet
    @SuppressLint("ResourceType")
    fun buildPhoneFields(): List<CounterBase> {
        val fields = mutableListOf<CounterBase>()

        // TextUtils.isEmpty is true for null or zero length, so this field is built only when the
        // number is missing, and its value therefore always starts as "".
        val workPhone: ErrorField? = if (TextUtils.isEmpty(profile?.workPhone)) {
            ErrorField(
                kind = this.attributes?.getResourceId(2, 0) ?: 0,
                key = this.application?.getString(StringResourceIds.work_phone_optional_text) ?: "",
                errorModeKey = ObservableField(""),
                value = ObservableField(profile?.workPhone ?: "")
            )
        } else null

        val mobilePhone: ErrorField? = if (TextUtils.isEmpty(profile?.mobilePhone)) {
            ErrorField(
                kind = this.attributes?.getResourceId(2, 0) ?: 0,
                key = this.application?.getString(StringResourceIds.mobile_phone_optional_text) ?: "",
                errorModeKey = ObservableField(""),
                value = ObservableField(profile?.mobilePhone ?: "")
            )
        } else null

        // Work phone goes before mobile phone; a profile with both numbers yields an empty list.
        if (workPhone != null) fields.add(workPhone)
        if (mobilePhone != null) fields.add(mobilePhone)

        return fields
    }

    // Contact Fields (Username, Email, Phones)
    @SuppressLint("ResourceType")
    fun buildContactFields(): List<CounterBase> {
        val fields = mutableListOf<CounterBase>()

        // Username and email are always added, even with a null profile; email alone reads kind
        // from index 1.
        val userName = ErrorField(
            kind = this.attributes?.getResourceId(0, 0) ?: 0,
            key = this.application?.getString(StringResourceIds.user_name_text) ?: "",
            errorModeKey = ObservableField(
                this.application?.getString(StringResourceIds.user_name_is_required_text) ?: ""
            ),
            value = ObservableField(profile?.username ?: "")
        )

        val email = ErrorField(
            kind = this.attributes?.getResourceId(1, 0) ?: 0,
            key = this.application?.getString(StringResourceIds.email_text) ?: "",
            errorModeKey = ObservableField(
                this.application?.getString(StringResourceIds.email_is_required_text) ?: ""
            ),
            value = ObservableField(profile?.emailId ?: "")
        )

        // This is the inverse of buildPhoneFields: the field is built only for a non-empty number,
        // so the !! below runs after a check that is false for a null profile or a null number.
        // Both phones use kind index 2 and an empty errorModeKey.
        val workPhone: ErrorField? = if (!TextUtils.isEmpty(profile?.workPhone)) {
            ErrorField(
                kind = this.attributes?.getResourceId(2, 0) ?: 0,
                key = this.application?.getString(StringResourceIds.work_phone_optional_text) ?: "",
                errorModeKey = ObservableField(""),
                value = ObservableField(profile?.workPhone!!)
            )
        } else null

        val mobilePhone: ErrorField? = if (!TextUtils.isEmpty(profile?.mobilePhone)) {
            ErrorField(
                kind = this.attributes?.getResourceId(2, 0) ?: 0,
                key = this.application?.getString(StringResourceIds.mobile_phone_optional_text) ?: "",
                errorModeKey = ObservableField(""),
                value = ObservableField(profile?.mobilePhone!!)
            )
        } else null

        // The order is fixed: username, email, then work and mobile phone when present, giving two
        // to four entries.
        fields.add(userName)
        fields.add(email)
        if (workPhone != null) fields.add(workPhone)
        if (mobilePhone != null) fields.add(mobilePhone)

        return fields
    }

    /**
     * The summary card comes first, then the contact fields; name fields and buildPhoneFields'
     * entries are not included.
     */
    fun buildAllFields(): List<CounterBase> {
        return mutableListOf<CounterBase>().apply {
            add(buildProfileSummary())
            addAll(buildContactFields())
        }
    }

    /**
     * True only when all three inputs are non-null; it ignores the profile's values, so an empty
     * profile still counts.
     */
    fun isComplete(): Boolean {
        return application != null && attributes != null && profile != null
    }
}
