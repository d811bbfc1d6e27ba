/*
 * Concrete LoginResultBase that adds nothing; its Intent is set through setIntent.
 */
package com.lansarix.playlet.event;

public class LoginResult extends LoginResultBase {
}
