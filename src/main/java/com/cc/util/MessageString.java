/*
 * Holds one avatar slot's saved status: the chosen row as a digit string, the message text and a
 * "0"/"1" custom-text flag. It is Serializable so CCStatusUtil can persist the whole list.
 */
package com.cc.util;

import java.io.Serializable;

public class MessageString implements Serializable {
	String index;
	String message;
	String customStatusEdit;
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getMessage() {
		return message;
	}
	public void setCustomStatusEdit(String customStatusEdit) {
		this.customStatusEdit = customStatusEdit;
	}
	//"0" corresponds to false; "1" corresponds to true;
	public String checkCustomStatusEdit() {
		return customStatusEdit;
	}
	public void setMessage(String message) {
		this.message = message;
	}
		
	public MessageString() {
		
	}
	public MessageString(String index, String mesg, String custom) {
		this.index = index;
		this.message = mesg;
		this.customStatusEdit = custom;
	}
}
