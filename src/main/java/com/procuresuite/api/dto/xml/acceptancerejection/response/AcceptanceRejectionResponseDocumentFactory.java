package com.procuresuite.api.dto.xml.acceptancerejection.response;

import com.procuresuite.api.dto.xml.ResponseDocumentFactory;

import org.springframework.stereotype.Component;

/**
 * Creates the response documents of the inspection rejection API.
 */
@Component
public class AcceptanceRejectionResponseDocumentFactory extends ResponseDocumentFactory<AcceptanceRejectionResponseDocument> {

	/**
	 * Creates the factory.
	 */
	public AcceptanceRejectionResponseDocumentFactory() {
		super(AcceptanceRejectionResponseDocument::new);
	}

}
