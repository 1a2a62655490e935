/*
 * Adds no fields or methods of its own and inherits everything from BaseResponse, which it extends
 * without a type argument.
 */
package cn.welmetix.hdvg.model.gift;

import cn.welmetix.hdvg.model.BaseResponse;

public class GiftListResponse extends BaseResponse {
}
