/*
 * Serializable response payload whose items list is what TestFragment shows.
 */
package cn.welmetix.hdvg;

import cn.welmetix.hdvg.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class TestEntity extends BaseResponse<TestEntity> implements Serializable {
    public List<TestItem> items;
}
