package com.procuresuite.api.dto.xml.orderrejection.response;

import com.procuresuite.api.dto.xml.ResponseDocument;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Response document of the order rejection API: {@code <OrderRejectionResponse>}.
 */
@XmlRootElement(name = "OrderRejectionResponse")
public class OrderRejectionResponseDocument extends ResponseDocument {

}
