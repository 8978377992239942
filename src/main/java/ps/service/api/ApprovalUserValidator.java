/*
 * Confirms that the logged-in user is the next approver on an approval route. The approval items
 * are scanned in list order, and the first item whose status is "0" is taken as the next approver.
 * Its company code, section code and user ID are compared with the login values from SecurityUtil,
 * in that order. A mismatch, or a route with no status "0" item, raises ConflictException.
 */
package ps.service.api;

import fw.domain.mst.organization.company.Company;
import fw.domain.mst.organization.section.Section;
import fw.domain.slip.approval.approval.AppItem;
import fw.domain.slip.approval.approval.AppManagement;
import fw.exception.api.ConflictException;
import fw.security.SecurityUtil;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 承認ユーザーチェッカー.
 * 
 */
@Component("approvalUserValidatorForApi")
public class ApprovalUserValidator {

  /**
   * validate.
   * 
   * <pre>
   * 次承認ユーザーがログインしていることを確認
   * </pre>
   * 
   * @param appManagement 承認管理
   * @throws ConflictException 整合性チェックエラー
   */
  void validate(AppManagement appManagement) throws ConflictException {
    // An empty item list skips the loop and reaches the ConflictException at the end.
    List<AppItem> appItemList = appManagement.getAppList().getAppItemList();
    for (AppItem appItem : appItemList) {
      String appStatus = appItem.getAppItemStatus().getAppItemStatus();

      // 未承認状態の次承認者以外であれば無視
      if (appStatus == null || !appStatus.equals("0")) {
        // Items with a null status, or any status other than "0", are skipped. For example, a
        // route with statuses "1", "0", "0" checks only the second item.
        continue;
      }

      // 未承認状態がみつかったら、それが次承認ユーザーなのでそれをチェックする
      Section appSection = appItem.getAppUserName().getSection();
      Company appCompany = appSection.getCompany();

      // The first mismatch throws, so a wrong company is reported before a wrong section or user
      // ID.
      this.checkApprovalCompanyCd(appCompany.getCompanyCd());
      this.checkApprovalSectionCd(appSection.getSectionCd());
      this.checkApprovalUserId(appItem.getAppUserName().getUserID());

      // 最初の未承認者のみチェックして処理終了
      return;
    }
    // どこにも未承認状態がないときは例外扱い
    throw new ConflictException("Approval User not found.");
  }

  /**
   * 企業IDをチェックする.
   * 
   * @param appCompanyCd 企業ID
   * @throws ConflictException 整合性チェックエラー
   */
  private void checkApprovalCompanyCd(String appCompanyCd) {
    String loginCompanyCd = SecurityUtil.getCompanyCd();

    // The stored code is the receiver of equals, so a null login company code does not match and
    // throws.
    if (!appCompanyCd.equals(loginCompanyCd)) {
      throw new ConflictException("companyCd not match.");
    }

  }

  /**
   * セクションcdをチェックする.
   * 
   * @param appSectionCd セクションcd
   * @throws ConflictException 整合性チェックエラー
   */
  private void checkApprovalSectionCd(String appSectionCd) {
    // The default section is compared here. A user who belongs to the approver's section only as a
    // non-default section fails this check.
    String loginSectionCd = SecurityUtil.getDefaultSectionCd();

    if (!appSectionCd.equals(loginSectionCd)) {
      throw new ConflictException("sectionCd not match.");
    }

  }

  /**
   * ユーザーIDをチェックする.
   * 
   * @param appUserId ユーザーID
   * @throws ConflictException 整合性チェックエラー
   */
  private void checkApprovalUserId(String appUserId) {
    String loginUserId = SecurityUtil.getUserId();

    // The user-ID comparison is exact and case-sensitive, as String.equals is.
    if (!appUserId.equals(loginUserId)) {
      throw new ConflictException("userId not match.");
    }

  }

}
