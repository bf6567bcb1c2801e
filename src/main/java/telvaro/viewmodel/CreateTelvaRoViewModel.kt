package telvaro.viewmodel

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateTelvaRoViewModel : ViewModel() {

    /**
     * Returns true when the update succeeds or no name is given. Any exception gives false.
     */
    private suspend fun updateProjectTable(newName: String?, projectId: Long) = withContext(Dispatchers.IO) {
        try {
            newName?.let {
                projectDao.updateProjectName(projectId, it)
            }
            true
        } catch (e: Exception) {
            false
        }
    }


}
