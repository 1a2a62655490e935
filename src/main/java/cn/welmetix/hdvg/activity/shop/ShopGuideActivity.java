/*
 * Shows guide articles in an expandable list filled by a signed HTTP request, and opens a tapped
 * article's URL as a web page titled with the article's title. The list starts with an adapter
 * holding no data and no group arrows. Group taps go to a GuideGroupClickListener and child taps
 * to this activity. The request's results go to a GuideDataCallback that holds this activity, and
 * expandAllGroups opens as many groups as the adapter's data holds.
 */
package cn.welmetix.hdvg.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import cn.welmetix.hdvg.activity.BaseActivity;
import cn.welmetix.hdvg.adapter.shop.GuideAdapter;
import cn.welmetix.hdvg.model.shop.GuideGroupBean;
import cn.welmetix.hdvg.utils.IntentUtils;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.util.Map;

import tv.gallatia.hdvg.R;

/**
 * 指南
 */
public class ShopGuideActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    private ExpandableListView guideList;
    /**
     * Package-visible and created with null data, which is why expandAllGroups checks getData()
     * for null before counting groups.
     */
    GuideAdapter guideAdapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ShopGuideActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_guide_view);
        setToolbarTitle("指南");
        initViews(savedInstanceState);
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        setToolbarTitle("指南");
        setupGuideList();
        loadGuides();
    }

    private void setupGuideList() {
        guideList = (ExpandableListView) findViewById(R.id.shop_guide_list);
        guideAdapter = new GuideAdapter(null, this);
        guideList.setAdapter(guideAdapter);
        guideList.setGroupIndicator(null);
        guideList.setOnGroupClickListener(new GuideGroupClickListener(this));
        guideList.setOnChildClickListener(this);
    }

    private void loadGuides() {
        // The request sends only the signed parameters built for the hdapi.content.get.guide
        // method.
        Map<String, String> params = SignUtils.createSignedParams("hdapi.content.get.guide");
        HttpManager.newRequest().params(params).tag("shopGuide").build().execute(new GuideDataCallback(this));
    }

    @Override public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The cast assumes every child the adapter returns is an ArticleListBean; a different type
        // would throw ClassCastException here.
        GuideGroupBean.DataBean.ChildrenBean.ArticleListBean guide = (GuideGroupBean.DataBean.ChildrenBean.ArticleListBean) guideAdapter.getChild(groupPosition, childPosition);
        String url = guide.getUrl();
        IntentUtils.openWebPage(ShopGuideActivity.this, url, guide.getTitle());
        // Returning false reports the click as not consumed, even though the web page has already
        // been opened.
        return false;
    }

    final void expandAllGroups() {
        GuideGroupBean.DataBean data = guideAdapter.getData();
        if (data != null) {
            // The group count is the size of the data's children list, so three children expand
            // groups 0, 1 and 2.
            int groupCount = data.getChildren().size();
            for (int i = 0; i < groupCount; i++) {
                guideList.expandGroup(i);
            }
        }
    }
}
