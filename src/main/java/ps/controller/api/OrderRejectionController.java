/*
 * Handles the POST /api/orderRejection call. After the body passes validation, the caller is
 * logged in with the header credential, and the order identified by sequence number and
 * last-updated timestamp is rejected through OrderApprovalServiceWrapper together with the
 * rejection reason. A 200 response document is returned after logout. The exception handlers
 * mirror the approval endpoint: validation and illegal-argument errors give 400, authentication
 * errors 403, missing data 404, conflicts 409 and anything else 500, and each logs out before
 * returning.
 */
package ps.controller.api;

import com.procuresuite.api.dto.xml.header.Credential;
import com.procuresuite.api.dto.xml.orderrejection.request.OrderRejectionRequestDocument;
import com.procuresuite.api.dto.xml.orderrejection.response.OrderRejectionResponseDocument;
import com.procuresuite.api.dto.xml.orderrejection.response.OrderRejectionResponseDocumentFactory;

import fw.domain.slip.order.order.OrderIdentify;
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

import ps.service.api.OrderApprovalServiceWrapper;

/**
 * 
 * 注文稟議却下APIを提供するコントローラ
 * 
 */
@Controller
public class OrderRejectionController {

	private final Logger LOGGER = LoggerFactory.getLogger(OrderRejectionController.class);

	@Autowired
	private ApiLoginHelper apiLoginHelper;

	@Autowired
	private OrderRejectionResponseDocumentFactory orderRejectionResponseDocumentFactory;

	/**
	 * Its rejection-document overload builds the identifier, so approval and rejection read the
	 * order key the same way.
	 */
	@Autowired
	private OrderApprovalHelper orderApprovalHelper;

	/**
	 * Rejection goes through the same service wrapper as approval, via its reject method.
	 */
	@Autowired
	private OrderApprovalServiceWrapper orderApprovalServiceWrapper;

	@Autowired
	private ApiMessageHelper apiMessageHelper;

	/**
	 * 注文稟議却下API
	 * 認証情報を渡して、注文稟議却下処理
	 * 
	 * @param orderRejectionRequestDocument
	 *            Request document bean
	 * @param session
	 *            container
	 * @param request
	 *            of http
	 * @return OrderRejectionResponseDocument
	 *         レスポンス document bean
	 */
	@RequestMapping(value = "/api/orderRejection", method = RequestMethod.POST)
	@Transactional
	@ResponseBody
	public OrderRejectionResponseDocument reject(
			@RequestBody @Valid
			OrderRejectionRequestDocument orderRejectionRequestDocument,
			HttpSession session,
			HttpServletRequest request) {

		// Logging in before building the identifier and calling the service means the rejection
		// runs as the credential's user; an AuthenticationException from login skips everything
		// below and reaches the 403 handler.
		Credential credential = orderRejectionRequestDocument.getHeader().getCredential();
		apiLoginHelper.login(credential, session, request);

		OrderIdentify orderIdentify = orderApprovalHelper.createOrderIdentify(orderRejectionRequestDocument);
		// The rejection reason is read straight from the request and passed unchanged as the
		// comment; it is not part of the OrderIdentify.
		String comment = orderRejectionRequestDocument.getRequest().getRejectionReason().getValue();

		// Within this method's transaction, an unchecked exception thrown here rolls back the work
		// before a handler answers.
		orderApprovalServiceWrapper.reject(orderIdentify, comment);

		String message = apiMessageHelper.createSuccessMessage();
		// 200 (SC_OK) is carried inside the document body, alongside the success message.
		OrderRejectionResponseDocument response = orderRejectionResponseDocumentFactory.create(HttpServletResponse.SC_OK, message);

		// Reached only on success; on any exception the handler's no-argument logout() is used
		// instead, since handlers receive no session.
		apiLoginHelper.logout(session);
		return response;
	}

