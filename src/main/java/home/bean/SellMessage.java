/*
 * Holds one message: its ID, title, text, link, type, SKU number, read flag and display time.
 */
package home.bean;

import com.velritra.mjapp.utils.FormatCurrentData;

public class SellMessage {
	public int messageId; // 表示消息ID
	public String title; // 表示消息标题
	public String content; // 表示消息文本内容
	public String url;// 表示地址
	public int type;// 消息类型
	public String skuSn; // sku编号
	public boolean receiverRead; // 是否已读 TRUE已读 FALSE未读
	public String createDate; // 消息时间

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public int getMessageId() {
		return messageId;
	}

	public String getSkuSn() {
		return skuSn;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public boolean isReceiverRead() {
		return receiverRead;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(String createDate) {
		// Stores the result of FormatCurrentData.getTimeRange instead of the raw value, so
		// getCreateDate returns the converted string. Passing a value read back from getCreateDate
		// into this setter converts it a second time.
		this.createDate = FormatCurrentData.getTimeRange(createDate);
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setReceiverRead(boolean receiverRead) {
		this.receiverRead = receiverRead;
	}

	public void setSkuSn(String skuSn) {
		this.skuSn = skuSn;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
