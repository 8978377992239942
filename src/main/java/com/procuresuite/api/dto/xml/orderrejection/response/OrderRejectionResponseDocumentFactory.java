package com.procuresuite.api.dto.xml.orderrejection.response;

import com.procuresuite.api.dto.xml.ResponseDocumentFactory;

import org.springframework.stereotype.Component;

/**
 * Creates the response documents of the order rejection API.
 */
@Component
public class OrderRejectionResponseDocumentFactory extends ResponseDocumentFactory<OrderRejectionResponseDocument> {

	/**
	 * Creates the factory.
	 */
	public OrderRejectionResponseDocumentFactory() {
		super(OrderRejectionResponseDocument::new);
	}

}
