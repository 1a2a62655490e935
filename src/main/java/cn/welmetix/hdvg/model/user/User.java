package cn.welmetix.hdvg.model.user;

/**
 * The signed-in member as hdapi.user.get.info returns it; cached as JSON in the "userInfo"
 * preference. sex is the gender index as text ("0", "1"...), gender its label; birthday is in
 * seconds; distInfo is set only for members who applied to open a shop.
 */
public class User {
    private String userId;
    private String loginAccount;
    private String username;
    private String name;
    private String sex;
    private String gender;
    private long birthday;
    private String email;
    private String mobile;
    private String area;
    private String addr;
    private String logo;
    private String point;
    private String grade_name;
    private Distributor distInfo;
    private int waitPayCount;
    private int waitSendCount;
    private int waitReceiveCount;
    private int waitEvaluateCount;

    public String getUserId() {
        return userId;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getGender() {
        return gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getArea() {
        return area;
    }

    public String getAddr() {
        return addr;
    }

    public String getLogo() {
        return logo;
    }

    public String getPoint() {
        return point;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public Distributor getDistInfo() {
        return distInfo;
    }

    public int getWaitPayCount() {
        return waitPayCount;
    }

    public int getWaitSendCount() {
        return waitSendCount;
    }

    public int getWaitReceiveCount() {
        return waitReceiveCount;
    }

    public int getWaitEvaluateCount() {
        return waitEvaluateCount;
    }
}
