package cn.welmetix.hdvg.model.shop;

/**
 * A category of the distributor's shop. The two leading tabs (home, all goods) are built locally
 * with id -1. check is the picker's selection state.
 */
public class CategoryEntity {
    private int categoryId;
    private String name;
    private int sort;      //排序
    private int proCount;  //分类下商品数
    private boolean check;

    public CategoryEntity(int categoryId, String name, int sort) {
        this.categoryId = categoryId;
        this.name = name;
        this.sort = sort;
    }

    public CategoryEntity(int categoryId, String name, int sort, int proCount) {
        this(categoryId, name, sort);
        this.proCount = proCount;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProCount() {
        return proCount;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
