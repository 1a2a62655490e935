package cn.welmetix.hdvg.widget;

/**
 * Both callbacks receive an int index; implementors must provide both.
 */
public interface IndexListener {
    void onIndexChanged(int index);

    void onIndexScrolled(int index);
}
