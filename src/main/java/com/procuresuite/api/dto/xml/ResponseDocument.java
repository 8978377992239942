package com.procuresuite.api.dto.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * What every response document holds: the {@code <Status>} code and the {@code <Message>}.
 */
@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class ResponseDocument {

	@XmlElement(name = "Status")
	private int status;

	@XmlElement(name = "Message")
	private String message;

	/**
	 * Sets the status code.
	 *
	 * @param status the status code
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Sets the message.
	 *
	 * @param message the message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

}
