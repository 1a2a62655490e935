package cn.welmetix.hdvg.utils.response;

/**
 * Http callback for handling response codes.
 */
public abstract class ResultCallback {

    /**
     * This is a shared instance whose hooks both do nothing. Subclasses override only the hooks
     * they need.
     */
    public static ResultCallback DEFAULT_CALLBACK = new NoopResultCallback();

    /**
     * 处理Http重新登录
     */
    public void onReLogin() {
    }

    /**
     * 自定义请求错误处理
     */
    public void onFailure() {
    }

}
