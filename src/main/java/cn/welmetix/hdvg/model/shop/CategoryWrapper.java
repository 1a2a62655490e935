package cn.welmetix.hdvg.model.shop;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.List;

/**
 * The shop's categories, plus the count of goods that have none.
 */
public class CategoryWrapper extends BaseResponse<CategoryWrapper> {
    private List<CategoryEntity> categoryList;
    private Other other;

    /**
     * Null when the key is absent.
     */
    public List<CategoryEntity> getCategoryList() {
        return categoryList;
    }

    public Other getOther() {
        return other;
    }

    /**
     * Goods not in any category (未分类).
     */
    public static class Other {
        private int otherCount;

        public int getOtherCount() {
            return otherCount;
        }
    }
}
