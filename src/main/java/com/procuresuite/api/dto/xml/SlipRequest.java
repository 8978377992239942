package com.procuresuite.api.dto.xml;

import javax.validation.Valid;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * What every {@code <Request>} holds: the sequence number and the last-updated timestamp of the
 * slip it addresses.
 */
@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class SlipRequest {

	@XmlElement(name = "SequenceNo")
	@Valid
	private Value sequenceNo;

	@XmlElement(name = "LastUpdatedTimestamp")
	@Valid
	private Value lastUpdatedTimestamp;

	/**
	 * Returns the sequence number.
	 *
	 * @return the sequence number, or null when the element is absent
	 */
	public Value getSequenceNo() {
		return sequenceNo;
	}

	/**
	 * Returns the last-updated timestamp.
	 *
	 * @return the last-updated timestamp, or null when the element is absent
	 */
	public Value getLastUpdatedTimestamp() {
		return lastUpdatedTimestamp;
	}

}
