/*
 * Holds shared formatting and request-code constants: the money DecimalFormat from TextUtils and
 * three Integer request codes.
 */
package com.obrano.wand.common.ui;

import com.obrano.wand.common.utils.TextUtils;

import java.text.DecimalFormat;

public class FormatConstants {
    public static final DecimalFormat decimalFormat = TextUtils.MONEY_FORMAT;

    public interface RequestCodes {
        Integer PRIMARY_CODE = 501;
        Integer SECONDARY_CODE = 3606;
        Integer TERTIARY_CODE = 3607;
    }
}
