/*
 * Plain mutable record of a logged-in account: its own uid plus the uid, nickname and type code of
 * the linked third-party platform. Strings start null and platformType starts 0, which matches
 * neither platform code, and setters store whatever they are given.
 */
package com.lansarix.playlet.account;

// 账号信息
public class AccountInfo {

  /**
   * Platform type codes for platformType; nothing checks that a value is one of these.
   */
  public static final int PLATFORM_TYPE_WEIBO = 1;
  public static final int PLATFORM_TYPE_QQ = 2;

  /**
   * 账号uid
   */
  private String accountUid;
  /**
   * 第三方平台uid
   */
  private String platformUid;
  /**
   * 第三方平台昵称
   */
  private String platformNickname;
  /**
   * 第三方平台类型
   */
  private int platformType;

  /**
   * No fields are set here; callers fill the record through the setters.
   */
  public AccountInfo() {
  }

  public String getAccountUid() {
    return accountUid;
  }

  public void setAccountUid(String accountUid) {
    this.accountUid = accountUid;
  }

  public String getPlatformUid() {
    return platformUid;
  }

  public void setPlatformUid(String platformUid) {
    this.platformUid = platformUid;
  }

  public String getPlatformNickname() {
    return platformNickname;
  }

  public void setPlatformNickname(String platformNickname) {
    this.platformNickname = platformNickname;
  }

  public int getPlatformType() {
    return platformType;
  }

  public void setPlatformType(int platformType) {
    this.platformType = platformType;
  }

  @Override
  public String toString() {
    // Null fields appear as the text null in the result.
    return "PlayletAccount: {" +
      "accountUid = " + accountUid +
      ", " + "platformType = " + platformType +
      ", " + "platformUid = " + platformUid +
      ", " + "platformNickname = " + platformNickname +
      "}";
  }
}
