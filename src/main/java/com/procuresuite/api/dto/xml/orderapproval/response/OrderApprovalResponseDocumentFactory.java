package com.procuresuite.api.dto.xml.orderapproval.response;

import com.procuresuite.api.dto.xml.ResponseDocumentFactory;

import org.springframework.stereotype.Component;

/**
 * Creates the response documents of the order approval API.
 */
@Component
public class OrderApprovalResponseDocumentFactory extends ResponseDocumentFactory<OrderApprovalResponseDocument> {

	/**
	 * Creates the factory.
	 */
	public OrderApprovalResponseDocumentFactory() {
		super(OrderApprovalResponseDocument::new);
	}

}
