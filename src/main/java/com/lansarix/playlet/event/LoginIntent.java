/*
 * IntentWrapper subtype storing the Intent passed in; it differs from its siblings only by type.
 */
package com.lansarix.playlet.event;

import android.content.Intent;

public class LoginIntent extends IntentWrapper {

  public LoginIntent(Intent intent) {
    this.intent = intent;
  }
}
