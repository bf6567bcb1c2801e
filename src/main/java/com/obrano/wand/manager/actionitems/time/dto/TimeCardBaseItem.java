/*
 * Status helpers shared by every time card item, mapping status text to an int code and back: 0
 * Pending, 1 Approved, 2 Rejected.
 */
package com.obrano.wand.manager.actionitems.time.dto;

import com.obrano.wand.manager.actionitems.dto.TimeCardActionItem;

public class TimeCardBaseItem extends TimeCardActionItem {


    public interface Status {

    }

    public interface TimeCardStatus {

    }

    /**
     * Matching ignores case, and any other text gives 2, so "Foo" goes to 2 and back to
     * "Rejected"; a null status throws NullPointerException.
     */
    public static int statusToCode(String status) {
        if (status.equalsIgnoreCase("Pending")) {
            return 0;
        } else if (status.equalsIgnoreCase("Approved")) {
            return 1;
        } else
            return 2;
    }

    /**
     * Codes outside 0 to 2 keep the initial "Pending".
     */
    public static String codeToStatus(int code) {
        String status = "Pending";
        switch (code) {
            case 0:
                status = "Pending";
                break;
            case 1:
                status = "Approved";
                break;
            case 2:
                status = "Rejected";
                break;
        }
        return status;
    }
}
