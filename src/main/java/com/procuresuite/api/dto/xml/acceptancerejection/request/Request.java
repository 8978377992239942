package com.procuresuite.api.dto.xml.acceptancerejection.request;

import com.procuresuite.api.dto.xml.SlipRequest;
import com.procuresuite.api.dto.xml.Value;

import javax.validation.Valid;
import javax.xml.bind.annotation.XmlElement;

/**
 * The {@code <Request>} of the inspection rejection API: the slip it addresses, with its delivery
 * key number, and the rejection reason.
 */
public class Request extends SlipRequest {

	@XmlElement(name = "DeliveryKeyNo")
	@Valid
	private Value deliveryKeyNo;

	@XmlElement(name = "RejectionReason")
	@Valid
	private Value rejectionReason;

	/**
	 * Returns the delivery key number.
	 *
	 * @return the delivery key number, or null when the element is absent
	 */
	public Value getDeliveryKeyNo() {
		return deliveryKeyNo;
	}

	/**
	 * Returns the rejection reason.
	 *
	 * @return the rejection reason, or null when the element is absent
	 */
	public Value getRejectionReason() {
		return rejectionReason;
	}

}
