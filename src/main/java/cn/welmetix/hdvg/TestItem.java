package cn.welmetix.hdvg;

import java.io.Serializable;

/**
 * One entry of TestEntity.items, the grid that TestFragment shows. Serializable because the
 * entity travels in the fragment's arguments; its callers read no field of it.
 */
public class TestItem implements Serializable {
}
