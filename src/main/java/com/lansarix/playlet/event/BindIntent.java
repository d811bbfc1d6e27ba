/*
 * IntentWrapper subtype whose constructor stores the given Intent as is.
 */
package com.lansarix.playlet.event;

import android.content.Intent;

public class BindIntent extends IntentWrapper {

  public BindIntent(Intent intent) {
    this.intent = intent;
  }
}
