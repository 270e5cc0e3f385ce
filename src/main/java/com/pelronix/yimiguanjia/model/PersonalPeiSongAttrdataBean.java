/*
 * Holds an attribute class name and attribute data name pair.
 */
package com.pelronix.yimiguanjia.model;

public class PersonalPeiSongAttrdataBean {
    private String attrClassName;
    private String attrDataName;

    public String getAttrClassName() {
        return attrClassName;
    }

    public void setAttrClassName(String attrClassName) {
        // The class name is trimmed on the way in, so a null argument throws NullPointerException.
        this.attrClassName = attrClassName.trim();
    }

    public String getAttrDataName() {
        return attrDataName;
    }

    public void setAttrDataName(String attrDataName) {
        this.attrDataName = attrDataName;
    }
}
