/*
 * Runs product searches and turns their results into the structures a search screen reads.
 * searchNormal fills and signs the request parameters and sends them with the SearchResultActivity
 * tag, which cancelSearch cancels; a SearchResponseCallback built with this presenter receives the
 * reply. handleSearchResponse converts a successful reply into a SearchNormalResultBean holding
 * brand and category lookup maps and a pager. It then posts that bean, with the scroll flag, on
 * EventBus under the given event, using one shared Gson instance for the conversions.
 */
package cn.welmetix.hdvg.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.search.SearchBean;
import cn.welmetix.hdvg.model.search.SearchNormalPagerBean;
import cn.welmetix.hdvg.model.search.SearchNormalResultBean;
import cn.welmetix.hdvg.model.sort.SortLeaveSecondBean;
import cn.welmetix.hdvg.model.sort.SortLeaveThirdBean;
import cn.welmetix.hdvg.model.sort.SortTitlesBean;
import cn.welmetix.hdvg.utils.filter.FilterItem;
import cn.welmetix.hdvg.utils.SignUtils;
import cn.welmetix.hdvg.utils.okhttp.HttpManager;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class SearchPresenter extends BaseManager {

    Context context;
    private Gson gson;

    public SearchPresenter(Context context) {
        this.context = context;
        gson = new Gson();
    }

    /**
     * 普通搜索商品
     */
    public void searchNormal(Map<String, String> params, String sort, int currentPage, List<FilterItem> items, final boolean isScorll) {
        // The caller's map is filled in place, so entries left from an earlier call stay unless
        // overwritten here.
        params.put("fields", "item_id,title,image_default_id,price,promotion");
        if (sort != null && !TextUtils.isEmpty(sort)) {
            params.put("orderBy", sort);
        }
        // This page size of 20 must match the 20 used to compute total pages in
        // handleSearchResponse.
        params.put("page_size", "20");
        params.put("page_no", String.valueOf(currentPage));
        // Filter items are written last, so one whose key matches a field above, such as orderBy,
        // replaces it; each value is sent through String.valueOf.
        if (items != null) {
            for (int i = 0; i < items.size(); i++)
                params.put(items.get(i).getKey(), String.valueOf(items.get(i).getValue()));
        }

        Map<String, String> params1 = SignUtils.buildSignedParams(params, "hdapi.item.search");
        Log.e("SearchPresenter", "getNormalSearchList==currentPage==>" + currentPage + "----params-----" + new Gson().toJson(params1));

        HttpManager.newRequest().url("https://www.videomall.example/api").params(params1).tag("SearchResultActivity").build()
                .execute(new SearchResponseCallback(this, isScorll));
    }

    /**
     * Does nothing unless the response reports success, so on failure no event is posted under the
     * given tag.
     */
    final void handleSearchResponse(BaseResponse response, String event, boolean isScroall) {
        SearchBean bean;
        // 普通搜索
        SearchNormalResultBean normalBean = null;
        Map<String, Object> data = new HashMap<String, Object>();
        if (response.isSuccess()) {
            if (response != null) {

                // getData() is untyped here, so it is serialized back to JSON and re-parsed as a
                // SearchBean.
                bean = gson.fromJson(gson.toJson(response.getData()), SearchBean.class);
                bean.setFilterData();
                normalBean = new SearchNormalResultBean();
                {
                    if (bean.getProps() != null) {
                        normalBean.setAllBrandList(bean.getScreen().getBrand());
                        normalBean.setAllSpecMap(new HashMap<String, SearchNormalResultBean.SpecBean>());
                        for (SearchNormalResultBean.SpecBean specBean : normalBean.getAllSpecList()) {
                            specBean.getSpecValueList();
                            normalBean.getAllSpecMap().put(specBean.getName(), specBean);
                        }
                    }
                    // Brands are indexed by name; if two share a name, the later one replaces the
                    // earlier in the map.
                    if (bean.getBrand() != null) {
                        normalBean.setAllBrandList(bean.getBrand());
                        normalBean.setAllBrandMap(new HashMap<String, SearchNormalResultBean.BrandBean>());
                        for (SearchNormalResultBean.BrandBean brandBean : normalBean.getAllBrandList()) {
                            normalBean.getAllBrandMap().put(brandBean.getBrandName(), brandBean);
                        }
                    }

                    // Builds a three-level category tree. Each top-level ClassBean maps
                    // second-level names to ClassBeans, which in turn map third-level names to
                    // leaf ClassBeans, and each ClassBean carries its id and name.
                    if (bean.getCatList() != null) {
                        // 搜索分类列表
                        HashMap<String, SearchNormalResultBean.ClassBean> normalClassesMap = new HashMap<String, SearchNormalResultBean.ClassBean>();
                        List<SortTitlesBean> titlesBeen = (List<SortTitlesBean>) (List) bean.getCatList().getData();
                        for (SortTitlesBean sortTitlesBean : titlesBeen) {
                            HashMap<String, SearchNormalResultBean.ClassBean> subClassMap = new HashMap<String, SearchNormalResultBean.ClassBean>();
                            SearchNormalResultBean.ClassBean subClassBean = new SearchNormalResultBean.ClassBean();

                            // levelOrderStr is loosely typed, so the Gson round trip with the type
                            // from SortLeaveSecondListType re-reads it as a typed list.
                            List<SortLeaveSecondBean> sortLeaveSecondBeans = gson.fromJson(gson.toJson(sortTitlesBean.getLevelOrderStr()), new SortLeaveSecondListType(this).getType());
                            // A top-level entry with no second-level list is dropped and never
                            // reaches the map.
                            if (sortLeaveSecondBeans == null)
                                continue;
                            for (SortLeaveSecondBean secondBean : sortLeaveSecondBeans) {
                                SearchNormalResultBean.ClassBean subClass = new SearchNormalResultBean.ClassBean();
                                HashMap<String, SearchNormalResultBean.ClassBean> subClassMap2 = new HashMap<String, SearchNormalResultBean.ClassBean>();


                                List<SortLeaveThirdBean> sortLeaveThirdBeans = gson.fromJson(gson.toJson(secondBean.levelOrderStr), new SortLeaveThirdListType(this).getType());
                                // When third-level data is missing, the second-level class is
                                // still kept, with an empty sub-class map.
                                if (sortLeaveThirdBeans != null) {
                                    for (SortLeaveThirdBean thirdBean : sortLeaveThirdBeans) {
                                        SearchNormalResultBean.ClassBean subClass2 = new SearchNormalResultBean.ClassBean();
                                        subClass2.setName(thirdBean.getClassName());
                                        subClass2.setId(thirdBean.getClassId());
                                        subClassMap2.put(subClass2.getName(), subClass2);
                                    }

                                } else {
                                    Log.e("sortLeaveSecondBeans==>", gson.toJson(sortLeaveSecondBeans));
                                }

                                subClass.setId(secondBean.catId);
                                subClass.setName(secondBean.catName);
                                subClass.setSubClass(subClassMap2);
                                subClassMap.put(subClass.getName(), subClass);
                            }
                            subClassBean.setSubClass(subClassMap);
                            subClassBean.setName(sortTitlesBean.getPreParentClassName());
                            subClassBean.setId(sortTitlesBean.getPreParentClassId());
                            // Top-level classes are keyed by parent class name, so duplicate names
                            // keep only the last one.
                            normalClassesMap.put(subClassBean.getName(), subClassBean);
                        }
                        normalBean.setAllClassMap(normalClassesMap);
                    }
                    normalBean.setPager(new SearchNormalPagerBean());
                    normalBean.getPager().setBeanList(bean.getList());
                    normalBean.getPager().setPageSize(20);
                    // totalFound is an item count parsed as a float and truncated, so a value like
                    // "45.0" is accepted, and null counts as 0. It is then rounded up to whole
                    // pages of 20: 45 gives 45/20+1 = 3, 40 gives exactly 2, and 0 gives 0.
                    int totalPages = (int) Float.parseFloat(bean.getTotalFound() == null ? "0" : bean.getTotalFound());
                    if (totalPages % 20 == 0)
                        totalPages /= 20;
                    else totalPages = (totalPages / 20) + 1;
                    normalBean.getPager().setTotalPages(totalPages);
                }
                // Subscribers read the result and the caller's scroll flag under these two keys.
                data.put("searchNormalResultBean", normalBean);

                data.put("isScorll", isScroall);

            } else {
                // no more data
                EventBus.getDefault().post("", "onSearchNomoreResponse");

            }
            EventBus.getDefault().post(data, event);
        }

    }


    /**
     * Must use the same tag string as searchNormal, or in-flight searches are not cancelled.
     */
    public void cancelSearch() {
        HttpManager.getInstance().cancelTag("SearchResultActivity");
    }
}
