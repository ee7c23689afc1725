package com.amazon.ember.mobile.model;

import com.amazon.coral.annotation.AwsErrorType;
import com.amazon.coral.annotation.AwsQueryError;
import com.amazon.coral.annotation.AwsQueryErrorType;
import com.amazon.coral.annotation.AwsSoap11Error;
import com.amazon.coral.annotation.AwsSoap12Error;
import com.amazon.coral.annotation.BsfError;
import com.amazon.coral.annotation.BsfErrorType;
import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.HttpError;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * The HTTP status depends on the protocol: 403 for plain HTTP, 500 for SOAP 1.1, and 400 for SOAP
 * 1.2 and query. All of these are typed as a sender or bad-arguments fault, so callers should
 * treat it as a client-side error.
 */
@Wrapper
@Shape
@BsfError(BsfErrorType.BadArgs)
@XmlName("AuthenticationFailureException")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model/")
@HttpError(httpCode = 403)
@AwsSoap11Error(code = "AuthenticationFailureException", httpCode = 500, type = AwsErrorType.Sender)
@AwsSoap12Error(code = "AuthenticationFailureException", httpCode = 400, type = AwsErrorType.Sender)
@AwsQueryError(code = "AuthenticationFailureException", httpCode = 400, type = AwsQueryErrorType.Sender)
@Documentation("This exception is thrown when\n        authentication token validation is failed. Client should sign-in again\n        to achieve a valid authentication token before retry.")

public class AuthenticationFailureException
        extends RuntimeException {
    private static final long serialVersionUID = -1L;

    /**
     * Default constructor for AuthenticationFailureException object.
     */
    public AuthenticationFailureException() {
        super();
    }

    /**
     * Constructs a new AuthenticationFailureException with the specified cause.
     *
     * @param cause the underlying cause of the exception.
     */
    public AuthenticationFailureException(final Throwable cause) {
        // The cause is attached through initCause rather than the super constructor, so getMessage
        // stays null instead of taking the cause's toString. initCause can only be called once per
        // instance.
        super();
        this.initCause(cause);
    }

    /**
     * Constructs a new AuthenticationFailureException with the specified detail message.
     *
     * @param message the detail message.
     */
    public AuthenticationFailureException(final String message) {
        super(message);
    }

    /**
     * Constructs a new AuthenticationFailureException with the specified detail
     * message and underlying cause.
     *
     * @param message the detail message.
     * @param cause the underlying cause of the exception.
     */
    public AuthenticationFailureException(final String message,
            final Throwable cause) {
        // Same as above: the message is kept as given, and the cause is attached separately.
        super(message);
        this.initCause(cause);
    }

    /**
     * This adds nothing to the inherited behavior.
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }

}
