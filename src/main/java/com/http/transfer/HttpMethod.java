/*
 * Chooses which request class BaseRequest.createRequest builds: HttpPut, HttpHead or HttpGet.
 */
package com.http.transfer;

/**
 * The HTTP methods a request is sent with.
 */
public enum HttpMethod {
    GET, PUT, HEAD
}
