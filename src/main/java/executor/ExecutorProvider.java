package executor;

import app.candidate.addcandidate.CandidateRepository;

/**
 * Provides the candidate repository to the add-candidate and candidate profile view models. Each
 * call builds a new repository; nothing is cached.
 */
public final class ExecutorProvider {
    public static CandidateRepository provide() {
        return new CandidateRepository();
    }
}
