/*
 * Exposes version text to observers: loadVersion asks the shared EngagementManager for a LiveData
 * resource, and the MediatorLiveData relays one success into data or one error into mutableError.
 * formatVersionInfo builds a display line and touches no state.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.engagement2.EngagementManager
import app.labels.BaseViewModel
import com.obrano.wand.common.dto.Error
import java.text.MessageFormat

class VersionInfoViewModel : BaseViewModel() {
    private val repository =
        EngagementManager.sharedInstance()
    private val mediatorData: MediatorLiveData<String?> = MediatorLiveData()
    val data: LiveData<String?> = mediatorData

    fun loadVersion(application: Application) {
        // When no shared instance exists, nothing is posted and data keeps its previous value.
        if (repository != null) {
            val rawResponse = repository.fetchAboutVersion(
                application,
                VersionInfoViewModel::class.java.name
            )
            // Forward the first result (text or error) and stop observing the source.
            mediatorData.addSource(rawResponse) { entityResource ->
                if (entityResource.isSuccess()) {
                    // A success whose data is null posts null to observers.
                    mediatorData.postValue(entityResource.getData()?.getStringResponse())
                } else if (entityResource.isError()) {
                    entityResource.getError()?.let {
                        mutableError.postValue(
                            it as Error
                        )
                    }
                }
                // Removal runs after the first emission of any state, so later emissions of this
                // source are never seen, while each new loadVersion call adds a fresh source.
                mediatorData.removeSource(rawResponse)
            }
        }
    }

    /**
     * For example, ("Client", "Android", "1.2", "Build", 42) yields "Client Android 1.2, Build
     * 42".
     */
    fun formatVersionInfo(
        clientLabel: String,
        androidVersion: String,
        versionName: String,
        buildLabel: String,
        build: Int
    ): String {
        // The build goes in as a string, so MessageFormat prints it without grouping, e.g. build
        // 12345 appears as "12345" in any locale.
        return MessageFormat.format("{0} {1} {2}, {3} {4}", clientLabel, androidVersion, versionName, buildLabel, build.toString())
    }


}
