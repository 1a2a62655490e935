package cn.welmetix.hdvg.model;

/**
 * The envelope of every API answer: whether the call succeeded, a message code and text for the
 * failure cases that ErrorHandler.handleResponseCode sorts (1001 to 1004), and the payload.
 */
public class BaseResponse<T> {
    private boolean success;
    private int messagecode;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public int getMessagecode() {
        return messagecode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
