package app.role;

/**
 * The role whose push screen shows a push message, by the message's "type" (what
 * FCMListenerService hands PushNotificationIntentResolver): 1 manager, 2 worker, 3 global (the
 * program office's messages to every user), 4 supplier; 0 for a type no screen shows. The types
 * are the ones each role's push screen handles.
 */
public final class RoleTypes {

    private RoleTypes() {
    }

    public static int getRoleType(String type) {
        switch (type == null ? "" : type) {
            case "TIMECARDS":
            case "ENG_START":
            case "ENG_END":
            case "PROPOSE_TIME":
            case "INTERVIEW":
            case "REQ_INTERVIEW":
            case "CAN_INTERVIEW":
                return 1;
            case "TIME_REJECTED":
            case "TIME_CARD_APPROVED":
            case "OUTSTANDING_TIMECARDS":
            case "NEW_TN_JOB":
            case "EXP_REJECTED":
            case "REJECT_EXPENSE":
                return 2;
            case "PROG NOTIFY":
                return 3;
            case "NEW_INTERVIEW":
            case "CONFIRM_INTERVIEW":
            case "CANCEL_INTERVIEW":
            case "UPDATE_INTERVIEW":
            case "CANDIDATE_REJECT":
            case "NEW_REQUEST":
            case "CANDIDATE_HIRE":
            case "NEW_EXPENSE":
            case "OPT_IN":
            case "MILESTONE_DUE":
                return 4;
            default:
                return 0;
        }
    }
}
