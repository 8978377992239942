package com.procuresuite.api.dto.xml;

import javax.validation.constraints.NotEmpty;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The text of one element of a request document. An element that is present must not be empty.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Value {

	@XmlValue
	@NotEmpty
	private String value;

	/**
	 * Returns the text of the element.
	 *
	 * @return the text
	 */
	public String getValue() {
		return value;
	}

}
