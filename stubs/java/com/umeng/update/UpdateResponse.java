package com.umeng.update;

/**
 * Stand-in for the Umeng app-update SDK's UpdateResponse (no update service here).
 */
public class UpdateResponse {
}
