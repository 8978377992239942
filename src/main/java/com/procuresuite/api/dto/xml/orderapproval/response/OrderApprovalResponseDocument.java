package com.procuresuite.api.dto.xml.orderapproval.response;

import com.procuresuite.api.dto.xml.ResponseDocument;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Response document of the order approval API: {@code <OrderApprovalResponse>}.
 */
@XmlRootElement(name = "OrderApprovalResponse")
public class OrderApprovalResponseDocument extends ResponseDocument {

}
