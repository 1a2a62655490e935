package cn.welmetix.hdvg.widget;

/**
 * Both callbacks receive an int index: onIndexSelected when a button is clicked, onIndexChanged
 * when a button becomes the checked one.
 */
public interface IndexListener {
    void onIndexChanged(int index);

    void onIndexSelected(int index);
}
