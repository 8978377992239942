package com.procuresuite.api.dto.xml.acceptancerejection.response;

import com.procuresuite.api.dto.xml.ResponseDocument;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Response document of the inspection rejection API: {@code <AcceptanceRejectionResponse>}.
 */
@XmlRootElement(name = "AcceptanceRejectionResponse")
public class AcceptanceRejectionResponseDocument extends ResponseDocument {

}
