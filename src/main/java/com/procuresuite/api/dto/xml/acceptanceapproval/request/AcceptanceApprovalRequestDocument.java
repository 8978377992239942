package com.procuresuite.api.dto.xml.acceptanceapproval.request;

import com.procuresuite.api.dto.xml.RequestDocument;

import javax.validation.Valid;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request document of the inspection approval API: {@code <AcceptanceApprovalRequest>}.
 */
@XmlRootElement(name = "AcceptanceApprovalRequest")
public class AcceptanceApprovalRequestDocument extends RequestDocument {

	@XmlElement(name = "Request")
	@Valid
	private Request request;

	/**
	 * Returns the request.
	 *
	 * @return the request, or null when the element is absent
	 */
	public Request getRequest() {
		return request;
	}

}
