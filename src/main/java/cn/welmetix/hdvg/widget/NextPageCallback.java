package cn.welmetix.hdvg.widget;

/**
 * Told by DragLayout each time the second page has been dragged fully into view.
 */
public interface NextPageCallback {
    void onNextPage();
}
