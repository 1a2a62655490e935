/*
 * Redraws every row of a DistProOnSellAdapter when run; moveItem posts it 300 ms after a drag
 * move.
 */
package cn.welmetix.hdvg.adapter.shop;

/**
 * <p>移动拖拽商品 - Runnable</p>
 */
class NotifyDataChangedRunnable implements Runnable {

    final DistProOnSellAdapter adapter;

    NotifyDataChangedRunnable(DistProOnSellAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
