/*
 * Serializable holder for one brand row of the A-Z brand list, with public fields and getters;
 * parentName is the only field with a setter, so the grouping label can be set after the list is
 * built.
 */
package home.bean;

import java.io.Serializable;

/**
 * A-Z品牌列表的一个品牌；parentName只在每组第一个品牌上有值(该组的字母)
 */
public class BrandTypeProductInfo implements Serializable {

	public String id;//品牌ID
	public String name;//品牌名称
	public String parentName;//所在分组名

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getParentName() {
		return parentName;
	}
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
}
