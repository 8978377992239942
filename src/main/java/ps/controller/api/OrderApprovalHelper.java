/*
 * Turns an approval or a rejection request document into the OrderIdentify used by the order
 * service, copying the sequence number and last-updated timestamp from the request body. The two
 * package-private overloads differ only in the request type they read, and both delegate to the
 * private builder, so the two controllers identify orders the same way.
 */
package ps.controller.api;

import com.procuresuite.api.dto.xml.orderapproval.request.OrderApprovalRequestDocument;
import com.procuresuite.api.dto.xml.orderapproval.request.Request;
import com.procuresuite.api.dto.xml.orderrejection.request.OrderRejectionRequestDocument;

import fw.domain.slip.order.order.OrderIdentify;

import org.springframework.stereotype.Component;

/**
 * Helper class for order approval.
 * 
 */
@Component
public class OrderApprovalHelper {

	OrderIdentify createOrderIdentify(
			OrderApprovalRequestDocument orderApprovalRequestDocument) {

		Request orderApprovalRequest = orderApprovalRequestDocument
				.getRequest();
		// Both values are passed on as raw strings without parsing or checks; if a getter here
		// returns null, the resulting NullPointerException reaches the controller's catch-all
		// handler and becomes a 500.
		String orderSeq = orderApprovalRequest.getSequenceNo().getValue();
		String updatedDateTime = orderApprovalRequest.getLastUpdatedTimestamp()
				.getValue();

		return createOrderIdentify(orderSeq, updatedDateTime);
	}

	OrderIdentify createOrderIdentify(
			OrderRejectionRequestDocument orderRejectionRequestDocument) {

		// Fully qualified because the Request class imported at the top is the approval one.
		com.procuresuite.api.dto.xml.orderrejection.request.Request orderRejectionRequest = orderRejectionRequestDocument
				.getRequest();
		String orderSeq = orderRejectionRequest.getSequenceNo().getValue();
		String updatedDateTime = orderRejectionRequest.getLastUpdatedTimestamp()
				.getValue();

		return createOrderIdentify(orderSeq, updatedDateTime);
	}

	private OrderIdentify createOrderIdentify(String orderSeq,
			String updatedDateTime) {

		// A fresh identifier is built on each call, holding just these two fields.
		OrderIdentify orderIdentify = new OrderIdentify();
		orderIdentify.setOrderSeq(orderSeq);
		orderIdentify.setLastUpdDate(updatedDateTime);
		return orderIdentify;
	}

}
