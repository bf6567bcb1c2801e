package app.candidate.requests

/** Builds a candidate's page from the data loaded for it. */
class CandidatePageAssembler {
    /** What was loaded for one candidate; CandidateSession keys these by id. */
    class CandidateRawData
}
