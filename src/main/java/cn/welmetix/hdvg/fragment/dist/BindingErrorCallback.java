/*
 * Reports a failed bank binding by the stored error code. 1108 and 1109 set the message as an
 * inline error on the ID or real name field. 1107 shows a fixed toast asking for a correct card
 * number. Any other code, 1106 and 1110 included, toasts the server message.
 */
package cn.welmetix.hdvg.fragment.dist;

import cn.welmetix.hdvg.utils.ToastUtils;
import cn.welmetix.hdvg.utils.response.ResultCallback;

class BindingErrorCallback extends ResultCallback {
    final DistBankBindingFrag fragment;
    final int errorCode;
    final String message;

    BindingErrorCallback(DistBankBindingFrag f, int eCode, String msg) {
        fragment = f;
        errorCode = eCode;
        message = msg;
    }

    @Override
    public void onFailure() {
        switch (errorCode) {
            case 1106:
                ToastUtils.showShort(message);
                break;
            case 1107:
                ToastUtils.showShort("请输入正确的银行卡号!");
                break;
            case 1108:
                fragment.cidEdit.setError(message);
                break;
            case 1109:
                fragment.realNameEdit.setError(message);
                break;
            case 1110:
                ToastUtils.showShort(message);
                break;
            default:
                ToastUtils.showShort(message);
                break;
        }
    }

}
