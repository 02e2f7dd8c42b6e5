/*
 * Data holder for a notice, mapped by the Table annotation to the message table. It holds status,
 * type, title, content, sender and send time, all as text, and declares only setters.
 */
package com.pelronor.android.ui.notice.model;

import com.pelronor.core.db.annotation.Table;

import java.io.Serializable;

@Table(value="message")
public class NoticeMessage implements Serializable {

	private String status;

	private String type;
	
	private String title;
	
	private String content;
	
	private String sender;

	private String sendTime;
	
	public void setStatus(String status) {
        this.status = status;
    }

	public void setType(String type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	
	
}
