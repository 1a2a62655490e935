/*
 * Collects a normal search's result page together with its filter data. Brands, specs and a nested
 * class tree are each kept in a HashMap keyed by name, alongside price values and two chosen-class
 * indexes. Selection state lives on the beans themselves through their isSelected flags, so filter
 * code can change it in place. getBrandList and getClassList copy the map keys into fresh lists
 * whose order follows HashMap iteration, which is not guaranteed.
 */
package cn.welmetix.hdvg.model.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 普通搜索结果：分页商品和筛选条件（品牌、规格、分类、价格）。SearchPresenter builds it from the
 * answer; the maps are keyed by name. Passed to the filter fragments in a Bundle, so it is
 * Serializable.
 */
public class SearchNormalResultBean implements Serializable {
    /**
     * Not initialised here, so it is null until setPager is called.
     */
    private SearchNormalPagerBean pager;
    /**
     * Brands in list form. This list and allBrandMap are set separately, and nothing in the class
     * keeps the two in step.
     */
    private List<BrandBean> allBrandList;
    private HashMap<String, BrandBean> allBrandMap;
    /**
     * Starts empty and nothing fills it, so the spec map stays as set.
     */
    private List<SpecBean> allSpecList = new ArrayList<>();
    /**
     * Spec lookup by name. Unlike allSpecList, this can be null until setAllSpecMap is called.
     */
    private HashMap<String, SpecBean> allSpecMap;
    /**
     * Top-level classes keyed by name; each ClassBean nests its lower levels in subClass.
     */
    private HashMap<String, ClassBean> allClassMap;
    /**
     * Both indexes default to 0 before any setter call, which differs from the -1 that clears a
     * choice.
     */
    private int selectedClass2;
    private int selectedClass3;
    /**
     * No setter exists for these four prices, so each reads 0.0 until the field is filled some
     * other way.
     */
    private double minPrice;
    private double maxPrice;
    private double selectMinPrice;
    private double selectMaxPrice;

    public SearchNormalPagerBean getPager() {
        return pager;
    }

    public void setPager(SearchNormalPagerBean pager) {
        this.pager = pager;
    }

    public List<BrandBean> getAllBrandList() {
        return allBrandList;
    }

    public void setAllBrandList(List<BrandBean> allBrandList) {
        this.allBrandList = allBrandList;
    }

    public HashMap<String, BrandBean> getAllBrandMap() {
        return allBrandMap;
    }

    public void setAllBrandMap(HashMap<String, BrandBean> allBrandMap) {
        this.allBrandMap = allBrandMap;
    }

    public List<SpecBean> getAllSpecList() {
        return allSpecList;
    }

    public HashMap<String, SpecBean> getAllSpecMap() {
        return allSpecMap;
    }

    public void setAllSpecMap(HashMap<String, SpecBean> allSpecMap) {
        this.allSpecMap = allSpecMap;
    }

    public HashMap<String, ClassBean> getAllClassMap() {
        return allClassMap;
    }

    public void setAllClassMap(HashMap<String, ClassBean> allClassMap) {
        this.allClassMap = allClassMap;
    }

    /**
     * The brand names, the keys of the brand map; empty when there is no map.
     */
    public List<String> getBrandList() {
        // Builds a new ArrayList on every call, so callers can change the result without touching
        // the map. For example, a map with keys A and B gives a two-element list in HashMap order.
        return allBrandMap == null ? new ArrayList<String>() : new ArrayList<>(allBrandMap.keySet());
    }

    /**
     * The class names, the keys of the class map; empty when there is no map.
     */
    public List<String> getClassList() {
        // Copies keys the same way as getBrandList, but only the top-level class names, not those
        // inside subClass.
        return allClassMap == null ? new ArrayList<String>() : new ArrayList<>(allClassMap.keySet());
    }

    /**
     * -1 clears the chosen second-level class.
     */
    public void setSelectedClass2(int selectedClass2) {
        this.selectedClass2 = selectedClass2;
    }

    public void setSelectedClass3(int selectedClass3) {
        this.selectedClass3 = selectedClass3;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getSelectMinPrice() {
        return selectMinPrice;
    }

    public double getSelectMaxPrice() {
        return selectMaxPrice;
    }

    /**
     * 品牌, read from the answer's screen.brand list; brand_id is also the filter's key.
     */
    public static class BrandBean implements Serializable {
        /**
         * Gson maps the brand_id and brand_name keys onto these camelCase fields.
         */
        @SerializedName("brand_id")
        private String brandId;
        @SerializedName("brand_name")
        private String brandName;
        /**
         * False by default; only setSelected changes it.
         */
        private boolean isSelected;

        public String getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * 规格及其可选值
     */
    public static class SpecBean implements Serializable {
        private String id;
        private String name;
        /**
         * Values of this spec. Each SpecSubBean carries its own selection flag, which stays false
         * until setSelected(true).
         */
        private List<SpecSubBean> specValueList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SpecSubBean> getSpecValueList() {
            return specValueList;
        }
    }

    /**
     * 规格值
     */
    public static class SpecSubBean implements Serializable {
        private String id;
        private String name;
        private boolean isSelected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * 分类, with its lower-level classes keyed by name.
     */
    public static class ClassBean implements Serializable {
        private String id;
        private String name;
        /**
         * A recursive map with the same shape as allClassMap one level down; it is null until
         * setSubClass is called.
         */
        private HashMap<String, ClassBean> subClass;

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public HashMap<String, ClassBean> getSubClass() {
            return subClass;
        }

        public void setSubClass(HashMap<String, ClassBean> subClass) {
            this.subClass = subClass;
        }
    }
}
