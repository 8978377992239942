package com.procuresuite.api.dto.xml;

import com.procuresuite.api.dto.xml.header.Header;

import javax.validation.Valid;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * What every request document holds: the {@code <Header>} with the credential to log in with.
 */
@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class RequestDocument {

	@XmlElement(name = "Header")
	@Valid
	private Header header;

	/**
	 * Returns the header.
	 *
	 * @return the header, or null when the document has none
	 */
	public Header getHeader() {
		return header;
	}

}
