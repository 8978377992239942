/*
 * Exposes the inspection-rejection operation as a POST endpoint at /api/acceptanceRejection. It
 * follows the same sequence as the approval controller: log in with the header credential, build
 * the Identify key, call the service, answer with a factory-built document, and log out. It reuses
 * AcceptanceApprovalHelper and AcceptanceApprovalServiceWrapper, calling reject with the key plus
 * the rejection reason text. Its exception handlers map the same exception types to the same
 * status codes, and each one builds an AcceptanceRejectionResponseDocument and invalidates the
 * session through the request-bound logout.
 */
package ps.controller.api;

import com.procuresuite.api.dto.xml.acceptancerejection.request.AcceptanceRejectionRequestDocument;
import com.procuresuite.api.dto.xml.acceptancerejection.response.AcceptanceRejectionResponseDocument;
import com.procuresuite.api.dto.xml.acceptancerejection.response.AcceptanceRejectionResponseDocumentFactory;
import com.procuresuite.api.dto.xml.header.Credential;

import fw.domain.slip.receive.acceptance.Identify;
import fw.exception.DataNotFoundException;
import fw.exception.api.ConflictException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.AuthenticationException;
import org.springframework.stereotype.Controller;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import ps.service.api.AcceptanceApprovalServiceWrapper;

/**
 * 検査不合格のコントローラです。
 */
@Controller
public class AcceptanceRejectionController {

	/**
	 * An instance field rather than a static one, so each controller bean holds its own reference
	 * to the logger.
	 */
	private final Logger LOGGER = LoggerFactory.getLogger(AcceptanceRejectionController.class);

	/* インスタンスメンバ */
	@Autowired
	private ApiLoginHelper apiLoginHelper;

	/**
	 * Builds every response of this endpoint from an HTTP status code and a message, both on
	 * success and in each handler.
	 */
	@Autowired
	private AcceptanceRejectionResponseDocumentFactory acceptanceRejectionResponseDocumentFactory;

	/**
	 * The same helper the approval controller uses; Java overload resolution picks the
	 * rejection-document version by argument type.
	 */
	@Autowired
	private AcceptanceApprovalHelper acceptanceApprovalHelper;

	/**
	 * The same service wrapper as the approval endpoint; rejection goes through its reject method
	 * instead of approve.
	 */
	@Autowired
	private AcceptanceApprovalServiceWrapper acceptanceApprovalServiceWrapper;

	@Autowired
	private ApiMessageHelper apiMessageHelper;

	/**
	 * 検査不合格のAPIエントリポイントです。
	 *
	 * @param acceptanceRejectionRequestDocument 検査不合格手配票リクエスト
	 * @param session 認証情報を保持しているセッション
	 * @return 検査不合格結果
	 */
	@RequestMapping(value = "/api/acceptanceRejection", method = RequestMethod.POST)
	@Transactional
	public @ResponseBody AcceptanceRejectionResponseDocument reject(@RequestBody @Valid AcceptanceRejectionRequestDocument acceptanceRejectionRequestDocument,
				HttpSession session, HttpServletRequest request) {
		// APIログイン
		Credential credential = acceptanceRejectionRequestDocument.getHeader().getCredential();
		// A rejected credential throws AuthenticationException, so nothing below runs and
		// authenticationExceptionHandler answers with status 403 after invalidating the session.
		apiLoginHelper.login(credential, session, request);

		// Reads the sequence number, delivery key number and last-updated timestamp exactly as for
		// approval, so both endpoints target a slip by the same key.
		Identify identify = acceptanceApprovalHelper.createIdentify(acceptanceRejectionRequestDocument);
		// The rejection reason is handed to the service as the comment; a null RejectionReason
		// element throws NullPointerException, which is answered by the 500 handler.
		String comment = acceptanceRejectionRequestDocument.getRequest().getRejectionReason().getValue();
		// 検査不合格処理
		acceptanceApprovalServiceWrapper.reject(identify, comment);

		String message = apiMessageHelper.createSuccessMessage();
		// The success message is always "OK", sent with status 200.
		AcceptanceRejectionResponseDocument response = acceptanceRejectionResponseDocumentFactory.create(HttpServletResponse.SC_OK, message);
		// APIログアウト
		apiLoginHelper.logout(session);

		// The session was invalidated just before this point, on the one path where the session
		// object comes in as a method parameter.
		return response;
	}

