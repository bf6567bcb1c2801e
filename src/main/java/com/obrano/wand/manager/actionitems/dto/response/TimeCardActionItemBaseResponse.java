/*
 * Common base for the time card approve and reject replies, adding only an empty StatusCode
 * interface.
 */
package com.obrano.wand.manager.actionitems.dto.response;

import com.obrano.wand.supplier.common.model.BaseResponse;

public class TimeCardActionItemBaseResponse extends BaseResponse {
    public interface StatusCode {
    }
}
