package cn.welmetix.hdvg.fragment.dist;

/**
 * Declares no members and only marks the types that implement it.
 */
public interface DistMarkerInterface {
}
