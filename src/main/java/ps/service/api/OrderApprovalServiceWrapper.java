/*
 * Lets API callers approve or send back an order slip by reusing OrderApprovalService. The call
 * sequence is the same as the reservation ledger wrapper: install an emulated web-flow context
 * under the view ID PSAPR032, load the slip with init, validate with OrderApprovalValidator,
 * perform the action, and clear the context in finally. The reject path writes the comment and
 * makes the order's buy user the first send-back user before validation runs.
 */
package ps.service.api;

import fw.common.EventEnum;
import fw.domain.mst.userauthority.user.User;
import fw.domain.slip.order.order.OrderApproval;
import fw.domain.slip.order.order.OrderIdentify;
import fw.exception.DataNotFoundException;
import fw.exception.api.ConflictException;
import fw.service.apr.ord.OrderApprovalService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 受発注ラッパーサービス.
 * 
 */
@Service
public class OrderApprovalServiceWrapper {
  /**
   * 受発注フローID
   */
  private static final String FLOW_ID = "PSAPR032";

  /** 疑似フローセッション作成用のビューステートID */
  private static final String VIEW_STATE_ID = "PSAPR032";

  @Autowired
  private OrderApprovalService orderApprovalService;

  @Autowired
  private ApiServiceHelper apiServiceHelper;

  @Autowired
  private OrderApprovalValidator orderApprovalValidator;

  /**
   * 受発注承認.
   * 
   * @param orderIdentify 受注Identify
   * @throws DataNotFoundException 照会結果なし
   * @throws ConflictException 整合性チェックエラー
   */
  public void approve(OrderIdentify orderIdentify) throws DataNotFoundException, ConflictException {

    try {
      // The context is bound before init, so the load, the validation and the approval all run
      // under the approval event.
      this.apiServiceHelper.emulateWebFlowSession(FLOW_ID, VIEW_STATE_ID, EventEnum.approval);

      // 照会
      OrderApproval orderApproval = this.orderApprovalService.init(orderIdentify);

      // validation
      this.orderApprovalValidator.validate(orderIdentify, orderApproval, EventEnum.approval);

      // 承認
      this.orderApprovalService.approval(orderApproval);

    } finally {
      // This runs on every exit, including exceptions from validation, so the emulated context
      // never outlives the call.
      this.apiServiceHelper.removeRequestContext();
    }
  }

  /**
   * 受発注差戻し.
   * 
   * @param orderIdentify 受注Identify
   * @param comment コメント
   * @throws DataNotFoundException 照会結果なし
   * @throws ConflictException 整合性チェックエラー
   */
  public void reject(OrderIdentify orderIdentify, String comment)
      throws DataNotFoundException, ConflictException {

    try {
      // The send-back event set here is the event passed to validation as well, so the logic
      // checks run as a send-back.
      this.apiServiceHelper.emulateWebFlowSession(FLOW_ID, VIEW_STATE_ID, EventEnum.sendBack);

      // 照会
      OrderApproval orderApproval = this.orderApprovalService.init(orderIdentify);

      // 差戻し用データセット
      this.setComment(orderApproval, comment);
      // These setters must run after init, which supplies the slip, and before validate and
      // sendBack, which read the fields they set.
      this.setBuyerToBackUser(orderApproval);

      // validation
      this.orderApprovalValidator.validate(orderIdentify, orderApproval, EventEnum.sendBack);

      // 差戻し
      this.orderApprovalService.sendBack(orderApproval);
    } finally {
      // As in approve, clearing the context in finally covers every exception from the steps
      // above.
      this.apiServiceHelper.removeRequestContext();
    }
  }

  /**
   * コメントセット.
   * 
   * @param orderApproval 受注伝票
   * @param comment コメント
   */
  private void setComment(OrderApproval orderApproval, String comment) {
    // The comment is stored as passed in, including null.
    orderApproval.getOrder().getAppManagement().getBackApp().getBackAppReason().getBackReason()
        .setComment(comment);
  }

  /**
   * 差戻しユーザーセット.
   * 
   * @param orderApproval 受注伝票
   */
  private void setBuyerToBackUser(OrderApproval orderApproval) {

    // The buy user is read from the order's user section. The double getBuyUser first returns a
    // wrapper and then the User inside it.
    User backAppFirstUser = orderApproval.getOrder().getUser().getBuyUser().getBuyUser();

    // This overwrites any first send-back user that init had already loaded.
    orderApproval.getOrder().getAppManagement().getBackApp()
        .setBackAppFirstUser(backAppFirstUser);
  }

}
