/*
 * Serializable tag holding an ID, name, jump URL and jump type.
 */
package home.bean.main;

import java.io.Serializable;

public class HomeTagEntity implements Serializable{
	
	/**
	 * Fields use snake_case, and the accessors keep it (getLink_url), so all four values,
	 * link_type included, are Strings.
	 */
	public String id;//标签Id
	public String tag_name;//标签名称
	public String link_url;//跳转url
	public String link_type;//跳转类型
	
	public String getId() {
		return id;
	}
	public String getLink_type() {
		return link_type;
	}
	public String getLink_url() {
		return link_url;
	}
	public String getTag_name() {
		return tag_name;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLink_type(String link_type) {
		this.link_type = link_type;
	}
	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}
}
