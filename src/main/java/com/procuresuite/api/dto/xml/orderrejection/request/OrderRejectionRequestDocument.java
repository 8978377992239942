package com.procuresuite.api.dto.xml.orderrejection.request;

import com.procuresuite.api.dto.xml.RequestDocument;

import javax.validation.Valid;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request document of the order rejection API: {@code <OrderRejectionRequest>}.
 */
@XmlRootElement(name = "OrderRejectionRequest")
public class OrderRejectionRequestDocument extends RequestDocument {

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
