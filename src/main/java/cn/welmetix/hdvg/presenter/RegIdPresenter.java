/*
 * Eagerly created singleton that sends a registration id to the server as a signed hdapi.saveRegId
 * request.
 */
package cn.welmetix.hdvg.presenter;

import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;
import cn.welmetix.hdvg.utils.okhttp.callback.RequestCallback;

import java.util.HashMap;
import java.util.Map;

public class RegIdPresenter extends BaseManager{

    private RegIdPresenter(){}

    private static RegIdPresenter instance = new RegIdPresenter();

    public static RegIdPresenter getInstance(){
        return instance;
    }

    public void saveRegId(String regId, Object tag, RequestCallback responseCallback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("regId",regId);
        // A null responseCallback falls back to a RegIdCallback, which only reports errors; the
        // tag is passed through so the request can be cancelled by it.
        HttpManager.newRequest().params(SignUtils.buildSignedParams(params, "hdapi.saveRegId")).tag(tag).build()
                .execute(responseCallback == null ? new RegIdCallback(this):responseCallback);
    }


}
