package com.procuresuite.api.dto.xml;

import java.util.function.Supplier;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Creates the response documents of one API.
 *
 * @param <T> the response document
 */
public abstract class ResponseDocumentFactory<T extends ResponseDocument> {

	private final Supplier<T> documentSupplier;

	/**
	 * Creates the factory.
	 *
	 * @param documentSupplier creates an empty response document
	 */
	protected ResponseDocumentFactory(Supplier<T> documentSupplier) {
		this.documentSupplier = documentSupplier;
	}

	/**
	 * Creates a response document and sets its status code as the HTTP status of the current
	 * response.
	 *
	 * @param status the status code
	 * @param message the message
	 * @return the response document
	 */
	public T create(int status, String message) {
		T document = documentSupplier.get();
		document.setStatus(status);
		document.setMessage(message);
		((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse().setStatus(status);
		return document;
	}

}
