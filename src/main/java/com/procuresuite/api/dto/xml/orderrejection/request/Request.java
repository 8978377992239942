package com.procuresuite.api.dto.xml.orderrejection.request;

import com.procuresuite.api.dto.xml.SlipRequest;
import com.procuresuite.api.dto.xml.Value;

import javax.validation.Valid;
import javax.xml.bind.annotation.XmlElement;

/**
 * The {@code <Request>} of the order rejection API: the order it addresses and the rejection
 * reason.
 */
public class Request extends SlipRequest {

	@XmlElement(name = "RejectionReason")
	@Valid
	private Value rejectionReason;

	/**
	 * Returns the rejection reason.
	 *
	 * @return the rejection reason, or null when the element is absent
	 */
	public Value getRejectionReason() {
		return rejectionReason;
	}

}
