/*
 * Wraps a SearchNormalResultBean with a Context so a filter list can be built from it. First-level
 * rows are brand, then one row per spec in the spec map's key order, then price. getLeverItem
 * gives each row's label and getLeverOneFilterString gives its selected values. Positions are
 * found by counting through the maps in iteration order on every call, so the brand and spec maps
 * must not change between calls that share a position. The selection checks read those maps by
 * position, and wrapClassMap separately flattens the class map to its second level.
 */
package cn.welmetix.hdvg.model.search;

import android.content.Context;

import java.util.HashMap;
import java.util.Set;

import cn.welmetix.hdvg.model.search.SearchNormalResultBean.ClassBean;
import cn.welmetix.hdvg.model.search.SearchNormalResultBean.SpecBean;
import cn.welmetix.hdvg.model.search.SearchNormalResultBean.SpecSubBean;
import tv.gallatia.hdvg.R;

/**
 * 筛选条件的数据包装类
 */

public class SearchNormalResultBeanDecorator {


    private Context mContext;
    private SearchNormalResultBean mSearchNormalResultBean;

    public SearchNormalResultBeanDecorator(SearchNormalResultBean searchNormalResultBean, Context context){
        this.mSearchNormalResultBean=searchNormalResultBean;
        this.mContext=context;
    }


    public SearchNormalResultBean getSearchNormalResultBean() {
        return mSearchNormalResultBean;
    }

    public void setSearchNormalResultBean(SearchNormalResultBean searchNormalResultBean){
        this.mSearchNormalResultBean=searchNormalResultBean;
    }

    /**
     * Counts only the brand row: 1 when the brand map has entries, 0 when it is null or empty, and
     * 0 without a bean.
     */
    public int getLeverOneCount(){

        if(mSearchNormalResultBean!=null){
            int size=0;
            if(!isHashMapEmptey(mSearchNormalResultBean.getAllBrandMap())){
                size++;
            }
            return size;
        }
        return 0;
    }


    /**
     * Takes a raw HashMap so any map type fits. Both null and size 0 count as empty.
     */
    private boolean isHashMapEmptey(HashMap hashMap){

        return hashMap==null||hashMap.size()==0;

    }


    /**
     * Maps a row position to its label. Example with a brand map, two spec keys, and maxPrice 100
     * above minPrice 0: position 0 is the brand string, 1 and 2 are the spec names, 3 is the price
     * string, and 4 or more gives null. Without a brand map, the spec rows start at 0. A brand map
     * that exists but is empty still takes position 0 here.
     */
    public Object getLeverItem(int position){
        Object obj=null;
        int count=0;
        if(mSearchNormalResultBean!=null){
            if(mSearchNormalResultBean.getAllBrandMap()!=null){
                if(position==0){
                    obj=mContext.getString(R.string.brand);
                    return obj;
                }else{
                    count++;
                }
            }

            if(mSearchNormalResultBean.getAllSpecMap()!=null){
                for(String str:mSearchNormalResultBean.getAllSpecMap().keySet()){
                    if(position==count){
                        obj=mSearchNormalResultBean.getAllSpecMap().get(str).getName();
                        return obj;
                    }else{
                        count++;
                    }
                }
            }

            // The price row appears only when maxPrice is positive and above minPrice. It can
            // match only the position straight after the last spec.
            if(mSearchNormalResultBean.getMaxPrice()>0&&mSearchNormalResultBean.getMaxPrice()>mSearchNormalResultBean.getMinPrice()){
                if(position==count){
                    return mContext.getString(R.string.product_price);
                }
            }


            return obj;
        }
        return null;
    }




    /**
     * Copies the set into an array of the same size, in the set's iteration order.
     */
    private String[] getKeys(Set<String> keys){
        String[] strings=new String[keys.size()];
        return keys.toArray(strings);
    }


