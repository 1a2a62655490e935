/*
 * Regions nest through childs, so province, city and district all use this one type, each level
 * holding the next.
 */
package cn.welmetix.hdvg.model.address;

import java.util.List;

/**
 * 地区：一个省、市或区及其下级地区
 */
public class ProvinceEntity {
    private String id;
    private String value;
    private List<ProvinceEntity> childs;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public List<ProvinceEntity> getChilds() {
        return childs;
    }
}
