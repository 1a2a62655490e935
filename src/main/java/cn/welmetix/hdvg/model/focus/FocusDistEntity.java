package cn.welmetix.hdvg.model.focus;

/**
 * One followed distributor shop. distId opens the shop preview; userId goes with it to
 * hdapi.user.dpcollect.del.
 */
public class FocusDistEntity {
    private String distId;
    private String userId;
    private String imgUrl;  //店铺头像
    private String name;    //店铺名

    public String getDistId() {
        return distId == null ? "" : distId;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }
}
