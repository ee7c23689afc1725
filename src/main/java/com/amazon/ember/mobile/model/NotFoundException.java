/*
 * Unchecked exception signalling that a requested resource was not found, annotated so each wire
 * protocol maps it to an error code and status. The constructors differ only in whether a message
 * and a cause are recorded.
 */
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
 * Classed as a sender-side fault in every protocol, with HTTP 404 for plain HTTP, 400 for SOAP 1.2
 * and query, and 500 for SOAP 1.1.
 */
@AwsSoap12Error(code="NotFoundException", httpCode=400, type=AwsErrorType.Sender)
@AwsSoap11Error(code="NotFoundException", httpCode=500, type=AwsErrorType.Sender)
@AwsQueryError(code="NotFoundException", httpCode=400, type=AwsQueryErrorType.Sender)
@BsfError(BsfErrorType.BadArgs)
@Documentation("This exception is thrown when failed to found resource asked for")
@HttpError(httpCode=404)
@Shape
@Wrapper
@XmlName("NotFoundException")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model/")
public class NotFoundException extends RuntimeException {
    
    public NotFoundException() {
    }
    
    public NotFoundException(Throwable cause) {
        // initCause rather than super(cause) leaves the message null instead of deriving it from
        // the cause; initCause may run only once per instance.
        initCause(cause);
    }
    
    public NotFoundException(String message) {
        super(message);
    }
    
    public NotFoundException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
    
    @Override()
    public String getMessage() {
        return super.getMessage();
    }
    private static final long serialVersionUID = -1L;
}
