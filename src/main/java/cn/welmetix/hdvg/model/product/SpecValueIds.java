package cn.welmetix.hdvg.model.product;

import java.io.Serializable;

/**
 * One chosen spec value: which spec and which of its values. Callers read and write the fields
 * directly. Passed in a Bundle as part of a list, so it is Serializable.
 */
public class SpecValueIds implements Serializable {
    public String spec_id;
    public String spec_value_id;
}
