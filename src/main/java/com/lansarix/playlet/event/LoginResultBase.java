/*
 * Abstract mutable Intent holder shared by the result events; intent stays null until setIntent is
 * called.
 */
package com.lansarix.playlet.event;

import android.content.Intent;

public abstract class LoginResultBase {
  protected Intent intent;

  public Intent getIntent() {
    return intent;
  }

  public void setIntent(Intent intent) {
    this.intent = intent;
  }
}