	/**
	 * バリデーションエラーのハンドリングです。<br>
	 * HTTPレスポンスは400（BAD REQUEST）となります。
	 */
	@ExceptionHandler(MethodArgumentNotValidException.class)
	public @ResponseBody AcceptanceRejectionResponseDocument methodArgumentNotValidExceptionHandler(MethodArgumentNotValidException ex) {
		// Produces one "field message" line per field error, e.g. a failing rejectionReason with
		// message "must not be null" becomes that pair followed by a line feed.
		String errorMessage = apiMessageHelper.createValidationErrorMessage(ex);
		LOGGER.error(errorMessage);

		// Logout runs after the response is built, using the session found through the current
		// request, because handlers receive no session argument.
		AcceptanceRejectionResponseDocument response = acceptanceRejectionResponseDocumentFactory.create(HttpServletResponse.SC_BAD_REQUEST, errorMessage);
		// APIログアウト
		apiLoginHelper.logout();

		return response;
	}

	/**
	 * リクエストとして受け付けたデータのバリデーションエラーのハンドリングです。<br>
	 * HTTPレスポンスは400（BAD REQUEST）となります。
	 */
	@ExceptionHandler(IllegalArgumentException.class)
	public @ResponseBody AcceptanceRejectionResponseDocument illegalArgumentExceptionHandler(IllegalArgumentException ex) {
		// Uses the exception's own message with line breaks normalised; a null message becomes an
		// empty string.
		String errorMessage = apiMessageHelper.createErrorMessage(ex);
		LOGGER.error(errorMessage);

		AcceptanceRejectionResponseDocument response = acceptanceRejectionResponseDocumentFactory.create(HttpServletResponse.SC_BAD_REQUEST, errorMessage);
		// APIログアウト
		apiLoginHelper.logout();

		return response;
	}

	/**
	 * 認証エラーのハンドリングです。<br>
	 * HTTPレスポンスは403（FORBIDDEN）となります。
	 */
	@ExceptionHandler(AuthenticationException.class)
	public @ResponseBody AcceptanceRejectionResponseDocument authenticationExceptionHandler(AuthenticationException ex) {
		// A null message yields an empty string, and only the exact code E053 gains the text that
		// MessageUtil holds for it.
		String errorMessage = apiMessageHelper.createUnauthorizedErrorMessage(ex);
		LOGGER.error(errorMessage);

		AcceptanceRejectionResponseDocument response = acceptanceRejectionResponseDocumentFactory.create(HttpServletResponse.SC_FORBIDDEN, errorMessage);
		// APIログアウト
		apiLoginHelper.logout();

		return response;
	}

	/**
	 * データ無しは404（Not Found）でレスポンスします。
	 */
	@ExceptionHandler(DataNotFoundException.class)
	public @ResponseBody AcceptanceRejectionResponseDocument dataNotFoundExceptionHandler(DataNotFoundException ex) {
		// Always the fixed text "No data found.", whatever the exception holds.
		String errorMessage = apiMessageHelper.createDataNotFoundErrorMessage(ex);
		LOGGER.error(errorMessage);

		AcceptanceRejectionResponseDocument response = acceptanceRejectionResponseDocumentFactory.create(HttpServletResponse.SC_NOT_FOUND, errorMessage);
		// APIログアウト
		apiLoginHelper.logout();

		return response;
	}

	/**
	 * 同時アクセスの場合は409（Conflict）でレスポンスします。
	 */
	@ExceptionHandler(ConflictException.class)
	public @ResponseBody AcceptanceRejectionResponseDocument conflictExceptionHandler(ConflictException ex) {
		// Same message path as the 400 handler for IllegalArgumentException; only the status 409
		// differs.
		String errorMessage = apiMessageHelper.createErrorMessage(ex);
		LOGGER.error(errorMessage);

		AcceptanceRejectionResponseDocument response = acceptanceRejectionResponseDocumentFactory.create(HttpServletResponse.SC_CONFLICT, errorMessage);
		// APIログアウト
		apiLoginHelper.logout();

		return response;
	}

	/**
	 * その他の例外のハンドリングです。<br>
	 * HTTPレスポンスは500（Internal Server Error）となります。
	 */
	@ExceptionHandler(Throwable.class)
	public @ResponseBody AcceptanceRejectionResponseDocument otherExceptionHandler(Throwable ex) {
		// Catches anything the handlers above do not match more closely. Here only the message is
		// logged, not the exception, so no stack trace is written for these failures.
		String errorMessage = apiMessageHelper.createErrorMessage(ex);
		LOGGER.error(errorMessage);

		AcceptanceRejectionResponseDocument response = acceptanceRejectionResponseDocumentFactory.create(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, errorMessage);
		// APIログアウト
		apiLoginHelper.logout();

		return response;
	}

}
