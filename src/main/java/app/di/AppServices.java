/*
 * Instance getters that hand out two shared singletons: getUserRepository returns
 * ErrorCodeManager's shared instance and getConfigRepository returns CandidateSession's.
 */
package app.di;

import app.labels.ErrorCodeManager;
import app.candidate.requests.CandidateSession;

public final class AppServices {

    public final ErrorCodeManager getUserRepository() {
        return ErrorCodeManager.getSharedInstance();
    }

    public final CandidateSession getConfigRepository() {
        return CandidateSession.getInstance();
    }
}
