package cn.welmetix.hdvg.model.search;

import cn.welmetix.hdvg.model.BaseResponse;
import cn.welmetix.hdvg.model.search.SearchNormalResultBean.BrandBean;
import cn.welmetix.hdvg.model.sort.SortTitlesBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds a search response: the result list, the total count as text, a category list wrapped in
 * BaseResponse, and the filter block read from the screen key. getProps and getBrand read through
 * screen and return null when it is absent. filterData has no SerializedName. The no-argument
 * setFilterData copies screen into it, so that call has to come after screen is filled.
 */
public class SearchBean{
	@SerializedName("catList")
	private BaseResponse<List<SortTitlesBean>> catList;
	private List<SearchNormalResultListBean> list;
	@SerializedName("screen")
	private FilterData screen;
	@SerializedName("total_found")
	private String totalFound;

	private FilterData filterData;

	/**
	 * Copies the reference, not the contents, so later edits to screen's fields also show through
	 * filterData. A later setScreen leaves filterData on the old object, and calling this before
	 * screen is set stores null.
	 */
	public void setFilterData(){
		this.filterData=this.screen;
	}

	public String getProps(){
		if(screen!=null){
			return screen.getProps();
		}
		return null;
	}

	public List<BrandBean> getBrand(){
		if(screen!=null){
			return screen.getBrand();
		}
		return null;
	}

	public List<SearchNormalResultListBean> getList() {
		return list;
	}

	public void setList(List<SearchNormalResultListBean> list) {
		this.list = list;
	}

	public String getTotalFound() {
		return totalFound;
	}

	public void setTotalFound(String totalFound) {
		this.totalFound = totalFound;
	}

	public FilterData getScreen() {
		return screen;
	}

	public void setScreen(FilterData screen) {
		this.screen = screen;
	}

	public BaseResponse<List<SortTitlesBean>> getCatList() {
		return catList;
	}

	public void setCatList(BaseResponse<List<SortTitlesBean>> catList) {
		this.catList = catList;
	}

	public FilterData getFilterData() {
		return filterData;
	}

	public void setFilterData(FilterData filterData) {
		this.filterData = filterData;
	}

	/**
	 * The filter block: a category id, props as a single string, and the brand list.
	 */
	public static class FilterData
	{
		@SerializedName("cat_id")
		private String catId;
		private String props;//规格
		private List<BrandBean> brand;

		public String getCatId()
		{
			return catId;
		}

		public void setCatId(String catId)
		{
			this.catId = catId;
		}

		public String getProps()
		{
			return props;
		}

		public void setProps(String props)
		{
			this.props = props;
		}

		public List<BrandBean> getBrand()
		{
			return brand;
		}

		public void setBrand(List<BrandBean> brand)
		{
			this.brand = brand;
		}
	}

}
