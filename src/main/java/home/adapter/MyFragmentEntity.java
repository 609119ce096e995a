/*
 * Holds one menu entry's icon resource, name, message count and tag value, which both my-fragment
 * adapters read; it is Serializable.
 */
package home.adapter;

import java.io.Serializable;

public class MyFragmentEntity implements Serializable {
	
	public int icon;
	public String name;
	/**
	 * Starts at zero, so an entry never given a count shows 0.
	 */
	public int messageNum = 0;
	public int tag;

	public int getIcon() {
		return icon;
	}

	public int getMessageNum() {
		return messageNum;
	}

	public String getName() {
		return name;
	}

	public int getTag() {
		return tag;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setMessageNum(int messageNum) {
		this.messageNum = messageNum;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}
}
