package com.procuresuite.api.dto.xml.acceptanceapproval.response;

import com.procuresuite.api.dto.xml.ResponseDocument;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Response document of the inspection approval API: {@code <AcceptanceApprovalResponse>}.
 */
@XmlRootElement(name = "AcceptanceApprovalResponse")
public class AcceptanceApprovalResponseDocument extends ResponseDocument {

}
