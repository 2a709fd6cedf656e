package com.melvaria.tbxcore.http;

import kotlin.jvm.functions.Function1;

/**
 * Outcome of a network call: the parsed body on success, or the kind of failure with the
 * {@link ApiError} parsed from the error body when the server sent one.
 * <p>
 * Getters are left without nullability annotations, so Kotlin callers see platform types.
 */
public class NetworkResponse<T> {

    public enum ResponseType {
        /** HTTP 2xx, responseData holds the parsed body. */
        SUCCESS,
        /** HTTP 3xx not followed by the client; redirectUrl holds its Location. */
        REDIRECT,
        /** HTTP error other than 403; error holds the parsed error body. */
        ERROR,
        /** HTTP 403; error holds the parsed error body. */
        FORBIDDEN,
        /** The host could not be reached. */
        NO_CONNECTION,
        /** The connection broke while the call was running. */
        NETWORK_ISSUES,
        /**
         * Raised by SocketTimeoutException; isNetworkIssues() counts it too.
         */
        SOCKET_CONNECTION_TIMEOUT,
        /** The body could not be parsed. */
        JSON_PARSE_ERROR,
        /**
         * Any other exception. GeneralResponseHandler also uses it for a null response.
         */
        UNKNOWN
    }

    /**
     * All fields are final, so a response never changes once built.
     */
    private final ResponseType type;
    private final T responseData;
    private final ApiError error;
    private final String errorMessage;
    private final String redirectUrl;

    /**
     * The data, error, message and redirect url are all null.
     */
    public NetworkResponse(ResponseType type) {
        this(type, null, null, null, null);
    }

    /**
     * Package-private, so code outside this package uses the factories or the one-argument
     * constructor.
     */
    NetworkResponse(ResponseType type, T responseData, ApiError error, String errorMessage, String redirectUrl) {
        this.type = type;
        this.responseData = responseData;
        this.error = error;
        this.errorMessage = errorMessage;
        this.redirectUrl = redirectUrl;
    }

    public ResponseType getType() {
        return type;
    }

    public T getResponseData() {
        return responseData;
    }

    public ApiError getError() {
        return error;
    }

    /** Message of the exception that ended the call, if one did. */
    public String getErrorMessage() {
        return errorMessage;
    }

    /** Location of a redirect response. */
    public String getRedirectUrl() {
        return redirectUrl;
    }

    public boolean isSuccess() {
        return type == ResponseType.SUCCESS;
    }

    public boolean isRedirect() {
        return type == ResponseType.REDIRECT;
    }

    public boolean isForbidden() {
        return type == ResponseType.FORBIDDEN;
    }

    public boolean isNoConnection() {
        return type == ResponseType.NO_CONNECTION;
    }

    /** True when the connection broke or timed out during the call. */
    public boolean isNetworkIssues() {
        return type == ResponseType.NETWORK_ISSUES || type == ResponseType.SOCKET_CONNECTION_TIMEOUT;
    }

    /**
     * Stores data as given, null included; the other fields are null.
     */
    public static <T> NetworkResponse<T> createSuccess(T data) {
        return new NetworkResponse<>(ResponseType.SUCCESS, data, null, null, null);
    }

    /**
     * ERROR with no message. This is used for failures found before any request is sent, such as
     * an invalid url.
     */
    public static <T> NetworkResponse<T> createError(ApiError error) {
        return new NetworkResponse<>(ResponseType.ERROR, null, error, null, null);
    }

    /**
     * Keeps the type, error, error message and redirect url of other and replaces its data with what mapper
     * returns. The mapper runs whatever the type, with null data when other carries none.
     */
    public static <T, R> NetworkResponse<R> createFromNetworkResponse(NetworkResponse<T> other, Function1<? super T, ? extends R> mapper) {
        // The mapper's result is stored even for failures, where the mapper receives null.
        return new NetworkResponse<>(other.type, mapper.invoke(other.responseData), other.error, other.errorMessage, other.redirectUrl);
    }
}
