/*
 * Checks a loaded order slip before an approval or a send-back. The checks run in a fixed order
 * and the first failure throws: existence judged by the order number, a last-update comparison
 * used as an optimistic lock, an order status that must be "01" or "02", a check that the
 * logged-in user is the next approver, and then the item and logic checks in ApiValidator under
 * the view ID PSAPR032. Unlike the reservation ledger validator, no sequence number is compared.
 */
package ps.service.api;

import fw.common.EventEnum;
import fw.domain.slip.order.order.OrderApproval;
import fw.domain.slip.order.order.OrderIdentify;
import fw.exception.DataNotFoundException;
import fw.exception.api.ConflictException;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 受発注用バリデーター.
 * 
 */
@Component("orderApprovalValidatorForApi")
public class OrderApprovalValidator {

  @Autowired
  private ApiValidator apiValidator;

  @Autowired
  private ApprovalUserValidator approvalUserValidator;

  /**
   * validate.
   * 
   * @param orderIdentify 受注インデックス
   * @param orderApproval 受注伝票情報
   * @param event イベント
   * @throws DataNotFoundException 照会結果なし
   * @throws ConflictException 整合性チェックエラー
   */
  void validate(OrderIdentify orderIdentify, OrderApproval orderApproval, EventEnum event)
      throws DataNotFoundException, ConflictException {

    // (1)照会結果が1件であるか validate.
    if (this.isDataNotFound(orderApproval)) {
      // 404 Not Found
      throw new DataNotFoundException();
    }
    // (2)リクエストの受注伝票のlast_updタイムスタンプと、
    // データベースから読み出された受注伝票のlast_updタイムスタンプが一致すること(楽観ロックのTimestamp)
    this.checkLastUpdatedTimestamp(orderIdentify, orderApproval);

    // (3)orderStatusを確認 01、02以外の時エラー
    this.checkOrderStatus(orderApproval);

    // (5)承認者チェック
    this.approvalUserValidator.validate(orderApproval.getOrder().getAppManagement());

    // (6)項目チェック、ロジックチェック
    this.apiValidator.validate("PSAPR032", event.value(), orderApproval);
  }

  /**
   * 照会結果が無い場合、真を返します.
   * 
   * 受注番号のあるなしで照会結果が無いとみなすこととする
   * 
   * @param orderApproval 受注
   * @return 真:照会結果が無い場合、真を返します<br>
   *         偽:照会結果がある場合、偽を返します
   */
  private boolean isDataNotFound(OrderApproval orderApproval) {
    // A null slip from init counts as not found. This must be checked first, because every later
    // check dereferences the slip.
    if (orderApproval == null) {
      return true;
    }

    // Existence depends only on the order number inside the order management data.
    String orderNo = orderApproval.getOrder().getOrderManagement().getOrderNo().getOrderNo();

    // An empty order number counts as not found as well. For example, "" gives
    // DataNotFoundException.
    if (orderNo == null || orderNo.isEmpty()) {
      return true;
    }

    return false;
  }

  /**
   * 最終更新日時をチェックする.
   * 
   * @param orderIdentify 入力
   * @param orderApproval orderApproval出力
   * @throws ConflictException 最終更新日時不一致
   */
  private void checkLastUpdatedTimestamp(OrderIdentify orderIdentify, OrderApproval orderApproval)
      throws ConflictException {
    // The request's value is compared with the last-update value on the loaded order's identify,
    // not on some other part of the slip.
    String inputLastUpdDate = orderIdentify.getLastUpdDate();
    String selectedLastUpdDate = orderApproval.getOrder().getOrderIdentify().getLastUpdDate();

    // This is a null-safe string comparison, so both values null passes and exactly one null
    // fails.
    if (!StringUtils.equals(inputLastUpdDate, selectedLastUpdDate)) {
      throw new ConflictException("LastUpdatedTimestamp not match.");
    }
  }

  /**
   * 状態をチェックする.
   * 
   * @param orderApproval orderApproval出力
   * @throws ConflictException 状態が不正
   */
  private void checkOrderStatus(OrderApproval orderApproval) throws ConflictException {
    // The status is read from the order's status block. For example, "01" and "02" pass, while
    // "03" fails.
    String orderStatus = orderApproval.getOrder().getStatus().getOrderStatus().getOrderStatus();

    // 01、02以外の時不正とみなす
    if (!orderStatus.equals("01")
        && !orderStatus.equals("02")) {
      throw new ConflictException("Invalid orderStatus.");
    }
  }


}
