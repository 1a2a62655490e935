/*
 * Runnable that calls notifyDataSetChanged on its OnSellAdapter; moveShelf posts it with a 300 ms
 * delay.
 */
package cn.welmetix.hdvg.adapter.shop;

class NotifyRunnable implements Runnable {

    final OnSellAdapter adapter;

    NotifyRunnable(OnSellAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
