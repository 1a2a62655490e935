package cn.welmetix.hdvg.model.order;

/**
 * 支付宝支付参数：sign1 is the signed order string handed to the Alipay SDK.
 */
public class AlipayBean {
    private String sign1;

    public String getSign1() {
        return sign1;
    }
}
