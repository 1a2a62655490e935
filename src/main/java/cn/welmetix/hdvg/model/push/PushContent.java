package cn.welmetix.hdvg.model.push;

/**
 * The JSON body of a push message. type picks the screen to open (7 orders, 8 messages).
 */
public class PushContent {
    private int type;

    public int getType() {
        return type;
    }
}
