package user.bean;

import java.io.Serializable;

/**
 * 登录接口返回的用户信息
 */
public class UserInfos implements Serializable {

	public boolean login;//是否登录成功
	public String userId;
	public String nickname;
	public String headIcon;//头像
	public String mobile;

	public boolean isLogin() {
		return login;
	}
	public String getUserId() {
		return userId;
	}
	public String getNickname() {
		return nickname;
	}
	public String getHeadIcon() {
		return headIcon;
	}
	public String getMobile() {
		return mobile;
	}
}
