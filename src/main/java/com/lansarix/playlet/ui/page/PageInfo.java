/*
 * A plain mutable holder for one page entry's title, cover URL, description, status, count,
 * position and type, with a getter and a setter for each field and no checks on the values.
 */
package com.lansarix.playlet.ui.page;

public class PageInfo {

  /**
   * The int fields start at 0 and the String fields at null until a setter runs.
   */
  private String title;
  private String coverUrl;
  private String description;
  private String status;
  private int count;
  private int position;
  private int type;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
