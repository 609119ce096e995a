/*
 * Serializable category or brand entry, passed whole through a Bundle under "firstCategory" and
 * filled from JSON by FragmentClassContent.
 */
package home.bean;

import java.io.Serializable;

/**
 * 
 * @ClassName: TypeInfo
 * @Description: 类型数据对象
 */
public class TypeInfo implements Serializable {

	/**
	 * An int that stays 0 when unset; callers append it to request URLs and to tracking strings.
	 */
	public int id;// ID
	public String name;// 名称
	public String logo;// 图标
	public String url;// 链接
	public String type;// 类型

	public int getId() {
		return id;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
