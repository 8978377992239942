package com.procuresuite.api.dto.xml.header;

import com.procuresuite.api.dto.xml.Value;

import javax.validation.Valid;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The {@code <Credential>} that a request logs in with.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Credential {

	@XmlElement(name = "CompanyCode")
	@Valid
	private Value companyCode;

	@XmlElement(name = "UserId")
	@Valid
	private Value userId;

	@XmlElement(name = "Password")
	@Valid
	private Value password;

	/**
	 * Returns the company code.
	 *
	 * @return the company code, or null when the element is absent
	 */
	public Value getCompanyCode() {
		return companyCode;
	}

	/**
	 * Returns the user id.
	 *
	 * @return the user id, or null when the element is absent
	 */
	public Value getUserId() {
		return userId;
	}

	/**
	 * Returns the password.
	 *
	 * @return the password, or null when the element is absent
	 */
	public Value getPassword() {
		return password;
	}

}
