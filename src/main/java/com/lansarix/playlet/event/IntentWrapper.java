/*
 * Mutable holder of one Intent, the base of the event types that wrap intents.
 */
package com.lansarix.playlet.event;

import android.content.Intent;

public class IntentWrapper {
  protected Intent intent;

  public Intent getIntent() {
    return intent;
  }

  public void setIntent(Intent intent) {
    this.intent = intent;
  }
}
