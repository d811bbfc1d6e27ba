/*
 * Same shape as LoginIntent: an IntentWrapper subtype set from its constructor argument.
 */
package com.lansarix.playlet.event;

import android.content.Intent;

public class RegisterIntent extends IntentWrapper {

  public RegisterIntent(Intent intent) {
    this.intent = intent;
  }
}
