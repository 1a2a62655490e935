package cn.welmetix.hdvg.widget.sortbar;

/**
 * 排序监听器
 */
public interface OnTabClickListener {
    /**
     * @param status 排序的状态
     *               <p/>
     *               -1 初始状态
     *               1 价格正向排列
     *               2 价格逆向排列
     *               3 销量正向排列
     *               4 销量逆向排列
     *               5 分佣正向排列
     *               6 分佣逆向排列
     */
    void onTabClick(int status);
}
