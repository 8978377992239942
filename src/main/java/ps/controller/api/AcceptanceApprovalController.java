/*
 * Exposes the inspection-pass operation as a POST endpoint at /api/acceptanceApproval. The
 * endpoint takes a request document and logs in with the credential carried in its header. It then
 * turns the request body into an Identify key through AcceptanceApprovalHelper and passes that key
 * to AcceptanceApprovalServiceWrapper.approve. Every outcome, success or failure, is answered with
 * a response document that the factory builds from a status code and a message made by
 * ApiMessageHelper. The order is login, work, response, logout, and the API session is torn down
 * both on the success path and in each of the six exception handlers below.
 */
package ps.controller.api;

import com.procuresuite.api.dto.xml.acceptanceapproval.request.AcceptanceApprovalRequestDocument;
import com.procuresuite.api.dto.xml.acceptanceapproval.response.AcceptanceApprovalResponseDocument;
import com.procuresuite.api.dto.xml.acceptanceapproval.response.AcceptanceApprovalResponseDocumentFactory;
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

@Controller
public class AcceptanceApprovalController {

	private final Logger LOGGER = LoggerFactory.getLogger(AcceptanceApprovalController.class);

	/* インスタンスメンバ */
	@Autowired
	private ApiLoginHelper apiLoginHelper;

	/**
	 * Builds the response document from an HTTP status code and a message; it is used by the
	 * success path and by every handler.
	 */
	@Autowired
	private AcceptanceApprovalResponseDocumentFactory acceptanceApprovalResponseDocumentFactory;

	/**
	 * Shared with the rejection controller; it has an overload for each request document type, and
	 * both yield the same Identify key.
	 */
	@Autowired
	private AcceptanceApprovalHelper acceptanceApprovalHelper;

	@Autowired
	private AcceptanceApprovalServiceWrapper acceptanceApprovalServiceWrapper;

	@Autowired
	private ApiMessageHelper apiMessageHelper;

	/**
	 * 検査合格のAPIエントリポイントです。
	 *
	 * @param acceptanceApprovalRequestDocument 検査合格手配票リクエスト
	 * @param session 認証情報を保持しているセッション
	 * @return 検査合格結果
	 */
	@RequestMapping(value = "/api/acceptanceApproval", method = RequestMethod.POST)
	@Transactional
	public @ResponseBody AcceptanceApprovalResponseDocument approve(@RequestBody @Valid AcceptanceApprovalRequestDocument acceptanceApprovalRequestDocument,
				HttpSession session, HttpServletRequest request) {

		// APIログイン
		Credential credential = acceptanceApprovalRequestDocument.getHeader().getCredential();
		// Stores the credential in the session and authenticates it; a rejected credential throws
		// AuthenticationException, which skips the rest of this method and is answered by
		// authenticationExceptionHandler with status 403.
		apiLoginHelper.login(credential, session, request);

		// If any of the three key elements in the request is null, the helper's getValue chain
		// throws NullPointerException, which matches none of the specific handlers and ends in the
		// Throwable handler with status 500.
		Identify identify = acceptanceApprovalHelper.createIdentify(acceptanceApprovalRequestDocument);
		// 検査合格処理
		acceptanceApprovalServiceWrapper.approve(identify);

		String message = apiMessageHelper.createSuccessMessage();
		// The success message is the constant "OK", paired here with status 200.
		AcceptanceApprovalResponseDocument response = acceptanceApprovalResponseDocumentFactory.create(HttpServletResponse.SC_OK, message);
		// APIログアウト
		apiLoginHelper.logout(session);

		// Logout has already invalidated the session by this point, so nothing about this caller
		// survives the request.
		return response;
	}

	/**
	 * バリデーションエラーのハンドリングです。<br>
	 * HTTPレスポンスは400（BAD REQUEST）となります。
	 */
	@ExceptionHandler(MethodArgumentNotValidException.class)
	public @ResponseBody AcceptanceApprovalResponseDocument methodArgumentNotValidExceptionHandler(MethodArgumentNotValidException ex) {
		// Joins every field error as a "field message" line, so two failing fields give two lines,
		// each ending in a line feed.
		String errorMessage = apiMessageHelper.createValidationErrorMessage(ex);
		LOGGER.error(errorMessage);

		// The handlers get no session parameter, so they use the no-argument logout, which looks
		// up the session through the request bound to the current thread.
		AcceptanceApprovalResponseDocument response = acceptanceApprovalResponseDocumentFactory.create(HttpServletResponse.SC_BAD_REQUEST, errorMessage);
		// APIログアウト
		apiLoginHelper.logout();

		return response;
	}

