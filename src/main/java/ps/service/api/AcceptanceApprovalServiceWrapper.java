/*
 * Lets API callers approve or send back a reservation ledger record by reusing
 * AcceptanceApprovalService. Each public method installs an emulated web-flow request context
 * through ApiServiceHelper, loads the record with init, runs AcceptanceApprovalValidator, and only
 * then calls approval or sendBack. The emulated context is cleared in a finally block on every
 * path. The reject path also writes the comment and the send-back user into the loaded record
 * before validation, so the validator and sendBack both work on the changed record.
 */
package ps.service.api;

import fw.common.EventEnum;
import fw.domain.mst.userauthority.user.User;
import fw.domain.slip.receive.acceptance.AcceptApplication;
import fw.domain.slip.receive.acceptance.Identify;
import fw.exception.DataNotFoundException;
import fw.exception.api.ConflictException;
import fw.service.apr.acp.AcceptanceApprovalService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 予約台帳ラッパーサービス.
 * 
 */
@Service
public class AcceptanceApprovalServiceWrapper {
  /**
   * 予約台帳フローID
   */
  private static final String FLOW_ID = "PSAPR092";

  /** 疑似フローセッション作成用のビューステートID */
  private static final String VIEW_STATE_ID = "PSAPR092";

  @Autowired
  private AcceptanceApprovalService acceptanceApprovalService;

  @Autowired
  private ApiServiceHelper apiServiceHelper;

  @Autowired
  private AcceptanceApprovalValidator acceptanceApprovalValidator;

  /**
   * 予約台帳承認.
   * 
   * @param identify 予約台帳キー
   * @throws DataNotFoundException 照会結果なし
   * @throws ConflictException 整合性チェックエラー
   */
  public void approve(Identify identify)
      throws DataNotFoundException, ConflictException {

    try {
      // The context is installed before init so that every service and validator call below runs
      // with a request context carrying the approval event and the view-state ID.
      this.apiServiceHelper.emulateWebFlowSession(FLOW_ID, VIEW_STATE_ID, EventEnum.approval);

      // 照会
      AcceptApplication acceptApplication = this.acceptanceApprovalService.init(identify);

      // validation
      this.acceptanceApprovalValidator.validate(identify, acceptApplication, EventEnum.approval);

      // 承認
      this.acceptanceApprovalService.approval(acceptApplication);

    } finally {
      // This runs in finally, so the emulated context is also removed when init, validation or
      // approval throws. No emulated context is left bound after the call.
      this.apiServiceHelper.removeRequestContext();
    }
  }

  /**
   * 予約台帳差戻し.
   * 
   * @param identify 予約台帳キー
   * @param comment コメント
   * @throws DataNotFoundException 照会結果なし
   * @throws ConflictException 整合性チェックエラー
   */
  public void reject(Identify identify, String comment)
      throws DataNotFoundException, ConflictException {

    try {
      this.apiServiceHelper.emulateWebFlowSession(FLOW_ID, VIEW_STATE_ID, EventEnum.sendBack);

      // 照会
      AcceptApplication acceptApplication = this.acceptanceApprovalService.init(identify);

      // 差戻し用データセット
      this.setComment(acceptApplication, comment);
      // Both setters run before validate, so the item and logic checks see the comment and the
      // first send-back user that sendBack will use.
      this.setBuyerToBackUser(acceptApplication);

      // validation
      this.acceptanceApprovalValidator.validate(identify, acceptApplication, EventEnum.sendBack);

      // 差戻し
      this.acceptanceApprovalService.sendBack(acceptApplication);
    } finally {
      this.apiServiceHelper.removeRequestContext();
    }
  }

  /**
   * コメントセット.
   * 
   * @param acceptApplication 予約台帳アプリケーション
   * @param comment コメント
   */
  private void setComment(AcceptApplication acceptApplication, String comment) {
    // The comment is stored exactly as passed in, including null. Any existing comment on the
    // back-reason object is overwritten.
    acceptApplication.getAccept().getAppManagement().getBackApp().getBackAppReason().getBackReason()
        .setComment(comment);
  }

  /**
   * 差戻しユーザーセット.
   * 
   * @param acceptApplication 予約台帳アプリケーション
   */
  private void setBuyerToBackUser(AcceptApplication acceptApplication) {

    // The send-back target is the user recorded on the accept result's accept user. This user is
    // set as the first user of the back-app.
    User backAppFirstUser =
        acceptApplication.getAccept().getAcceptResult().getAcceptUser().getUser();

    acceptApplication.getAccept().getAppManagement().getBackApp()
        .setBackAppFirstUser(backAppFirstUser);
  }

}
