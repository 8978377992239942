package com.procuresuite.api.dto.xml.acceptanceapproval.response;

import com.procuresuite.api.dto.xml.ResponseDocumentFactory;

import org.springframework.stereotype.Component;

/**
 * Creates the response documents of the inspection approval API.
 */
@Component
public class AcceptanceApprovalResponseDocumentFactory extends ResponseDocumentFactory<AcceptanceApprovalResponseDocument> {

	/**
	 * Creates the factory.
	 */
	public AcceptanceApprovalResponseDocumentFactory() {
		super(AcceptanceApprovalResponseDocument::new);
	}

}
