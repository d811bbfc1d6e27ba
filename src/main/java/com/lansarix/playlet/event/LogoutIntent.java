/*
 * IntentWrapper subtype; the constructor puts the given Intent straight into the inherited field.
 */
package com.lansarix.playlet.event;

import android.content.Intent;

public class LogoutIntent extends IntentWrapper {

  public LogoutIntent(Intent intent) {
    this.intent = intent;
  }
}