	/**
	 * リクエストとして受け付けたデータのバリデーションエラーのハンドリングです。<br>
	 * HTTPレスポンスは400（BAD REQUEST）となります。
	 */
	@ExceptionHandler(IllegalArgumentException.class)
	public @ResponseBody AcceptanceApprovalResponseDocument illegalArgumentExceptionHandler(IllegalArgumentException ex) {
		// Keeps the exception's own message, with real or backslash-escaped line breaks normalised
		// to a single line feed, and sends it with status 400.
		String errorMessage = apiMessageHelper.createErrorMessage(ex);
		LOGGER.error(errorMessage);

		AcceptanceApprovalResponseDocument response = acceptanceApprovalResponseDocumentFactory.create(HttpServletResponse.SC_BAD_REQUEST, errorMessage);
		// APIログアウト
		apiLoginHelper.logout();

		return response;
	}

	/**
	 * 認証エラーのハンドリングです。<br>
	 * HTTPレスポンスは403（FORBIDDEN）となります。
	 */
	@ExceptionHandler(AuthenticationException.class)
	public @ResponseBody AcceptanceApprovalResponseDocument authenticationExceptionHandler(AuthenticationException ex) {
		// A null exception message yields an empty string, and the exact code E053 is expanded
		// with its text from MessageUtil.
		String errorMessage = apiMessageHelper.createUnauthorizedErrorMessage(ex);
		LOGGER.error(errorMessage);

		AcceptanceApprovalResponseDocument response = acceptanceApprovalResponseDocumentFactory.create(HttpServletResponse.SC_FORBIDDEN, errorMessage);
		// APIログアウト
		apiLoginHelper.logout();

		return response;
	}

	/**
	 * データ無しは404（Not Found）でレスポンスします。
	 */
	@ExceptionHandler(DataNotFoundException.class)
	public @ResponseBody AcceptanceApprovalResponseDocument dataNotFoundExceptionHandler(DataNotFoundException ex) {
		// The message is always the fixed text "No data found.", whatever the exception carries.
		String errorMessage = apiMessageHelper.createDataNotFoundErrorMessage(ex);
		LOGGER.error(errorMessage);

		AcceptanceApprovalResponseDocument response = acceptanceApprovalResponseDocumentFactory.create(HttpServletResponse.SC_NOT_FOUND, errorMessage);
		// APIログアウト
		apiLoginHelper.logout();

		return response;
	}

	/**
	 * 同時アクセスの場合は409（Conflict）でレスポンスします。
	 */
	@ExceptionHandler(ConflictException.class)
	public @ResponseBody AcceptanceApprovalResponseDocument conflictExceptionHandler(ConflictException ex) {
		// Builds the message the same way as the IllegalArgumentException handler; only the
		// status, 409, differs.
		String errorMessage = apiMessageHelper.createErrorMessage(ex);
		LOGGER.error(errorMessage);

		AcceptanceApprovalResponseDocument response = acceptanceApprovalResponseDocumentFactory.create(HttpServletResponse.SC_CONFLICT, errorMessage);
		// APIログアウト
		apiLoginHelper.logout();

		return response;
	}

	/**
	 * その他の例外のハンドリングです。<br>
	 * HTTPレスポンスは500（Internal Server Error）となります。
	 */
	@ExceptionHandler(Throwable.class)
	public @ResponseBody AcceptanceApprovalResponseDocument otherExceptionHandler(Throwable ex) {
		// Declared for Throwable, this takes whatever the handlers above do not match, because
		// Spring picks the closest matching exception type; a ConflictException therefore still
		// goes to the 409 handler. It is the only handler that passes the exception itself to the
		// logger, so the stack trace is written.
		String errorMessage = apiMessageHelper.createErrorMessage(ex);
		LOGGER.error(errorMessage, ex);

		AcceptanceApprovalResponseDocument response = acceptanceApprovalResponseDocumentFactory.create(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, errorMessage);
		// APIログアウト
		apiLoginHelper.logout();

		return response;
	}

}
