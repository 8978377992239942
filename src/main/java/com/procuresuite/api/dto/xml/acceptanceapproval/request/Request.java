package com.procuresuite.api.dto.xml.acceptanceapproval.request;

import com.procuresuite.api.dto.xml.SlipRequest;
import com.procuresuite.api.dto.xml.Value;

import javax.validation.Valid;
import javax.xml.bind.annotation.XmlElement;

/**
 * The {@code <Request>} of the inspection approval API: the slip it addresses, with its delivery
 * key number.
 */
public class Request extends SlipRequest {

	@XmlElement(name = "DeliveryKeyNo")
	@Valid
	private Value deliveryKeyNo;

	/**
	 * Returns the delivery key number.
	 *
	 * @return the delivery key number, or null when the element is absent
	 */
	public Value getDeliveryKeyNo() {
		return deliveryKeyNo;
	}

}
