/*
 * A final BaseResponse subclass that adds no members and cannot be extended further.
 */
package app.response.wrapper;

import com.obrano.wand.supplier.common.model.BaseResponse;

public final class DefaultResponse extends BaseResponse { }
