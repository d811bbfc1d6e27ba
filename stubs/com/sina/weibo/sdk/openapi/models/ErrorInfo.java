package com.sina.weibo.sdk.openapi.models;

/**
 * Stand-in for the Weibo SDK's open API error model; the app only passes it along.
 */
public class ErrorInfo {
}
