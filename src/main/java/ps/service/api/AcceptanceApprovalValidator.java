/*
 * Checks a loaded reservation ledger record before an approval or a send-back. The checks run in a
 * fixed order and the first failure throws: an existence check (DataNotFoundException), an
 * optimistic-lock comparison of the request's sequence number and last-update value against the
 * stored ones, a status check that allows only "01" and "02", a check that the logged-in user is
 * the next approver, and finally the item and logic checks in ApiValidator under the view ID
 * PSAPR092. Every failure except the first is reported as ConflictException, apart from the
 * item-check IllegalArgumentException raised by ApiValidator.
 */
package ps.service.api;

import fw.common.EventEnum;
import fw.domain.slip.receive.acceptance.AcceptApplication;
import fw.domain.slip.receive.acceptance.Identify;
import fw.exception.DataNotFoundException;
import fw.exception.api.ConflictException;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 予約台帳用バリデーター.
 * 
 */
@Component("acceptanceApprovalValidatorForApi")
public class AcceptanceApprovalValidator {

  @Autowired
  private ApiValidator apiValidator;

  @Autowired
  private ApprovalUserValidator approvalUserValidator;

  /**
   * validate.
   * 
   * @param identify 予約インデックス
   * @param acceptApplication 予約台帳情報
   * @param event イベント
   * @throws DataNotFoundException 照会結果なし
   * @throws ConflictException 整合性チェックエラー
   */
  void validate(Identify identify, AcceptApplication acceptApplication, EventEnum event)
      throws DataNotFoundException, ConflictException {

    // (1)照会結果が1件であるか validate.
    if (this.isDataNotFound(acceptApplication)) {
      // 404 Not Found
      throw new DataNotFoundException();
    }
    // (2)リクエストのシーケンスNoとlast_updタイムスタンプが、
    // データベースから読み出された値と一致すること(楽観ロックのTimestamp)
    this.checkSequenceNo(identify, acceptApplication);

    // The last-update values are compared as plain strings. A request carrying an older value than
    // the stored one fails with ConflictException before any status or approver check runs.
    this.checkLastUpdatedTimestamp(identify, acceptApplication);

    // (3)acceptStatusを確認 01、02以外の時エラー
    this.checkAcceptStatus(acceptApplication);

    // (5)承認者チェック
    this.approvalUserValidator.validate(acceptApplication.getAccept().getAppManagement());

    // (6)項目チェック、ロジックチェック
    this.apiValidator.validate("PSAPR092", event.value(), acceptApplication);
  }

  /**
   * 照会結果が無い場合、真を返します.
   * 
   * 予約台帳Keyのあるなしで照会結果が無いと、みなすこととする
   * 
   * @param acceptApplication 予約台帳
   * @return 真:照会結果が無い場合、真を返します<br>
   *         偽:照会結果がある場合、偽を返します
   */
  private boolean isDataNotFound(AcceptApplication acceptApplication) {
    // A null result from init counts as not found. This check must come first, because every later
    // check dereferences the record.
    if (acceptApplication == null) {
      return true;
    }

    // The record's existence is judged only by the value inside getDelivKeyNo, not by any other
    // field.
    String delivKeyNo = acceptApplication.getAccept().getDelivKeyNo().getDelivKeyNo();

    // An empty string is treated the same as null. For example, a record returned with delivKeyNo
    // "" gives a 404-style DataNotFoundException.
    if (delivKeyNo == null || delivKeyNo.isEmpty()) {
      return true;
    }

    return false;
  }

  /**
   * シーケンスNoをチェックする.
   * 
   * @param inIdentify リクエスト時シーケンスNo
   * @param acceptApplication 出力
   * @throws ConflictException シーケンスNo不一致
   */
  private void checkSequenceNo(Identify inIdentify, AcceptApplication acceptApplication)
      throws ConflictException {
    String inputSequenceNo = inIdentify.getAcceptSeqNo().getSequenceNo();
    String selectedSequenceNo =
        acceptApplication.getAccept().getIdentify().getAcceptSeqNo().getSequenceNo();

    // StringUtils.equals treats two nulls as equal and one null as unequal. A request with no
    // sequence number therefore passes only if the stored one is also null.
    if (!StringUtils.equals(inputSequenceNo, selectedSequenceNo)) {
      throw new ConflictException("SequenceNo not match.");
    }
  }

  /**
   * 最終更新日時をチェックする.
   * 
   * @param identify 入力
   * @param acceptApplication 出力
   * @throws ConflictException 最終更新日時不一致
   */
  private void checkLastUpdatedTimestamp(Identify identify, AcceptApplication acceptApplication)
      throws ConflictException {
    String inputLastUpdDate = identify.getLastUpdDate();
    String selectedLastUpdDate = acceptApplication.getAccept().getIdentify().getLastUpdDate();

    if (!StringUtils.equals(inputLastUpdDate, selectedLastUpdDate)) {
      throw new ConflictException("LastUpdatedTimestamp not match.");
    }
  }

  /**
   * 状態をチェックする.
   * 
   * @param acceptApplication 出力
   * @throws ConflictException 状態が不正
   */
  private void checkAcceptStatus(AcceptApplication acceptApplication) throws ConflictException {
    // The status is read from the accept result. It is compared with equals on this value, so the
    // value is expected to be present.
    String acceptStatus =
        acceptApplication.getAccept().getAcceptResult().getAcceptStatus().getAcceptStatus();

    // 01、02以外の時不正とみなす
    if (!acceptStatus.equals("01")
        && !acceptStatus.equals("02")) {
      // For example, a status of "03" fails here even when the sequence number and timestamp
      // match.
      throw new ConflictException("Invalid acceptStatus.");
    }
  }


}