	/**
	 * dto validation exception
	 * 
	 * @param ex
	 *            validation error
	 * @return OrderRejectionResponseDocument
	 */
	@ExceptionHandler(MethodArgumentNotValidException.class)
	@ResponseBody
	public OrderRejectionResponseDocument methodArgumentNotValidExceptionHandler(MethodArgumentNotValidException ex) {

		// Raised while the @Valid body is checked, before reject's body runs, so the caller has
		// not been logged in at this point; the answer is 400.
		String errorMessage = apiMessageHelper.createValidationErrorMessage(ex);
		LOGGER.error(errorMessage);
		OrderRejectionResponseDocument response = orderRejectionResponseDocumentFactory.create(HttpServletResponse.SC_BAD_REQUEST, errorMessage);
		apiLoginHelper.logout();
		return response;
	}

	/**
	 * illegal argument exception
	 * 
	 * @param ex
	 *            validation error
	 * @return OrderRejectionResponseDocument
	 */
	@ExceptionHandler(IllegalArgumentException.class)
	@ResponseBody
	public OrderRejectionResponseDocument illegalArgumentExceptionHandler(IllegalArgumentException ex) {

		// Also 400, but the message comes from the generic createErrorMessage instead of the
		// validation-specific builder.
		String errorMessage = apiMessageHelper.createErrorMessage(ex);
		LOGGER.error(errorMessage);
		OrderRejectionResponseDocument response = orderRejectionResponseDocumentFactory.create(HttpServletResponse.SC_BAD_REQUEST, errorMessage);
		apiLoginHelper.logout();
		return response;
	}

	/**
	 * login exception to return 403 code
	 * 
	 * @param ex
	 *            login error
	 * @return OrderRejectionResponseDocument
	 */
	@ExceptionHandler(AuthenticationException.class)
	@ResponseBody
	public OrderRejectionResponseDocument authenticationExceptionHandler(
			AuthenticationException ex) {

		// Authentication failures are answered with 403 (SC_FORBIDDEN).
		String errorMessage = apiMessageHelper.createUnauthorizedErrorMessage(ex);
		LOGGER.error(errorMessage);
		OrderRejectionResponseDocument response = orderRejectionResponseDocumentFactory.create(HttpServletResponse.SC_FORBIDDEN, errorMessage);
		apiLoginHelper.logout();
		return response;
	}

	/**
	 * data not found exception
	 * 
	 * @param ex
	 *            data not found error
	 * @return OrderRejectionResponseDocument
	 */
	@ExceptionHandler(DataNotFoundException.class)
	@ResponseBody
	public OrderRejectionResponseDocument dataNotFoundExceptionHandler(
			DataNotFoundException ex) {

		String errorMessage = apiMessageHelper.createDataNotFoundErrorMessage(ex);
		LOGGER.error(errorMessage);
		// DataNotFoundException is mapped to 404.
		OrderRejectionResponseDocument response = orderRejectionResponseDocumentFactory.create(HttpServletResponse.SC_NOT_FOUND, errorMessage);
		apiLoginHelper.logout();
		return response;
	}

	@ExceptionHandler(ConflictException.class)
	@ResponseBody
	public OrderRejectionResponseDocument conflictExceptionHandler(ConflictException ex) {

		// ConflictException is mapped to 409, using the generic message builder.
		String errorMessage = apiMessageHelper.createErrorMessage(ex);
		LOGGER.error(errorMessage);
		OrderRejectionResponseDocument response = orderRejectionResponseDocumentFactory.create(HttpServletResponse.SC_CONFLICT, errorMessage);
		apiLoginHelper.logout();
		return response;
	}

	/**
	 * unknown error exception
	 * 
	 * @param ex
	 *            unknown error
	 * @return OrderRejectionResponseDocument
	 */
	@ExceptionHandler(Throwable.class)
	@ResponseBody
	public OrderRejectionResponseDocument otherExceptionHandler(Throwable ex) {

		// Catch-all for any throwable no handler above matches; Spring prefers the closest
		// matching exception type, so the more specific handlers win.
		String errorMessage = apiMessageHelper.createErrorMessage(ex);
		// Only here is the exception itself passed to the logger, so the stack trace is recorded
		// just for unexpected failures, which are answered with 500.
		LOGGER.error(errorMessage, ex);
		OrderRejectionResponseDocument response = orderRejectionResponseDocumentFactory.create(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, errorMessage);
		apiLoginHelper.logout();
		return response;
	}

}
