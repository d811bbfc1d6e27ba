package com.lansarix.playlet.event;

/**
 * Event that carries a refresh token string as given; it may be null.
 */
public class RefreshToken {
  private String token;

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public RefreshToken(String token) {
    this.token = token;
  }
}
