/*
 * Produces the message strings that the API controllers place in their response documents. Success
 * yields a constant and data-not-found a fixed text. The other builders take their text from the
 * exception and pass it through replaceLineFeedCode, which turns null into an empty string and
 * normalises real and backslash-escaped line breaks to a single line feed.
 */
package ps.controller.api;

import fw.common.util.MessageUtil;
import fw.exception.DataNotFoundException;

import java.util.List;
import java.util.regex.PatternSyntaxException;

import org.springframework.security.core.AuthenticationException;
import org.springframework.stereotype.Component;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.MethodArgumentNotValidException;

/**
 * APIのメッセージに関するヘルパーです。
 */
@Component
public class ApiMessageHelper {

	/**
	 * バリデーションエラーメッセージを作成します。
	 *
	 * @param ex Springのバリデーション例外
	 * @return バリデーションエラーメッセージ
	 */
	String createValidationErrorMessage(MethodArgumentNotValidException ex) {
		BindingResult bindingResult = ex.getBindingResult();

		StringBuilder errorMessage = new StringBuilder();
		List<FieldError> errors = bindingResult.getFieldErrors();
		for (FieldError error : errors) {
			// Writes one line per field error, e.g. field request.sequenceNo with message "must
			// not be null" gives "request.sequenceNo must not be null" plus a line feed; global
			// errors are not read.
			errorMessage.append(error.getField()).append(" ").append(error.getDefaultMessage()).append("\n");
		}

		return replaceLineFeedCode(errorMessage.toString());
	}

	/**
	 * 正常時のメッセージを作成します。
	 *
	 * @return 正常終了のメッセージ
	 */
	String createSuccessMessage() {
		return "OK";
	}

	/**
	 * 例外からエラーメッセージを作成します。
	 *
	 * @param ex 例外
	 * @return エラーメッセージ
	 */
	String createErrorMessage(Throwable ex) {
		return replaceLineFeedCode(ex.getMessage());
	}

	/**
	 * 認証エラーのメッセージを作成します。
	 *
	 * @param ex 認証例外
	 * @return 認証エラーメッセージ
	 */
	String createUnauthorizedErrorMessage(AuthenticationException ex) {
		String exceptionMessage = ex.getMessage();
		if (exceptionMessage == null) {
			return "";
		}

		// Only the exact message E053 is expanded, into the code, a line feed and MessageUtil's
		// text for that code; every other message passes through unchanged apart from line breaks.
		if (exceptionMessage.equals("E053")) {
			return "E053\n" + replaceLineFeedCode(MessageUtil.getMessage("E053"));
		}

		return replaceLineFeedCode(exceptionMessage);
	}

	/**
	 * データが無い場合のエラーメッセージを作成します。
	 *
	 * @param ex データが見つからない例外
	 * @return データ無しのエラーメッセージ
	 */
	String createDataNotFoundErrorMessage(DataNotFoundException ex) {
		return "No data found.";
	}

	/**
	 * 改行コードを置き換えます。
	 *
	 * @param original 元の文字列
	 * @return 置換後の文字列
	 */
	private String replaceLineFeedCode(String original) {
		// A null input, such as the message of an exception built without one, becomes an empty
		// string.
		if (original == null) {
			return "";
		}
		try {
			// Matches an escaped backslash-r-backslash-n, an escaped backslash-n, a real CR LF or
			// a real LF, so typed text a\r\nb and a, CR, LF, b both become a, LF, b; a lone CR is
			// left unchanged.
			return original.replaceAll("((\\\\r)?\\\\n|(\\r)?\\n)", "\n");
		} catch (PatternSyntaxException e) {
			return original;
		}
	}

}
