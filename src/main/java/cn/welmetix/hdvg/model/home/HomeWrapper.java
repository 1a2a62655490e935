/*
 * Response wrapper that carries a list of HomeList modules and passes its own class as the type
 * argument of BaseResponse.
 */
package cn.welmetix.hdvg.model.home;

import cn.welmetix.hdvg.model.BaseResponse;

import java.util.List;

public class HomeWrapper extends BaseResponse<HomeWrapper> {
    private List<HomeList> modules;

    public List<HomeList> getModules() {
        return modules;
    }

    public void setModules(List<HomeList> modules) {
        this.modules = modules;
    }

}
