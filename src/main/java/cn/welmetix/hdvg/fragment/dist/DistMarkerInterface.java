package cn.welmetix.hdvg.fragment.dist;

/**
 * The shelf screen's flags: each shelf list marks the other one for a reload after moving products.
 */
public interface DistMarkerInterface {
    void setUpShelfRefreshed(boolean upShelfRefreshed);

    boolean getDownShelfRefreshed();

    void setDownShelfRefreshed(boolean downShelfRefreshed);
}