    /**
     * Returns one row's selected values as comma-joined text, or an empty string when nothing in a
     * brand or spec row is selected. Position 0 with a brand map joins the selected brand names.
     * Other positions take the label from getLeverItem and join the selected values of the spec
     * whose key equals it. The price row gives the selected minimum and maximum joined by a
     * hyphen, and any other position gives null.
     */
    public String getLeverOneFilterString(int position){

        StringBuilder stringBuilder=new StringBuilder();


        if(mSearchNormalResultBean!=null){


            if(mSearchNormalResultBean.getAllBrandMap()!=null&&position==0){//品牌的选中值
                for(String str:mSearchNormalResultBean.getAllBrandMap().keySet()){
                    if(mSearchNormalResultBean.getAllBrandMap().get(str).isSelected()){
                       // Adds a comma only between entries, so the result never starts with a
                       // separator.
                       if(stringBuilder.length()!=0){
                           stringBuilder.append(",");
                       }
                        stringBuilder.append(mSearchNormalResultBean.getAllBrandMap().get(str).getBrandName());
                    }
                }
                return stringBuilder.toString();
            }

            // Spec rows start after the brand row, if there is one. count goes up once per spec
            // key passed, so if no key matches it ends on the price row's position.
            int count=mSearchNormalResultBean.getAllBrandMap()!=null?1:0;

            if(mSearchNormalResultBean.getAllSpecMap()!=null){
                String key=(String) getLeverItem(position);
                for(String str:mSearchNormalResultBean.getAllSpecMap().keySet()){//规格的选中值
                    if(key.equals(str)){
                        for( SpecSubBean bean:mSearchNormalResultBean.getAllSpecMap().get(str).getSpecValueList()){
                            if(bean.isSelected()){
                                if(stringBuilder.length()!=0){
                                    stringBuilder.append(",");
                                }
                                stringBuilder.append(bean.getName());
                            }
                        }
                        return stringBuilder.toString();
                    }
                    count++;
                }
            }

            // Uses the same rule as the price row in getLeverItem, but tests the selected bounds
            // instead of the available ones.
            if(position==count&&mSearchNormalResultBean.getSelectMaxPrice()>0&&mSearchNormalResultBean.getSelectMaxPrice()>mSearchNormalResultBean.getSelectMinPrice()){
                return mSearchNormalResultBean.getSelectMinPrice()+"-"+mSearchNormalResultBean.getSelectMaxPrice();
            }else{
                return null;
            }

        }


        return null;

    }


    /**
     * Walks the brand keys in map iteration order, the same order getLeverOneFilterString and
     * clearnBrandSelector use. A position past the end returns false. It reads the bean and brand
     * map without null checks.
     */
    public boolean isBrandSelected(int position){
        int currCount=0;

        for(String str:mSearchNormalResultBean.getAllBrandMap().keySet()){
            if(currCount==position){
                return mSearchNormalResultBean.getAllBrandMap().get(str).isSelected();
            }
            currCount++;
        }

        return false;
    }

    /**
     * Clears the selection on every brand in place. It does nothing when there is no bean or no
     * brand map.
     */
    public void clearnBrandSelector(){
        if(mSearchNormalResultBean!=null&&mSearchNormalResultBean.getAllBrandMap()!=null){
            for(String str:mSearchNormalResultBean.getAllBrandMap().keySet()){
                mSearchNormalResultBean.getAllBrandMap().get(str).setSelected(false);
            }
        }
    }


    /**
     * Does the same positional walk over the value list of the spec stored under specName in the
     * spec map.
     */
    public boolean isSpecSelected(String specName,int position){

        final SpecBean specBean=mSearchNormalResultBean.getAllSpecMap().get(specName);
        int currCount=0;

        for(SpecSubBean specSubBean:mSearchNormalResultBean.getAllSpecMap().get(specName).getSpecValueList()){
            if(currCount==position){
                return specSubBean.isSelected();
            }
            currCount++;
        }


        return false;
    }


    /**
     * Replaces the class map with a flat map of all second-level classes keyed by their own names,
     * dropping the first level. Example: top classes A, with subclasses x and y, and B, with z,
     * give a map of x, y and z. If two subclasses share a name, only the last one put in iteration
     * order remains.
     */
    public static void wrapClassMap(SearchNormalResultBean searchNormalResultBean){
        if(searchNormalResultBean!=null&&searchNormalResultBean.getAllClassMap()!=null){

            HashMap<String,ClassBean> classBeanHashMap=new HashMap<>();
            for(String key:searchNormalResultBean.getAllClassMap().keySet()){
                ClassBean currClassBean=searchNormalResultBean.getAllClassMap().get(key);

                for(String subKey:currClassBean.getSubClass().keySet()){
                    ClassBean classBean=currClassBean.getSubClass().get(subKey);
                    classBeanHashMap.put(classBean.getName(),classBean);
                }
            }

            searchNormalResultBean.setAllClassMap(classBeanHashMap);

        }
    }





}
