package com.lansarix.playlet.event;

/**
 * Event that carries an access token string as given; it may be null.
 */
public class AccessToken {

  private String token;

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public AccessToken(String token) {
    this.token = token;
  }
}
