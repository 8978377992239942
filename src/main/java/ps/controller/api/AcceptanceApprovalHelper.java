/*
 * Builds the Identify key that selects a slip for an inspection pass or a rejection. The key is
 * made from the sequence number, the delivery key number and the last-updated timestamp, which it
 * reads from either request document. Both package-level overloads read the same three elements
 * and delegate to one private builder, so approval and rejection locate slips by identical keys.
 */
package ps.controller.api;

import com.procuresuite.api.dto.xml.acceptanceapproval.request.AcceptanceApprovalRequestDocument;
import com.procuresuite.api.dto.xml.acceptanceapproval.request.Request;
import com.procuresuite.api.dto.xml.acceptancerejection.request.AcceptanceRejectionRequestDocument;

import fw.domain.slip.receive.acceptance.Identify;

import org.springframework.stereotype.Component;

@Component
public class AcceptanceApprovalHelper {

	/**
	 * 検査合格手配票リクエストから検査合格手配票特定キーを作成します。
	 *
	 * @param acceptanceApprovalRequestDocument 検査合格手配票リクエスト
	 * @return 検査合格手配票特定キー
	 */
	Identify createIdentify(AcceptanceApprovalRequestDocument acceptanceApprovalRequestDocument) {
		// Each element is a wrapper whose getValue returns the string; a null element throws
		// NullPointerException here, before any key is built.
		Request acceptanceApprovalRequest = acceptanceApprovalRequestDocument.getRequest();

		String sequenceNo = acceptanceApprovalRequest.getSequenceNo().getValue();
		String deliveryKeyNo = acceptanceApprovalRequest.getDeliveryKeyNo().getValue();
		String lastUpdatedTimestamp = acceptanceApprovalRequest.getLastUpdatedTimestamp().getValue();

		return createIdentify(sequenceNo, deliveryKeyNo, lastUpdatedTimestamp);
	}

	/**
	 * 検査不合格手配票リクエストから検査合格手配票特定キーを作成します。
	 *
	 * @param acceptanceRejectionRequestDocument 検査不合格手配票リクエスト
	 * @return 検査合格手配票特定キー
	 */
	Identify createIdentify(AcceptanceRejectionRequestDocument acceptanceRejectionRequestDocument) {
		// Written fully qualified because the approval Request type is already imported under the
		// simple name Request.
		com.procuresuite.api.dto.xml.acceptancerejection.request.Request acceptanceRejectionRequest = acceptanceRejectionRequestDocument.getRequest();

		String sequenceNo = acceptanceRejectionRequest.getSequenceNo().getValue();
		String deliveryKeyNo = acceptanceRejectionRequest.getDeliveryKeyNo().getValue();
		String lastUpdatedTimestamp = acceptanceRejectionRequest.getLastUpdatedTimestamp().getValue();

		return createIdentify(sequenceNo, deliveryKeyNo, lastUpdatedTimestamp);
	}

	/**
	 * 検査合格手配票特定キーを作成します。
	 *
	 * @param sequenceNo 伝票連番
	 * @param deliveryKeyNo デリバリーキー番号
	 * @param lastUpdatedTimestamp 最終更新タイムスタンプ
	 * @return 検査合格手配票特定キー
	 */
	private Identify createIdentify(String sequenceNo, String deliveryKeyNo, String lastUpdatedTimestamp) {
		Identify identify = new Identify();
		// The sequence number goes into the nested object returned by getAcceptSeqNo on the new
		// Identify, while the delivery key number and timestamp are set directly; the timestamp
		// stays the request's string, unparsed.
		identify.getAcceptSeqNo().setSequenceNo(sequenceNo);
		identify.setDelivKeyNo(deliveryKeyNo);
		identify.setLastUpdDate(lastUpdatedTimestamp);
		return identify;
	}

}
