/*
 * Plain holder for a brand's ID, name and logo; the accessors drop the "brand" prefix, so getId
 * reads brandId.
 */
package home.bean;

/**
 * 
 * @ClassName: BrandInfo
 * @Description: 名称数据对象
 */
public class BrandInfo {

	public String brandId;// ID
	public String brandName;// 品牌名称
	public String brandLogo;// 品牌图标

	/**
	 * Getters and setters are named id, logo and name, not after the fields they touch.
	 */
	public String getId() {
		return brandId;
	}

	public void setId(String id) {
		this.brandId = id;
	}

	public String getLogo() {
		return brandLogo;
	}

	public void setLogo(String logo) {
		this.brandLogo = logo;
	}

	public String getName() {
		return brandName;
	}

	public void setName(String name) {
		this.brandName = name;
	}
}
