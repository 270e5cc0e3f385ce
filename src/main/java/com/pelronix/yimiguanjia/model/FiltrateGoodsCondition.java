/*
 * Plain data holder for one goods filter: id, name and data Strings, plus a nested id-and-name
 * pair type Zilei, each with getters and setters.
 */
package com.pelronix.yimiguanjia.model;

/**
 * 筛选商品条件
 */
public class FiltrateGoodsCondition {
    /**
     * 筛选id
     */
    private String filterClassId;
    /**
     * 筛选标签名称
     */
    private String filterName;
    /**
     * 筛选标签的数据
     */
    private String filterData;

    /**
     * 筛选标签下的子类数据
     */
    class Zilei {
        /**
         * Zilei is a non-static inner class, so each instance needs an enclosing
         * FiltrateGoodsCondition to be created.
         */
        private String filterDataId;
        private String filterDataName;

        public String getFilterDataId() {
            return filterDataId;
        }

        public void setFilterDataId(String filterDataId) {
            this.filterDataId = filterDataId;
        }

        public String getFilterDataName() {
            return filterDataName;
        }

        public void setFilterDataName(String filterDataName) {
            this.filterDataName = filterDataName;
        }
    }

    public String getFilterClassId() {
        return filterClassId;
    }

    public void setFilterClassId(String filterClassId) {
        this.filterClassId = filterClassId;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * filterData is a single String; any structure in it is left to the caller to parse.
     */
    public String getFilterData() {
        return filterData;
    }

    public void setFilterData(String filterData) {
        this.filterData = filterData;
    }
}
