/*
 * Lists a product's reviews in five tabs. onCreate requests the review list for the product id,
 * asking for page 1 with page size 1, signed through SignUtils under "hdapi.rate.list.get" and
 * tagged with this activity. The response goes to EvaluateLoadCallback, which is built with this
 * activity. collectCounts and setupTabs build five counts and five fragments in the same order.
 * Those lists then go into an EvaluateTabAdapter. onDestroy cancels the tagged request.
 */
package cn.welmetix.hdvg.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.welmetix.hdvg.adapter.EvaluateTabAdapter;
import cn.welmetix.hdvg.fragment.EvaluateProFrag;
import cn.welmetix.hdvg.model.evaluate.EvaluateListWrapper;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.gallatia.hdvg.R;

public class ProEvaluateActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private String getProId() {
        return getIntent().getStringExtra("proId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_evaluate_list);
        initViews(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initContent();
    }

    private void initContent() {
        setToolbarTitle(getString(R.string.pro_evaluate));
        // The request is asynchronous, while setupTabs needs tabLayout and viewPager. Those are
        // looked up by findViews right after this call returns.
        loadRateList(getProId());
        findViews();
    }

    private void findViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void loadRateList(String itemId) {
        Map<String, String> params = new HashMap<>();
        params.put("item_id", itemId);
        params.put("fields", "*");
        params.put("page_no", String.valueOf(1));
        params.put("page_size", String.valueOf(1));

        HttpManager.post().params(SignUtils.buildSignedParams(params, "hdapi.rate.list.get"))
                .tag(this)
                .build()
                .execute(new EvaluateLoadCallback(this));
    }

    void setupTabs(Integer[] evaluateCounts) {
        List<Fragment> fragmentList = new ArrayList<>();
        String[] tabNames = getResources().getStringArray(R.array.evaluate_type);
        // The index order must match collectCounts: all, good, neutral, bad, then the fragment
        // created with true.
        fragmentList.add(0, EvaluateProFrag.newInstance(getProId(), "", false));
        fragmentList.add(1, EvaluateProFrag.newInstance(getProId(), "good", false));
        fragmentList.add(2, EvaluateProFrag.newInstance(getProId(), "neutral", false));
        fragmentList.add(3, EvaluateProFrag.newInstance(getProId(), "bad", false));
        fragmentList.add(4, EvaluateProFrag.newInstance(getProId(), "", true));
        EvaluateTabAdapter adapter =
                new EvaluateTabAdapter(this, getSupportFragmentManager(), fragmentList, tabNames, evaluateCounts);
        viewPager.setAdapter(adapter);
        // setTabsFromPagerAdapter runs again after setupWithViewPager, building the tabs from the
        // adapter a second time.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    /**
     * The counts come back in tab order. getPicCount is last, matching the fifth fragment.
     */
    Integer[] collectCounts(EvaluateListWrapper wrapper) {
        List<Integer> numbers = new ArrayList<>();
        numbers.add(wrapper.getTotal_results());
        numbers.add(wrapper.getGoodCount());
        numbers.add(wrapper.getNeutralCount());
        numbers.add(wrapper.getBadCount());
        numbers.add(wrapper.getPicCount());
        return numbers.toArray(new Integer[numbers.size()]);
    }


    @Override
    protected void onDestroy() {
        HttpManager.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
