package com.procuresuite.api.dto.xml.header;

import javax.validation.Valid;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The {@code <Header>} of a request document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Header {

	@XmlElement(name = "Credential")
	@Valid
	private Credential credential;

	/**
	 * Returns the credential.
	 *
	 * @return the credential, or null when the element is absent
	 */
	public Credential getCredential() {
		return credential;
	}

}
