package cn.welmetix.hdvg.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SearchResultHandler extends Handler {
    final SearchResultActivity activity;

    SearchResultHandler(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 restarts the search for the name in obj. Message 2 asks for the next page.
        switch (msg.what) {
            case 1:
                String categoryName = (String) msg.obj;
                activity.resetSearch(categoryName);
                activity.loadNormalSearch(1, false);
                activity.toolbar.setTitle(categoryName);
                break;
            case 2:
                // Next page requests do nothing while resetPage is set.
                if (!activity.resetPage) {
                    // The next page is one past the pager's current page, e.g. current 3 gives 4.
                    activity.page = activity.searchResult.getPager().getCurrentPage() + 1;
                    int totalPage = activity.searchResult.getPager().getTotalPages();
                    // A page past totalPage ends in the else branch, which shows the end text
                    // and hides the bar; while a load is already running the request is ignored.
                    if (activity.page <= totalPage) {
                        if (!activity.loading) activity.loadNormalSearch(activity.page, true);
                    } else {
                        activity.loadingText.setText("没有更多了...");
                        activity.loadingBar.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
}
