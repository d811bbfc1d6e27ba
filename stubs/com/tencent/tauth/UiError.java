package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's error report; the app shows its message.
 */
public class UiError {

  /**
   * Unlike the QQ SDK's UiError, this has no errorCode or errorDetail field.
   */
  public String errorMessage;
}
