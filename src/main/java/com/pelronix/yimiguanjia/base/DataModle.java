/*
 * Gson-mapped shape for one filter category returned by the goods filter request. Each category
 * has a name, a class id and its second-level options in filterData, and each option is an id and
 * name pair in ZData.
 */
package com.pelronix.yimiguanjia.base;

import java.util.List;

/**
 * 
 * 功能：应用内容实体类
 */
public class DataModle {


	private List<ZData> filterData; //二级条目
	private String filterName;
	private String filterClassId;

	public List<ZData> getFilterData() {
		return filterData;
	}

	public void setFilterData(List<ZData> filterData) {
		this.filterData = filterData;
	}

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public String getFilterClassId() {
		return filterClassId;
	}

	public void setFilterClassId(String filterClassId) {
		this.filterClassId = filterClassId;
	}
	/**
	 * Non-static inner class, so each ZData is tied to an enclosing DataModle; creating one in
	 * code needs an outer instance (outer.new ZData()).
	 */
	public class ZData{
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

	

}
