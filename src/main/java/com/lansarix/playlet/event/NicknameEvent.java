package com.lansarix.playlet.event;

/**
 * Event that carries the user's nickname as given; it may be null.
 */
public class NicknameEvent {
  /**
   * HomeActivity shows it in the drawer beside the stored profile picture.
   */
  private String nickname;

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public NicknameEvent(String nickname) {
    this.nickname = nickname;
  }
}
